/*
 * Dialog that downloads a new APK and then launches the installer. Building the dialog starts the
 * download into a sytenia folder on external storage. Progress callbacks update the bar and the
 * percentage text. Success dismisses the dialog and opens the file with the package installer;
 * failure logs, shows a toast and dismisses. The constructor's Context is used to start the
 * installer and show the toast.
 */
package com.sytenia.mobile.common.customview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.sytenia.mobile.R;
import com.sytenia.mobile.common.util.LogTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.entity.version.Version;

import java.io.File;

/**
 * 下载新版本：显示进度，下载完成后打开安装
 */
@SuppressLint("ValidFragment")
public class UpdateDownDialog extends DialogFragment {

	Version version;
	Context context;
	TextView tv_title;
	TextView tv_progress;
	ProgressBar pb_progress;

	public UpdateDownDialog(Context context, Version version) {
		this.context = context;
		this.version = version;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.update_down_dialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		tv_title = (TextView) dialog.findViewById(R.id.tv_title);
		tv_progress = (TextView) dialog.findViewById(R.id.tv_progress);
		pb_progress = (ProgressBar) dialog.findViewById(R.id.pb_progress);
		tv_title.setText("正在下载 " + version.getVersionName());
		// 下载中不能取消
		setCancelable(false);
		// The download starts when the dialog is built, not when the fragment is constructed.
		download();
		return dialog;
	}

	private void download() {
		File dir = new File(Environment.getExternalStorageDirectory(), "sytenia");
		dir.mkdirs();
		// The file name carries the version number, so downloading the same version again writes
		// to the same file.
		final File apk = new File(dir, "sytenia_" + version.getVersionNo() + ".apk");
		new AsyncHttpClient().get(Config.BASE_URL + version.getDownUrl(),
				new FileAsyncHttpResponseHandler(apk) {
					@Override
					public void onProgress(int bytesWritten, int totalSize) {
						if (totalSize > 0) {
							// Widened to long before multiplying so large sizes cannot overflow
							// int. For example, 5,000,000 of 20,000,000 bytes gives 25. A total of
							// 0 or less leaves the display unchanged.
							int percent = (int) (bytesWritten * 100L / totalSize);
							pb_progress.setProgress(percent);
							tv_progress.setText(percent + "%");
						}
					}

					@Override
					public void onSuccess(File file) {
						pb_progress.setProgress(100);
						tv_progress.setText("100%");
						dismiss();
						// 打开安装
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
						// Needed because the stored context may not be an activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}

					@Override
					public void onFailure(Throwable e, File file) {
						LogTool.E("下载失败", String.valueOf(e));
						Utils.showTextToast(context, "下载失败，请稍后再试");
						dismiss();
					}
				});
	}
}
