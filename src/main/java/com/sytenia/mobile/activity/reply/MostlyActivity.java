/*
 * Shows one shared post with its comment thread, and lets the user like the post, comment on it,
 * reply to a comment or delete their own comment. Server calls go through httpService, and the
 * answers come back through onEvent, which matches each one by path and updates the list, the
 * header or the like state. Paging state lives in pullOrdown, pageP and list: a pull-down reloads
 * page 1 and rebuilds the adapter, while a pull-up appends the page after the last loaded comment.
 * The item field holds the reply target between a row tap and the send, and positonDel holds the
 * row whose delete is waiting for its server answer.
 */
package com.sytenia.mobile.activity.reply;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.ImageBlowActivity;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.activity.login.LoginActivity;
import com.sytenia.mobile.activity.mainFragment.adapter.HotImageAdapter;
import com.sytenia.mobile.activity.reply.adapter.MostlyAdapter;
import com.sytenia.mobile.activity.user.AllUserCenterActivity;
import com.sytenia.mobile.common.customview.MyGridView;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.LogTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytenia.mobile.common.view.meg7.widget.CustomShapeImageView;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.entity.show.Share;
import com.sytenia.mobile.entity.show.ShareCommentView;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.ShareCommentReq;
import com.sytenia.mobile.httpclient.request.ShareCommentoOReq;
import com.sytenia.mobile.httpclient.request.ShareLikeReq;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class MostlyActivity extends BaseFragmentActivity
{
	ImageView img_back;// 返回、title

	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;
	private View headerView;

	public MyGridView gridView_img;
	public HotImageAdapter adapter;
	public CustomShapeImageView img_head;
	public ImageView img_only;
	public TextView tv_name, tv_time, tv_weight, tv_address, tv_content, tv_laud;

	/** 编辑发送意见 */
	EditText ed_text;

	TextView tv_send;
	private Drawable drawableLeft;
	private MostlyAdapter replyAdapter;

	/**
	 * Comments in display order. Locally sent comments go to the front with addFirst and loaded
	 * pages go to the back; the adapter shows this same list object.
	 */
	LinkedList<ShareCommentView> list = new LinkedList<ShareCommentView>();

	/**
	 * List index of the comment whose delete request is pending. The value -1 means none, and then
	 * the next successful setComment answer is treated as a new comment instead.
	 */
	int positonDel = -1;
	ReplyPopupWindow menuWindow;
	/**
	 * True after a pull-down or a reload started from onEvent(String), and false after a pull-up;
	 * the comment-list answer reads it to decide between replacing and appending.
	 */
	private boolean pullOrdown = true;
	/**
	 * Page number the next pull-up asks for: 0 until the first page arrives, then 2, rising by one
	 * for each appended page.
	 */
	private int pageP;
	public Share share;
	/**
	 * Filled by the text watcher so that afterTextChanged can check the new length and trim at the
	 * cursor.
	 */
	private CharSequence content_temp;
	private int content_editStart;
	private int content_editEnd;
	/**
	 * Comment being replied to; null means the next send is a top-level comment on the share. A
	 * header tap or any scroll state change resets it.
	 */
	ShareCommentView item;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		// The share comes from the launching intent under its class's simple name, and every later
		// step reads its id and fields.
		share = (Share) getIntent().getSerializableExtra(Share.class.getSimpleName());
		setContentView(R.layout.activity_reply);
		super.onCreate(savedInstanceState);
		httpService = new HttpService();
		// Asks for the first page of comments: start id 0, page 1.
		httpService.ANDROID_URL_GETCOMMENT(this, new ShareCommentReq(0, share.getId(), 1));

	}

	/***
	 * 获取控件ID
	 */
	@Override
	protected void initView()
	{

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);

		listView = pullToRefreshListView.getRefreshableView();
		// 设置刷新
		pullToRefreshListView.setMode(com.sytenia.mobile.common.view.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		img_back = (ImageView) findViewById(R.id.img_back);

		// Inflated with listView as the parent but not attached (false), so its layout params suit
		// the list; setListeners adds it as a list header.
		headerView = LayoutInflater.from(this).inflate(R.layout.reply_headview, listView, false);

		img_head = (CustomShapeImageView) headerView.findViewById(R.id.img_head);

		img_only = (ImageView) headerView.findViewById(R.id.img_only);
		/** 用户名 */
		tv_name = (TextView) headerView.findViewById(R.id.tv_name);
		/** 时间 */
		tv_time = (TextView) headerView.findViewById(R.id.tv_time);
		tv_weight = (TextView) headerView.findViewById(R.id.tv_weight);
		/** 地址 */
		tv_address = (TextView) headerView.findViewById(R.id.tv_address);
		/** 山友说 */
		tv_content = (TextView) headerView.findViewById(R.id.tv_content);
		/** 点赞 */
		tv_laud = (TextView) headerView.findViewById(R.id.tv_laud);
		// changLuad styles tv_laud, so it can only run after that view has been found.
		changLuad();
		gridView_img = (MyGridView) headerView.findViewById(R.id.gridView_img);
		ed_text = (EditText) findViewById(R.id.ed_text);
		tv_send = (TextView) findViewById(R.id.tv_send);
		ed_text.setFocusable(true);
		ed_text.setFocusableInTouchMode(true);
		// Focus goes to the input so the user can start typing a comment at once.
		ed_text.requestFocus();
		setData();
	}

	/**
	 * Picks the selected or normal like icon and text colour from share.isLike().
	 * setCompoundDrawables draws with the drawable's own bounds, so the bounds are first set to
	 * its minimum size.
	 */
	public void changLuad()
	{
		if (share.isLike())
		{
			drawableLeft = getResources().getDrawable(R.drawable.img_laud_sel);
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
			tv_laud.setCompoundDrawables(drawableLeft, null, null, null);
			tv_laud.setTextColor(getResources().getColor(R.color.hot_luad_color));
		}
		else
		{
			drawableLeft = getResources().getDrawable(R.drawable.img_laud_nor);
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
			tv_laud.setCompoundDrawables(drawableLeft, null, null, null);
			tv_laud.setTextColor(getResources().getColor(R.color.white));
		}
	}

	private void setData()
	{
		ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL + share.getWu_faces(), img_head, ImageLoaderTool.options);
		tv_name.setText(share.getWu_nickname());
		tv_time.setText(share.getAddTime());
		// An empty position hides the address row instead of showing a blank one.
		if (share.getPosition().equals(""))
		{
			tv_address.setVisibility(View.GONE);
		}
		else
		{
			tv_address.setText(share.getPosition());
		}
		tv_content.setText(share.getContent());
		tv_laud.setText(share.getLikeNum() + "");
		// The layout depends on the image count: one image uses the single large ImageView; four
		// use a 2-column grid with tv_weight shown; any other count, including zero, uses a
		// 3-column grid.
		if (share.getImages() != null)
		{
			if (share.getImages().size() == 1)
			{
				gridView_img.setVisibility(View.GONE);
				tv_weight.setVisibility(View.GONE);
				img_only.setVisibility(View.VISIBLE);
				ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL + share.getImages().get(0).getPicture(), img_only, ImageLoaderTool.options);
				img_only.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (intent == null)
						{
							// The inherited intent is created once and then reused; the viewer
							// opens at index 0 with the whole image list.
							intent = new Intent();
						}
						intent.putExtra("listImg", (Serializable) share.getImages());
						intent.putExtra("position", 0);
						intent.setClass(MostlyActivity.this, ImageBlowActivity.class);
						startActivity(intent);
					}
				});
			}
			else if (share.getImages().size() == 4)
			{
				gridView_img.setVisibility(View.VISIBLE);
				gridView_img.setNumColumns(2);
				tv_weight.setVisibility(View.VISIBLE);
				img_only.setVisibility(View.GONE);
			}
			else
			{
				gridView_img.setVisibility(View.VISIBLE);
				gridView_img.setNumColumns(3);
				tv_weight.setVisibility(View.GONE);
				img_only.setVisibility(View.GONE);
			}
			// The grid adapter is set for every count, so with one image the grid still holds that
			// image while it stays hidden.
			adapter = new HotImageAdapter(this, share.getImages(), R.layout.hot_img_listitem);

			gridView_img.setAdapter(adapter);

			gridView_img.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View chang_view, int positionGd, long id)
				{
					if (intent == null)
					{
						intent = new Intent();
					}
					intent.putExtra("listImg", (Serializable) share.getImages());
					// The tapped cell's position becomes the viewer's start index.
					intent.putExtra("position", positionGd);
					intent.setClass(MostlyActivity.this, ImageBlowActivity.class);
					startActivity(intent);
				}
			});
		}
		else
		{
			gridView_img.setVisibility(View.GONE);

		}

	}

	// 监听
	@Override
	protected void setListeners()
	{
		img_back.setOnClickListener(this);
		headerView.setOnClickListener(this);
		tv_send.setOnClickListener(this);

		tv_laud.setOnClickListener(this);
		img_head.setOnClickListener(this);
		// The header is added here, before onEvent sets the comment adapter.
		listView.addHeaderView(headerView);
		// This listener replaces the one set on headerView above. A header tap clears any reply
		// target and restores the default hint.
		headerView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ed_text.setHint("说点什么");
				item = null;
			}
		});
		// Both directions go through GetDataTask. pullOrdown is set here so that onEvent later
		// knows whether to replace the list or append to it.
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			// 下拉刷新
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				pullOrdown = true;
				new GetDataTask(true).execute();
			}

			// 上拉加载
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				pullOrdown = false;
				new GetDataTask(false).execute();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
			{
				if (isLogin())
				{
					LogTool.E("数据源长度", list.size() + "");
					LogTool.E("点击位置", (position - 2) + "");

					// Position 2 maps to list index 0; lower positions are rows ahead of the
					// comments and are ignored. Example: a tap on position 4 addresses
					// list.get(2).
					if ((position - 2) >= 0)
					{
						// The user's own comment (fromUser equals the logged-in user's onlyflag)
						// offers deletion; anyone else's comment becomes the reply target.
						if (BaseApplication.getIntance().getUserInfo().getWu_onlyflag().equals(list.get(position - 2).getFromUser()))
						{
							// 提示为是否删除
							AlertDialog.Builder builder = new AlertDialog.Builder(MostlyActivity.this);
							builder.setMessage("确认删除吗？");
							builder.setPositiveButton("删除", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									// The index is kept until the setComment answer arrives, when
									// onEvent removes that row; the request itself carries only
									// the comment id.
									positonDel = (position - 2);
									LogTool.E("pos", positonDel + "");

									httpService.ANDROID_URL_SETCOMMENT(MostlyActivity.this, new ShareCommentoOReq(list.get(position - 2).getId()));
								}
							});
							builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
								}
							});
							builder.create().show();
						}
						else
						{
							// Clears the input and names the target in the hint; the send button
							// then builds a reply request from item.
							ed_text.setText("");
							ed_text.setHint("回复" + list.get(position - 2).getFromname());
							item = list.get(position - 2);
						}

					}
				}
				else
				{
					goLogin();
				}
			}
		});
		// Any change of scroll state drops the reply target.
		pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				ed_text.setHint("说点什么");
				item = null;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{

			}
		});

		ed_text.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				content_temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				content_editStart = ed_text.getSelectionStart();
				content_editEnd = ed_text.getSelectionEnd();
				// Over 100 characters, the text from one before the selection start up to the
				// selection end is deleted. Example: a 101st character typed with the cursor at
				// 101 removes index 100. setText runs this watcher again, but the length is then
				// 100, so nothing more is trimmed.
				if (content_temp.length() > 100)
				{
					Utils.showTextToast(MostlyActivity.this, "回复内容最多输入100个汉字");
					s.delete(content_editStart - 1, content_editEnd);
					int tempSelection = content_editStart;
					ed_text.setText(s);
					ed_text.setSelection(tempSelection);
				}
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		// One inherited intent is created on first use and reused for every launch from this
		// screen.
		if (intent == null)
		{
			intent = new Intent();
		}
		switch (v.getId())
		{
		case R.id.img_back:
			finish();
			break;

		case R.id.img_head:
			// When a user is logged in, a tap on their own avatar does nothing; when nobody is
			// logged in, the author's user center always opens.
			if (BaseApplication.getIntance().getUserInfo() != null)
			{
				if (!BaseApplication.getIntance().getUserInfo().getWu_onlyflag().equals(share.getUserflag()))
				{
					intent.setClass(this, AllUserCenterActivity.class);
					intent.putExtra("userflag", share.getUserflag());
					startActivity(intent);
				}
			}
			else
			{
				intent.setClass(this, AllUserCenterActivity.class);
				intent.putExtra("userflag", share.getUserflag());
				startActivity(intent);
			}
			break;
		case R.id.tv_send:

			if (isLogin())
			{
				// Whitespace-only text is rejected. With no reply target the request carries the
				// share id, the user's onlyflag and the text; with a target it carries the
				// target's share id and fromUser, then the user's onlyflag and the text.
				if (item == null)
				{
					if (ed_text.getText().toString().trim().equals(""))
					{
						Utils.showTextToast(this, "回复内容不能为空");
					}
					else
					{
						httpService.ANDROID_URL_SETCOMMENT(this,
								new ShareCommentoOReq(share.getId(), BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), ed_text.getText().toString()));
					}

				}
				else
				{
					if (ed_text.getText().toString().trim().equals(""))
					{
						Utils.showTextToast(this, "回复内容不能为空");
					}
					else
					{
						httpService.ANDROID_URL_SETCOMMENT(this,
								new ShareCommentoOReq(item.getShareid(), item.getFromUser(), BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), ed_text
										.getText().toString()));
					}
				}

			}
			else
			{
				goLogin();
			}

			break;

		case R.id.tv_laud:
			// Taps within 1000 ms of the last handled tap are ignored, so at most one tap per
			// second is handled.
			if ((System.currentTimeMillis() - exitTime) > 1000)
			{
				if (BaseApplication.getIntance().getUserInfo() == null)
				{
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
				}
				else
				{
					// Type 2 removes the like and type 1 adds it, chosen from the current state;
					// the state itself flips only when the server answers.
					if ((share.isLike()))
					{
						httpService.ANDROID_URL_SETSHARELIKE(this, new ShareLikeReq(share.getId(), BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 2));
					}
					else
					{
						httpService.ANDROID_URL_SETSHARELIKE(this, new ShareLikeReq(share.getId(), BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), 1));
					}
				}

				exitTime = System.currentTimeMillis();
			}
			break;
		}
	}

	/**
	 * Waits 1.5 seconds off the UI thread, then sends the comment request from onPostExecute on
	 * the UI thread; pullState selects a refresh or the next page.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String>
	{
		private boolean pullState;

		public GetDataTask(boolean state)
		{
			this.pullState = state;
		}

		@Override
		protected String doInBackground(Void... params)
		{
			// Simulates a background job.
			try
			{
				Thread.sleep(1500);
			}
			catch (InterruptedException e)
			{
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (pullState)
			{
				httpService.ANDROID_URL_GETCOMMENT(MostlyActivity.this, new ShareCommentReq(0, share.getId(), 1));
			}
			else
			{
				LogTool.E("页数", pageP + "");
				if (list.size() != 0)
				{
					// The next page is anchored on the id of the last loaded comment, with pageP
					// as the page number.
					httpService.ANDROID_URL_GETCOMMENT(MostlyActivity.this,
							new ShareCommentReq(list.get(list.size() - 1).getId(), share.getId(), pageP));
				}
				else
				{
					// An empty list asks for page 2 with start id 0, or page 1 while no load has
					// come yet.
					httpService.ANDROID_URL_GETCOMMENT(MostlyActivity.this, new ShareCommentReq(0, share.getId(), replyAdapter == null ? 1 : 2));
				}

			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Handles this screen's server answers by path. Every answer, matched or not, ends the
	 * pull-to-refresh animation at the end.
	 */
	@Override
	public void onEvent(XhlResultPack acyMsg)
	{
		if (acyMsg.Match(httpService, "/share/getComment"))
		{
			// Only comment-list answers are passed on to the base handler.
			super.onEvent(acyMsg);
			if (acyMsg.Success())
			{
				// Comments are read from the "list" array inside the success data.
				JsonArray array = JsonTool.GetJsonArrayByLevel(acyMsg.getSuccessData().toString(), "list");
				List<ShareCommentView> listTem = JsonTool.GetEntityS(array, ShareCommentView.class);
				if (listTem != null)
				{
					// pullOrdown reflects the latest gesture, so a refresh clears the list and
					// rebuilds the adapter; so does a first answer that comes to a pull-up.
					if (pullOrdown || replyAdapter == null)
					{
						list.clear();
						for (ShareCommentView item : listTem)
						{
							list.add(item);
						}
						replyAdapter = new MostlyAdapter(this, list, R.layout.mostly_listviewitem);
						listView.setAdapter(replyAdapter);
						// After a fresh load, the next pull-up asks for page 2.
						pageP = 2;
					}
					else
					{
						for (ShareCommentView item : listTem)
						{
							list.add(item);
						}

						replyAdapter.notifyDataSetChanged();
						pageP++;
					}
				}
				else
				{
					// If no list can be read before any page has loaded (pageP still 0), an
					// adapter is still set over the empty list and pageP moves to 2, so a later
					// pull-up appends.
					if (pageP == 0)
					{
						replyAdapter = new MostlyAdapter(MostlyActivity.this, list, R.layout.mostly_listviewitem);
						listView.setAdapter(replyAdapter);
						pageP = 2;
					}
				}

			}
			else
			{
				Utils.showTextToast(this, acyMsg.getMessage());
			}

		}
		else if (acyMsg.Match(httpService, "/share/setComment"))
		{
			if (acyMsg.Success())
			{
				// A pending delete index means this answer confirms that delete.
				if (positonDel != -1)
				{
					list.remove(positonDel);
					positonDel = -1;
				}
				else
				{
					// The saved comment from the answer is completed locally with the user's face,
					// name and the input text, then shown first; a reply also gets the target's
					// name as toname.
					ShareCommentView shareComm = JsonTool.jsonToBean(acyMsg.getSuccessData().toString(), ShareCommentView.class);
					shareComm.setFromface(BaseApplication.getIntance().getUserInfo().getWu_faces());
					if (item == null)
					{
						shareComm.setFromUser(BaseApplication.getIntance().getUserInfo().getWu_onlyflag());
						shareComm.setContent(ed_text.getText().toString());
						shareComm.setFromname(BaseApplication.getIntance().getUserInfo().getWu_nickname());
						list.addFirst(shareComm);
					}
					else
					{
						shareComm.setContent(ed_text.getText().toString());
						shareComm.setToname(item.getFromname());
						shareComm.setFromname(BaseApplication.getIntance().getUserInfo().getWu_nickname());
						list.addFirst(shareComm);
					}
					ed_text.setText("");
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Toggles the soft keyboard after the input is cleared.
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

				}
				replyAdapter.notifyDataSetChanged();
			}
			else
			{
				// A failed answer clears the delete index, so the next success is not taken as a
				// delete.
				positonDel = -1;
				Utils.showTextToast(this, acyMsg.getMessage());
			}
		}
		else if (acyMsg.Match(httpService, "/share/setShareLike"))
		{
			if (acyMsg.Success())
			{
				// The count moves according to the state before it flips. Example: 5 likes while
				// liked gives 4, and then isLike becomes false.
				if (share.isLike())
				{
					share.setLikeNum(share.getLikeNum() - 1);
				}
				else
				{
					share.setLikeNum(share.getLikeNum() + 1);
				}
				tv_laud.setText(share.getLikeNum() + "");
				share.setLike(!share.isLike());
				changLuad();
				
				// Posts the changed share on the app-wide event bus so that other listeners can
				// update their copy.
				EventCache.eventOverAll.post(share);
				
			}
			else
			{
				Utils.showTextToast(this, acyMsg.getMessage());
			}
		}
		pullToRefreshListView.onRefreshComplete();
	}

	/**
	 * The getComment path string triggers a reload of page 1 marked as a refresh, so its answer
	 * replaces the list.
	 */
	@Override
	public void onEvent(String url)
	{
		if (url.equals("/share/getComment"))
		{
			pullOrdown = true;
			httpService.ANDROID_URL_GETCOMMENT(MostlyActivity.this, new ShareCommentReq(0, share.getId(), 1));
		}

	}

}
