/*
 * Handles phone-number login with an SMS code. One button requests a code and starts a shared
 * countdown, and the other submits the phone and code; both taps are validated and limited to one
 * per second. Server replies arrive in onEvent(XhlResultPack) and are matched by request path
 * against this fragment's httpService. Countdown ticks arrive in onEvent(Integer) and are passed
 * to a Handler that redraws the code button.
 */
package com.sytenia.mobile.activity.login.item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragment;
import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.constant.Constant;
import com.sytenia.mobile.controller.RegistTimer;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.AccountLoginReq;

/**
 *
 * 快速登陆页面
 *
 */
public class LoginFragmentQui extends BaseFragment {


	/**
	 * root view
	 */
	private View view;
	AutoCompleteTextView tv_phone, tv_check;
	Button bt_login, bt_check;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflates through a themed context so the layout is styled with
		// Theme_PageIndicatorDefaults layered over the activity's theme.
		Context context = new ContextThemeWrapper(getActivity(), R.style.Theme_PageIndicatorDefaults);
		view = inflater.cloneInContext(context).inflate(R.layout.fragment_login_qui, null);
		initView();
		setListeners();
		// If a countdown is already running, the code button starts disabled; the handler
		// re-enables it when a tick of zero or less arrives.
		if(Constant.isTiming){
			bt_check.setBackgroundResource(R.color.tv_color_hint);
			bt_check.setEnabled(false);
		}
		httpService = new HttpService();

		return view;

	}

	private void setListeners() {
		bt_login.setOnClickListener(this);
		bt_check.setOnClickListener(this);
	}

	private void initView() {
		tv_phone = (AutoCompleteTextView) view.findViewById(R.id.tv_phone);
		tv_check = (AutoCompleteTextView) view.findViewById(R.id.tv_check);
		bt_login = (Button) view.findViewById(R.id.bt_login);
		bt_check = (Button) view.findViewById(R.id.bt_check);

	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		if (intent == null)
			intent = new Intent();
		switch (v.getId()) {
			case R.id.bt_check://获取验证码
				// Taps within one second of the last accepted tap are refused: with exitTime at
				// 5000 ms, a tap at 5800 ms gives 800, which is not over 1000, so only the
				// checking toast shows.
				if(System.currentTimeMillis() - exitTime > 1000L)
				{
					// Only a blank number or a trimmed number shorter than 11 characters is
					// rejected; longer input passes.
					if(tv_phone.getText().toString().trim().equals(""))
						Utils.showTextToast(getActivity(), getString(R.string.admin_empty));
					else if(tv_phone.getText().toString().trim().length()<11)
						Utils.showTextToast(getActivity(), getString(R.string.admin_format));
					else{
						httpService.ANDROID_URL_SENDLOGIN(getActivity(),tv_phone.getText().toString().trim());
						// Starts the shared countdown as soon as the request is sent, without
						// waiting for the server's reply.
						RegistTimer.getInstance().getCheck();
					}
					// Stamped after every accepted tap, even one that failed validation, so a
					// corrected retry must also wait a second.
					exitTime = System.currentTimeMillis();
				}else{
					Utils.showTextToast(getActivity(), getString(R.string.checking));
				}
				break;
			case R.id.bt_login://登陆
				if(System.currentTimeMillis() - exitTime > 1000L)
				{
					if(tv_phone.getText().toString().trim().equals(""))
						Utils.showTextToast(getActivity(), getString(R.string.admin_empty));
					else if(tv_phone.getText().toString().trim().length()<11)
						Utils.showTextToast(getActivity(), getString(R.string.admin_format));
					else if(tv_check.getText().toString().trim().equals(""))
						Utils.showTextToast(getActivity(), getString(R.string.check_empty));
					else{
						// The progress dialog stays up until the fastLogin reply cancels it in
						// onEvent, whether that reply succeeds or fails.
						Utils.showDialog(getFragmentManager());
						httpService.ANDROID_URL_FASTLOGIN(getActivity(),
								new AccountLoginReq(tv_phone.getText().toString(), "", tv_check.getText().toString().trim()));
					}
					exitTime = System.currentTimeMillis();
				}else{
					Utils.showTextToast(getActivity(), getString(R.string.checking));
				}
				break;

			default:
				break;
		}
	}

	//网络请求回调处理
	@Override
	public void onEvent(XhlResultPack acyMsg) {
		if (acyMsg.Match(httpService, "/sendSms/sendLogin")) {

			if (acyMsg.Success()) {
				//success
				Utils.showTextToast(getActivity(), getString(R.string.Issued));
			}else{
				//msg
				Utils.showTextToast(getActivity(), acyMsg.getMessage());
			}
		}else if (acyMsg.Match(httpService, "/account/fastLogin")) {
			Utils.cancelDialog();
			if(acyMsg.Success()){
				// A successful reply leaves this screen only when BaseApplication holds user info;
				// otherwise nothing further happens.
				if(BaseApplication.getIntance().getUserInfo()!=null){
					intent.setClass(getActivity(), MainTabActivity_New.class);
					startActivity(intent);
					getActivity().finish();
				}
			}else{
				Utils.showTextToast(getActivity(), acyMsg.getMessage());
			}
		}
	}

	@Override
	public void onEvent(Integer timer) {
		// The tick value becomes the message's what field, so handleMessage reads it back on the
		// handler's looper thread.
		handler.sendEmptyMessage(timer);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A positive value is the number of seconds left and is shown on a disabled button;
			// zero or below restores the original label, colour and enabled state.
			if (msg.what > 0) {
				bt_check.setBackgroundResource(R.color.tv_color_hint);
				bt_check.setEnabled(false);
				bt_check.setText(msg.what+"s后重新获取");
			} else {
				bt_check.setText("获取验证码");
				bt_check.setBackgroundResource(R.color.title_color);
				bt_check.setEnabled(true);
			}
		}
	};

}
