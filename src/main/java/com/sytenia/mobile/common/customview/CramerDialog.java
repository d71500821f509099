/*
 * Shows a centred dialog with three choices. Each of the two action rows calls the matching method
 * of clickBack and closes the dialog, while the cancel row only closes it. setClickBack must be
 * called before either action row is tapped, since onClick uses the callback without a null check.
 */
package com.sytenia.mobile.common.customview;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.common.util.LogTool;

public class CramerDialog extends DialogFragment implements View.OnClickListener {
    public CramerDialog.onClickBack clickBack;
    private TextView tv_cramer, tv_photo, tv_cancel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater.from(getActivity()).inflate(R.layout.dialog_cramer, null);
        Dialog dialog = new Dialog(getActivity(), R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.dialog_cramer);
        tv_cramer = (TextView) dialog.findViewById(R.id.tv_cramer);
        tv_photo = (TextView) dialog.findViewById(R.id.tv_photo);
        tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_photo.setOnClickListener(this);
        tv_cramer.setOnClickListener(this);
        // Centres the window by changing its layout attributes in place before the dialog is
        // returned and shown.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cramer:
                clickBack.cramer();
                dismiss();
                break;
            case R.id.tv_photo:
                clickBack.photo();
                dismiss();
                break;
            case R.id.tv_cancel:
                LogTool.E("dialog","dismiss");
                dismiss();
                break;
        }
    }


    /**
     * 定义接口
     */
    public interface onClickBack {
        /**
         * cramer is called for the tv_cramer row and photo for the tv_photo row, each just before
         * the dialog dismisses itself.
         */
        public void cramer();

        public void photo();
    }

    public CramerDialog.onClickBack getClickBack() {
        return clickBack;
    }

    public void setClickBack(CramerDialog.onClickBack clickBack) {
        this.clickBack = clickBack;
    }

}
