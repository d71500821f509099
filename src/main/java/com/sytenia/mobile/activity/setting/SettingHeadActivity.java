/*
 * Shows the avatar-change layout; tapping the cancel button finishes the activity and returns to
 * the previous screen.
 */
package com.sytenia.mobile.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;

/**
 * 更改用户头像
 */
public class SettingHeadActivity extends BaseFragmentActivity {
	Button bt_cancel, bt_update;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_settinghead);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// The switch is keyed by view id, so any other button handled here needs both a case and a
		// listener set in setListeners.
		switch (v.getId()) {
			case R.id.bt_cancel:
				finish();
				break;

		}
	}

	@Override
	protected void initView() {
		bt_update = (Button) findViewById(R.id.bt_update);
		bt_cancel = (Button) findViewById(R.id.bt_cancel);
	}

	@Override
	protected void setListeners() {
		bt_cancel.setOnClickListener(this);
	}

}
