/*
 * Shows a centered dialog with a male choice, a female choice and a cancel option. Picking a sex
 * passes its code to the ISex callback and closes the dialog, while cancel only closes it. The
 * callback must be set through setiSex before the user picks, because onClick calls it without a
 * null check.
 */
package com.sytenia.mobile.common.customview;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.sytenia.mobile.R;

/**
 * 选择男女
 */
public class SexDialog extends DialogFragment implements OnClickListener {

    /**
     * Receives the picked code: "1" for the man option, "2" for the woman option.
     */
    public interface ISex {
        void request(String sex);
    }

    TextView tv_man;
    TextView tv_woman;
    TextView tv_cancel;
    ISex iSex;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sex, null);
        Dialog materialDialog = new Dialog(getActivity(), R.style.CustomProgressDialog);
        materialDialog.setContentView(R.layout.dialog_sex);

        // These lookups search the dialog's own content, so they must come after setContentView.
        tv_man = (TextView) materialDialog.findViewById(R.id.tv_man);
        tv_woman = (TextView) materialDialog.findViewById(R.id.tv_woman);
        tv_cancel = (TextView) materialDialog.findViewById(R.id.tv_cancel);

        tv_man.setOnClickListener(this);
        tv_woman.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        materialDialog.getWindow().getAttributes().gravity= Gravity.CENTER;
        return materialDialog;
    }

    public ISex getiSex() {
        return iSex;
    }

    public void setiSex(ISex iSex) {
        this.iSex = iSex;
    }

    @Override
    public void onClick(View v) {
        // Cancel never reaches the callback, and any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_man:
                iSex.request("1");
                dismiss();
                break;
            case R.id.tv_woman:
                iSex.request("2");
                dismiss();
                break;
            default:
                break;
        }
    }
}
