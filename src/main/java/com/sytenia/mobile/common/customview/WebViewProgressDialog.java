/*
 * Loading dialog built in code from a spinner and one line of text. mMessage keeps the latest
 * text, so setMessage works before the view exists. mDismissPending records a dismiss that arrives
 * after show but before the dialog starts; onStart then carries it out.
 */
package com.sytenia.mobile.common.customview;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网页加载进度对话框：一个转圈进度条加一行提示文字（如“正在加载 35%”）。
 * setMessage 在对话框显示前后都可调用；dismiss 可重复调用，也可在显示前调用。
 */
public class WebViewProgressDialog extends DialogFragment {

	private String mMessage = "正在加载…";
	private TextView mMessageView;
	/** show 之后、对话框真正创建之前就被要求关闭 */
	private boolean mDismissPending;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = getResources().getDisplayMetrics().density;
		// 20 dp converted to pixels; for example, density 2.0 gives 40 px.
		int padding = (int) (20 * density);

		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(getActivity()));

		mMessageView = new TextView(getActivity());
		mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mMessageView.setTextColor(Color.DKGRAY);
		mMessageView.setPadding(padding, 0, 0, 0);
		mMessageView.setText(mMessage);
		layout.addView(mMessageView);

		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mDismissPending) {
			mDismissPending = false;
			// Carries out a dismiss that was asked for before the fragment was added. State loss
			// is allowed in case the page has already saved its state.
			dismissAllowingStateLoss();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so that setMessage after the view is gone only stores the text.
		mMessageView = null;
	}

	/** 更新提示文字 */
	public void setMessage(String message) {
		mMessage = message;
		if (mMessageView != null) {
			mMessageView.setText(message);
		}
	}

	/**
	 * 关闭对话框。已关闭（或从未 show）时不做任何事，还没创建完成时等创建后再关闭，
	 * 页面已保存状态后也能关闭。
	 */
	@Override
	public void dismiss() {
		if (isAdded()) {
			dismissAllowingStateLoss();
		} else if (getFragmentManager() != null && !isRemoving()) {
			mDismissPending = true;
		}
	}
}
