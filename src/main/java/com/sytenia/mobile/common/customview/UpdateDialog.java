/*
 * Shows a centered dialog with a version's title and text. On update it closes itself and opens
 * UpdateDownDialog for the same version. The two-argument constructor stores the version in the
 * arguments under "version", so onCreateDialog can read it back even after the system recreates
 * the fragment through the empty constructor. A forced version hides the cancel row and stops the
 * dialog from being dismissed by the back key or an outside touch.
 */
package com.sytenia.mobile.common.customview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.entity.version.Version;

/**
 * 版本更新
 */
@SuppressLint("ValidFragment")
public class UpdateDialog extends DialogFragment implements OnClickListener {

    Version version;
    /**
     * Replaced by the hosting activity in onCreateDialog. onClick casts it to FragmentActivity to
     * show the next dialog.
     */
    Context context;
    TextView tv_title;
    TextView tv_content;
    TextView tv_cancel;
    TextView tv_update;
    LinearLayout ll_cancel;


    /**
     * 重建（旋转、恢复进程）时由系统调用，版本从 arguments 取回
     */
    public UpdateDialog() {
    }

    /**
     * Only instances made here carry arguments, which onCreateDialog reads.
     */
    public UpdateDialog(Context context, Version version) {
        this.context = context;
        this.version = version;
        Bundle args = new Bundle();
        args.putSerializable("version", version);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 重建后只有 arguments 还在：版本从中取回，context 用当前的 activity
        version = (Version) getArguments().getSerializable("version");
        context = getActivity();

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.update_dialog, null);
        Dialog dialog = new Dialog(getActivity(), R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.update_dialog);

        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;


        tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_update = (TextView) dialog.findViewById(R.id.tv_update);
        tv_title = (TextView) dialog.findViewById(R.id.tv_title);

        ll_cancel = (LinearLayout) dialog.findViewById(R.id.ll_cancel);

        // Both steps use the views found above, so they must come after the lookups.
        initView();
        setListeners();

        return dialog;
    }

    private void initView(){
        tv_title.setText(version.getShowTitle());
        tv_content.setText(version.getShowContent());
        // Only the exact string "1" counts as forced. Any other value keeps the cancel row and
        // normal cancelling.
        if (version.getIsForce().equals("1")) {
            ll_cancel.setVisibility(View.GONE);
            setCancelable(false);
        }
    }

    public void setListeners() {
        tv_cancel.setOnClickListener(this);
        tv_update.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update:
                // The update dialog closes before the download dialog is shown, with an empty tag,
                // through the activity's fragment manager.
                this.dismiss();

                UpdateDownDialog updateDownDialog = new UpdateDownDialog(context, version);
                updateDownDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "");
                break;
            case R.id.tv_cancel:
                this.dismiss();
                break;
            default:
                break;
        }

    }


}
