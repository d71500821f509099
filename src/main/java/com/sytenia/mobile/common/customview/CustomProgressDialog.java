/*
 * Shows the custom_dialog layout as a centred dialog in the CustomProgressDialog style. It holds
 * no callbacks or state, so callers only show and dismiss it through the fragment manager.
 */
package com.sytenia.mobile.common.customview;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;

import com.sytenia.mobile.R;

/**
 * Description: 自定义加载对话框
 */
public class CustomProgressDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog, null);
        Dialog dialog = new Dialog(getActivity(), R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return dialog;
    }
}
