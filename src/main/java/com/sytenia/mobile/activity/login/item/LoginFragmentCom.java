/*
 * Login form fragment offering three routes: phone and password, QQ through LoginQQ, and WeChat
 * through the WeChat SDK authorization request. Each route ends in an ANDROID_URL_Login call, and
 * every /account/login reply is handled in one onEvent(XhlResultPack). There, success opens the
 * main tabs, a "1041" message forwards the stored QQ or WeChat profile to LoginOtherActivity, and
 * other failures are toasted. loginType records which third-party route was taken last, so that
 * branch knows which profile to pass. The WeChat openid arrives separately through
 * onEvent(WXUserInfo).
 */
package com.sytenia.mobile.activity.login.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragment;
import com.sytenia.mobile.activity.login.ForgetPwdActivity;
import com.sytenia.mobile.activity.login.LoginOtherActivity;
import com.sytenia.mobile.activity.login.RegisterActivity;
import com.sytenia.mobile.activity.mainFragment.MainTabActivity_New;
import com.sytenia.mobile.common.util.LogTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.constant.Constant;
import com.sytenia.mobile.controller.qq.LoginQQ;
import com.sytenia.mobile.entity.qq.QQTencent;
import com.sytenia.mobile.entity.qq.QQUserInfo;
import com.sytenia.mobile.entity.wx.WXUserInfo;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.AccountLoginReq;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragmentCom extends BaseFragment{

	TextView tv_for_pwd;
	Button bt_register,bt_login;
	LinearLayout ll_qq,ll_wechat;
	AutoCompleteTextView tv_phone,tv_pwd;
	QQUserInfo qq;
	WXUserInfo wxUserInfo;
	/**
	 * Set to 1 after the QQ button and 2 after the WeChat button; read only in the "1041" branch
	 * of onEvent.
	 */
	int loginType;
	ImageView img_close_phone,img_close_pwd;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflates through a cloned inflater wrapped in the login theme, so the layout's styled
		// attributes resolve against that theme instead of the host activity's.
		Context context = new ContextThemeWrapper(getActivity(),R.style.Theme_LoginPageIndicatorDefaults);
		// No parent is passed, so layout params declared on the XML root are not applied against a
		// container.
		view = inflater.cloneInContext(context).inflate(R.layout.fragment_login_com, null);
		initView();
		setListeners();
		httpService=new HttpService();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	private View view;
	private void initView() {
		tv_for_pwd=(TextView) view.findViewById(R.id.tv_for_pwd);
		ll_qq=(LinearLayout) view.findViewById(R.id.ll_qq);
		ll_wechat=(LinearLayout) view.findViewById(R.id.ll_wechat);
		tv_for_pwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		bt_register=(Button) view.findViewById(R.id.bt_register);
		bt_login=(Button) view.findViewById(R.id.bt_login);
		img_close_pwd=(ImageView) view.findViewById(R.id.img_close_pwd);
		img_close_phone=(ImageView) view.findViewById(R.id.img_close_phone);
		tv_phone=(AutoCompleteTextView) view.findViewById(R.id.tv_phone);
		tv_pwd=(AutoCompleteTextView) view.findViewById(R.id.tv_pwd);

	}

	private void setListeners() {
		tv_for_pwd.setOnClickListener(this);
		ll_qq.setOnClickListener(this);
		ll_wechat.setOnClickListener(this);
		bt_register.setOnClickListener(this);
		bt_login.setOnClickListener(this);
		img_close_phone.setOnClickListener(this);
		img_close_pwd.setOnClickListener(this);
		// tv_phone
		tv_phone.addTextChangedListener(new TextWatcher() {

			// The clear icon follows the raw text: any character, even a single space, shows it,
			// and deleting everything hides it.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String content = s.toString();
				if (content != null && !content.equals("")) {
					img_close_phone.setVisibility(View.VISIBLE);
				} else {
					img_close_phone.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		tv_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On focus the icon shows only if the trimmed text is non-empty, so a field of
				// spaces shows it while typing but not when refocused; losing focus always hides
				// it.
				if (hasFocus) {
					if (tv_phone.getText().toString().trim().length() != 0) {
						img_close_phone.setVisibility(View.VISIBLE);
					}
				} else {
					img_close_phone.setVisibility(View.GONE);
				}
			}
		});

		tv_pwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String content = s.toString();
				if (content != null && !content.equals("")) {
					img_close_pwd.setVisibility(View.VISIBLE);
				} else {
					img_close_pwd.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		tv_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (tv_pwd.getText().toString().trim().length() != 0) {
						img_close_pwd.setVisibility(View.VISIBLE);
					}
				} else {
					img_close_pwd.setVisibility(View.GONE);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		// intent is created lazily and then reused by every branch, so extras put on it for
		// LoginOtherActivity remain on it for later navigations.
		if(intent==null){
			intent=new Intent();
		}
		switch (v.getId()) {
		case R.id.img_close_phone:
			tv_phone.setText("");
			break;
		case R.id.img_close_pwd:
			tv_pwd.setText("");
			break;
		case R.id.bt_login:
			// Same 1000 ms guard as the other screens: a second tap within a second of the last
			// accepted one only shows the "checking" toast, and exitTime is refreshed even when
			// validation fails.
			if(System.currentTimeMillis() - exitTime > 1000){
				if(tv_phone.getText().toString().trim().equals("")){
					Utils.showTextToast(getActivity(), getString(R.string.admin_empty));
				}else if(tv_phone.getText().toString().trim().length() < 11){
					Utils.showTextToast(getActivity(), getString(R.string.admin_format));
				}else if(tv_pwd.getText().toString().trim().equals("")){
					Utils.showTextToast(getActivity(), getString(R.string.pwd_empty));
				}else{
					Utils.showDialog(getFragmentManager());
					// The phone is sent trimmed but the password as typed.
					httpService.ANDROID_URL_Login(getActivity(), new AccountLoginReq(tv_phone.getText().toString().trim(),tv_pwd.getText().toString()));
				}
				exitTime = System.currentTimeMillis();
			}else{
				Utils.showTextToast(getActivity(), getString(R.string.checking));
			}
			break;
		case R.id.tv_for_pwd:
		{
			intent.setClass(getActivity(), ForgetPwdActivity.class);
			startActivity(intent);
		}
		break;
		case R.id.bt_register:
		{
			intent.setClass(getActivity(), RegisterActivity.class);
			startActivity(intent);
		}
		break;
		case R.id.ll_qq:
			loginType=1;
			// LoginQQ is built once with its callbacks and then reused; each later tap only calls
			// loginStart.
			if(loginQQ == null){
				loginQQ = new LoginQQ(getActivity(),new LoginQQ.LoginState() {

					@Override
					public void loginSuccess() {
						LogTool.E("Success", "Success");
					}

					@Override
					public void loginFial() {
						LogTool.E("Fial", "Fial");
					}

					@Override
					public void loginCancel() {

					}

					@Override
					public void getUserInfo(QQTencent userInfo) {
						// After QQ login, the profile request fills qq with the openid, the
						// "figureurl_qq_2" avatar URL and the nickname, then logs into the server
						// with the openid and type 1.
						userInfo.getUserInfo(new IUiListener() {

							@Override
							public void onError(UiError error) {

							}

							@Override
							public void onComplete(Object response) {
								JSONObject json = (JSONObject) response;
								LogTool.E("HeadResponse", response.toString());
								LogTool.E("openId",userInfo.getOpenId());
								qq=new QQUserInfo();
								// A missing JSON key is only printed; the login call below still
								// runs, so qq may lack the avatar or the name.
								try {
									qq.setOpenId(userInfo.getOpenId());
									qq.setHead(json.getString("figureurl_qq_2"));
									qq.setName(json.getString("nickname"));
								} catch (JSONException e) {
									e.printStackTrace();
								}  
								httpService.ANDROID_URL_Login(getActivity(), new AccountLoginReq(userInfo.getOpenId(),1));

							}

							@Override
							public void onCancel() {

							}
						});
					}
				});
			}
			loginQQ.loginStart();
			break;
		case R.id.ll_wechat:
			loginType=2;
			// Sets Constant.wxPayOrShare to 1 before asking WeChat for snsapi_userinfo
			// authorization; the dialog shown afterwards is closed by the /account/login reply.
			Constant.wxPayOrShare=1;
			SendAuth.Req req = new SendAuth.Req();
			IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), Config.APP_id, true);
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			boolean state=api.sendReq(req);
			LogTool.E("state", state+"");
			Utils.showDialog(getFragmentManager());
			break;

		default:
			break;
		}
	}

	public void onEvent(Object resultObj) {
	}

	@Override
	public void onEvent(XhlResultPack acyMsg) {
		if(acyMsg.Match(httpService, "/account/login")){
			Utils.cancelDialog();

			if(acyMsg.Success()){
				// Success navigates only when the application already holds user info; the host
				// activity is finished and "MENU" is posted on EventCache.eventOverAll.
				if(BaseApplication.getIntance().getUserInfo() != null){
					intent.setClass(getActivity(), MainTabActivity_New.class);
					startActivity(intent);
					getActivity().finish();
					EventCache.eventOverAll.post("MENU");
				}
			}else if("1041".equals(acyMsg.getMessage())){
				if(intent==null){
					intent=new Intent();
				}
				if(loginType==1){
					Bundle bundle=new Bundle();
					bundle.putSerializable("userInfo", qq);
					intent.putExtras(bundle);
					intent.setClass(getActivity(), LoginOtherActivity.class);
					startActivity(intent);
				}else if(loginType==2){
					Bundle bundle=new Bundle();
					bundle.putSerializable("wxUserInfo", wxUserInfo);
					intent.putExtras(bundle);
					intent.setClass(getActivity(), LoginOtherActivity.class);
					getActivity().startActivity(intent);
				}
			}else{
				Utils.showTextToast(getActivity(), acyMsg.getMessage());
			}
		}
	}

	@Override
	public void onEvent(WXUserInfo wxUserInfo) {
		// Stores the WeChat profile so a "1041" reply can forward it, then logs in with its openid
		// and type 2.
		this.wxUserInfo=wxUserInfo;
		httpService.ANDROID_URL_Login(getActivity(), new AccountLoginReq(wxUserInfo.getOpenid(),2));

	}
}
