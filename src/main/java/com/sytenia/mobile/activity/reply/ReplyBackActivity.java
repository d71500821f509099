/*
 * Shows a title, a fixed reply-target label and a back control that closes the screen. The layout
 * is set before super.onCreate, and in this layout img_back is a TextView.
 */
package com.sytenia.mobile.activity.reply;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;

public class ReplyBackActivity extends BaseFragmentActivity
{

	TextView img_back;// 返回、title
	
	/**回复那个用户**/
	TextView tv_replyback,tv_title;
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_replyback);
		super.onCreate(savedInstanceState);
	}

	/***
	 * 获取控件ID
	 */
	@Override
	protected void initView()
	{
		tv_replyback=(TextView)findViewById(R.id.tv_replyback);
		// The label text is fixed here rather than taken from the intent.
		tv_replyback.setText("@示例用户");
		tv_title=(TextView) findViewById(R.id.tv_title);
		img_back = (TextView) findViewById(R.id.img_back);
	}

	// 监听
	@Override
	protected void setListeners()
	{
		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.img_back:
			finish();
			break;
		}
	}

}
