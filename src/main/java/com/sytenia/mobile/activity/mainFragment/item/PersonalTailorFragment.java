/*
 * Runs the tailor-order tab: a form panel for name, phone and destination, a badge for unread push
 * events, and links to a dialer, a web page, a details screen and login. The first tap on
 * tv_submit, or a tap on img_close, slides the panel in and turns img_close 45 degrees. A tap on
 * tv_submit with the panel shown validates the fields, then either opens login or sends an
 * SrdzReq, whose result returns in onEvent. A push count kept in SharedPreferences and the
 * application's perState flag drive the badge, and opening the details screen clears both.
 */
package com.sytenia.mobile.activity.mainFragment.item;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragment;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.activity.mainFragment.PersonalTailorInfoActivity;
import com.sytenia.mobile.activity.webview.WebViewPagerActivity;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.config.Config;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.SrdzReq;

public class PersonalTailorFragment extends BaseFragment {
	View view;

	TextView tv_submit;
	ImageView img_close, img_red, img_phone;
	LinearLayout ll_information, login_buffer;
	RelativeLayout rl_feature, rl_per;
	AutoCompleteTextView tv_name, tv_phone, tv_locat;
	TranslateAnimation mShowAction;
	Button bt_login;
	private SharedPreferences preferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_personaltailor, null);
		initView();
		setListeners();
		// Slides the panel from one full width to its left back to its place over 500 ms; the Y
		// offset stays at 0.
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(500);
		httpService = new HttpService();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (BaseApplication.getIntance().getUserInfo() != null) {
			login_buffer.setVisibility(View.GONE);
		} else {
			login_buffer.setVisibility(View.VISIBLE);
		}
		// Badge visibility here follows perState alone; initView sets it from the stored count,
		// and opening the details screen clears it.
		if (BaseApplication.getIntance().isPerState()) {
			img_red.setVisibility(View.VISIBLE);
		} else {
			img_red.setVisibility(View.GONE);
		}
	}

	private void initView() {
		img_close = (ImageView) view.findViewById(R.id.img_close);
		img_red = (ImageView) view.findViewById(R.id.img_red);
		img_phone = (ImageView) view.findViewById(R.id.img_phone);
		ll_information = (LinearLayout) view
				.findViewById(R.id.ll_information);
		tv_name = (AutoCompleteTextView) view.findViewById(R.id.tv_name);
		tv_phone = (AutoCompleteTextView) view.findViewById(R.id.tv_phone);
		tv_locat = (AutoCompleteTextView) view.findViewById(R.id.tv_locat);
		tv_submit = (TextView) view.findViewById(R.id.tv_submit);
		rl_feature = (RelativeLayout) view.findViewById(R.id.rl_feature);
		rl_per = (RelativeLayout) view.findViewById(R.id.rl_per);
		login_buffer = (LinearLayout) view.findViewById(R.id.login_buffer);
		bt_login = (Button) view.findViewById(R.id.bt_login);
		frame = (FrameLayout) view.findViewById(R.id.frame);
		// The "push" file and key hold how many push events arrived unseen.
		preferences = getActivity().getSharedPreferences("push", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		// Reads the stored push count, defaulting to 0 when the key is absent; any nonzero count,
		// such as 2, shows the badge and sets perState so later resumes keep it.
		int num = preferences.getInt("push", 0);
		// a stored push count marks unread tailor news
		if(num != 0){
			img_red.setVisibility(View.VISIBLE);
			BaseApplication.getIntance().setPerState(true);
		}
	}

	private void setListeners() {
		img_close.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		rl_feature.setOnClickListener(this);
		bt_login.setOnClickListener(this);
		img_phone.setOnClickListener(this);
		rl_per.setOnClickListener(this);
		frame.setOnClickListener(this);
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
		case R.id.tv_submit:
			// isShown is true only when the panel and all its ancestors are visible, so this tap
			// either submits the open form or opens it.
			if (ll_information.isShown()) {
				// Checks run in order and stop at the first failure, each with its own message:
				// empty trimmed name, empty trimmed phone, trimmed phone shorter than 11
				// characters (10 characters fails), empty trimmed destination, then a destination
				// over 20 characters counted before trimming.
				if (tv_name.getText().toString().trim().equals("")) {
					Utils.showTextToast(getActivity(),
							getString(R.string.name_empty));
					return;
				}
				if (tv_phone.getText().toString().trim().equals("")) {
					Utils.showTextToast(getActivity(),
							getString(R.string.admin_empty));
					return;
				}
				if (tv_phone.getText().toString().trim().length() < 11) {
					Utils.showTextToast(getActivity(),
							getString(R.string.admin_format));
					return;
				}
				if (tv_locat.getText().toString().trim().equals("")) {
					Utils.showTextToast(getActivity(),
							getString(R.string.locat_empty));
					return;
				}
				if (tv_locat.getText().toString().length() > 20) {
					Utils.showTextToast(getActivity(), "请精简文字，目的地最多输入20个字");
					return;
				}
				// Valid input without a signed-in user goes to login and nothing is sent; the form
				// keeps its text.
				if (BaseApplication.getIntance().getUserInfo() == null) {
					intent.setClass(getActivity(), LoginActivity.class);
					getActivity().startActivity(intent);
				} else {
					// The request takes phone, name, destination and the user's onlyflag in that
					// order; onEvent matches the reply by the add path.
					httpService.ANDROID_URL_ADDSRDZ(
							getActivity(),
							new SrdzReq(tv_phone.getText().toString(), tv_name
									.getText().toString(), tv_locat.getText()
									.toString(), BaseApplication.getIntance()
									.getUserInfo() == null ? "" : BaseApplication
									.getIntance().getUserInfo()
									.getWu_onlyflag()));
				}
			} else {
				ll_information.startAnimation(mShowAction);
				ll_information.setVisibility(View.VISIBLE);
				tv_submit.setText("提交");
				ObjectAnimator.ofFloat(img_close, "rotation", 0f, 45f)
						.setDuration(500).start();
			}
			break;
		case R.id.img_phone:
			// Replaces the shared intent with a dial intent for the fixed number; the dialer opens
			// with the number filled in but does not place the call.
			intent = new Intent(
					"android.intent.action.DIAL",Uri.parse("tel:4000000000")); 
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
			startActivity(intent); 
			break;
		case R.id.bt_login:
			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.img_close:
			// Toggles the panel: hiding it resets the button text and turns img_close back from 45
			// to 0 degrees; showing it matches the first tv_submit tap.
			if (ll_information.isShown()) {
				ll_information.setVisibility(View.GONE);
				tv_submit.setText(getString(R.string.begin_personal));
				ObjectAnimator.ofFloat(img_close, "rotation", 45f, 0f)
						.setDuration(500).start();
			} else {
				ll_information.startAnimation(mShowAction);
				ll_information.setVisibility(View.VISIBLE);
				tv_submit.setText("提交");
				ObjectAnimator.ofFloat(img_close, "rotation", 0f, 45f)
						.setDuration(500).start();
			}
			break;
		case R.id.rl_per:
			// The web screen gets the tailor page under Config.BASE_URL as webViewUrl, plus a
			// title extra.
			intent.putExtra("webViewUrl",
					Config.BASE_URL + "/wap/xhl_srdz_app.html");
			intent.putExtra("title", "私人订制");
			intent.setClass(getActivity(), WebViewPagerActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_feature:
			intent.setClass(getActivity(), PersonalTailorInfoActivity.class);
			startActivity(intent);
			// Opening the details screen counts as reading the pushes: perState is cleared and the
			// stored count reset to 0, with commit writing synchronously.
			BaseApplication.getIntance().setPerState(false);
			preferences = getActivity().getSharedPreferences("push", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = preferences.edit();
			edit.putInt("push", 0);
			edit.commit();
			break;
		}
	}

	@Override
	public void onEvent(XhlResultPack acyMsg) {
		// Only the reply to this fragment's add request is handled; success clears all three
		// fields, while failure shows the result's message and keeps them.
		if (acyMsg.Match(httpService, "/srdz/addSrdz")) {
			if (acyMsg.Success()) {
				Utils.showTextToast(getActivity(),
						getString(R.string.submit_success));
				tv_name.setText("");
				tv_phone.setText("");
				tv_locat.setText("");
			} else {
				Utils.showTextToast(getActivity(), acyMsg.getMessage());
			}
		}
	}
	@Override
	public void onEvent(String method) {
		// Each "PUSH" event shows the badge and adds one to the stored count (0 becomes 1); other
		// strings are ignored.
		if(method.equals("PUSH")){
			img_red.setVisibility(View.VISIBLE);
			preferences = getActivity().getSharedPreferences("push", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = preferences.edit();
			int num = preferences.getInt("push", 0);
			num = num + 1;
			edit.putInt("push", num);
			edit.commit();
		}
	}
}
