/*
 * About screen showing this app's installed version name, with a back button that closes the page.
 */
package com.sytenia.mobile.activity.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseFragmentActivity {
	ImageView img_back;
	TextView tv_version;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_about);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		img_back = (ImageView) findViewById(R.id.img_back);
		tv_version = (TextView) findViewById(R.id.tv_version);
		try {
			// Looks up this package's own version name in the package manager. If the package
			// cannot be found, the label is left blank.
			tv_version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			tv_version.setText("");
		}
	}

	@Override
	protected void setListeners() {
		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		}
	}
}
