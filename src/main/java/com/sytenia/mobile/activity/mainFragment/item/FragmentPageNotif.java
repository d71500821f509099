/*
 * Shows unread counts for three kinds of notification (laud, follow and reply) and opens the
 * screen for each kind. For a logged-in user it requests "/share/findNews" with the three
 * last-viewed times stored locally for that user, or with nulls when no record is stored. The
 * reply's counts are shown on three badge buttons. Tapping a row opens its activity, saves the
 * reply's matching last time into the local record so that later queries count from that point,
 * and hides that badge. A "NOTIFY" string event repeats the query.
 */
package com.sytenia.mobile.activity.mainFragment.item;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sytenia.mobile.BaseApplication;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragment;
import com.sytenia.mobile.activity.notif.FollowActivity;
import com.sytenia.mobile.activity.notif.LaudActivity;
import com.sytenia.mobile.activity.notif.ReplyActivity;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.LogTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.db.DBProcess;
import com.sytenia.mobile.entity.NotifyEntity;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.ShareNewsReq;
import com.sytenia.mobile.httpclient.response.ShareNewsRes;

/**
 * 消息
 *
 */
public class FragmentPageNotif extends BaseFragment {

    private View view;

    /**
     * Clickable rows, one for each notification kind.
     */
    LinearLayout ll_laud, ll_follow, ll_comment;
    /**
     * Badges that show each row's unread count; a badge is shown only when its count is non-zero.
     */
    Button bt_laud, bt_follow, bt_comment;
    /**
     * Local record of last-viewed times for the current user; it is reloaded from the database
     * before each use.
     */
    NotifyEntity notify;
    /**
     * Stays null until the first successful findNews reply; the click handler then skips saving
     * view times.
     */
    ShareNewsRes response; // 消息未读数量的实体

    // 页面生命周期方法
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_4, null);
        initView();
        setListeners();
        httpService = new HttpService();
        // With no user logged in, no request is sent and the badges stay as the layout defines
        // them.
        if (BaseApplication.getIntance().getUserInfo() != null) { // 在用户登录的情况下获取未读消息
            notify = DBProcess.getNotifyProcess(getActivity()).findById(
                    BaseApplication.getIntance().getUserInfo().getWu_onlyflag());
            // A stored record sends all three saved times, so the server counts only items after
            // each one.
            if (notify != null) { // 通过用户在本地保存的查看的时间来查询
                httpService.ANDROID_URL_FINDNEWS(
                        getActivity(),
                        new ShareNewsReq(BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), notify
                                .getLastTime1(), notify.getLastTime2(), notify.getLastTime3()));
            } else {
                // With no record yet, all three times are null.
                httpService.ANDROID_URL_FINDNEWS(getActivity(), new ShareNewsReq(BaseApplication.getIntance()
                        .getUserInfo().getWu_onlyflag(), null, null, null));
            }
        }

        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 组件初始化
     */
    private void initView() {
        ll_laud = (LinearLayout) view.findViewById(R.id.ll_laud);
        ll_follow = (LinearLayout) view.findViewById(R.id.ll_follow);
        ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);

        bt_laud = (Button) view.findViewById(R.id.bt_laud);
        bt_follow = (Button) view.findViewById(R.id.bt_follow);
        bt_comment = (Button) view.findViewById(R.id.bt_comment);
    }

    /**
     * 控件监听
     */
    private void setListeners() {
        // Only the rows are clickable; the buttons serve only as count badges.
        ll_laud.setOnClickListener(this);
        ll_follow.setOnClickListener(this);
        ll_comment.setOnClickListener(this);
    }

    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View v) {

        // The intent is kept and reused across clicks.
        if (intent == null)
            intent = new Intent();
        // A user who is not logged in is sent to login instead of to any of the three screens.
        if (isLogin()) {
            // Read again on each click so that a record inserted or updated by an earlier click is
            // seen.
            notify = DBProcess.getNotifyProcess(getActivity()).findById(
                    BaseApplication.getIntance().getUserInfo().getWu_onlyflag()); // 查询有没有数据库中的对应信息
            if (notify != null) {
                Bundle bundle = new Bundle();
                // The record goes to the opened screen as the "notify" extra only when one exists.
                bundle.putSerializable("notify", notify);
                intent.putExtras(bundle);
            }
            switch (v.getId()) {
                case R.id.ll_laud: // 点赞按钮
                    intent.setClass(getActivity(), LaudActivity.class);
                    startActivity(intent);
                    // The screen still opens; only the saving of the view time and the hiding of
                    // the badge are skipped.
                    if (response == null) // 未读数量还没有返回（或请求失败），不更新查看时间
                        break;
                    // Only this kind's time changes, e.g. a first laud tap with no record inserts
                    // one holding just lastTime1, and a later follow tap finds it and updates
                    // lastTime2.
                    if (notify != null) {
                        notify.setLastTime1(response.getLastTime1());
                        DBProcess.getNotifyProcess(getActivity()).update(notify);
                    } else {
                        NotifyEntity notifyN = new NotifyEntity();
                        notifyN.setOnlyflag(BaseApplication.getIntance().getUserInfo().getWu_onlyflag());
                        notifyN.setLastTime1(response.getLastTime1());
                        DBProcess.getNotifyProcess(getActivity()).insert(notifyN);
                    }
                    LogTool.E("消息长度", DBProcess.getNotifyProcess(getActivity()).select().size() + "");
                    // The count is treated as read once the screen has been opened.
                    bt_laud.setVisibility(View.GONE);
                    break;
                case R.id.ll_follow: // 关注按钮
                    intent.setClass(getActivity(), FollowActivity.class);
                    startActivity(intent);
                    if (response == null)
                        break;
                    if (notify != null) {
                        notify.setLastTime2(response.getLastTime2());
                        DBProcess.getNotifyProcess(getActivity()).update(notify);
                    } else {
                        NotifyEntity notifyN = new NotifyEntity();
                        notifyN.setOnlyflag(BaseApplication.getIntance().getUserInfo().getWu_onlyflag());
                        notifyN.setLastTime2(response.getLastTime2());
                        DBProcess.getNotifyProcess(getActivity()).insert(notifyN);
                    }
                    bt_follow.setVisibility(View.GONE);
                    break;
                case R.id.ll_comment: // 回复按钮
                    intent.setClass(getActivity(), ReplyActivity.class);
                    startActivity(intent);
                    if (response == null)
                        break;
                    if (notify != null) {
                        notify.setLastTime3(response.getLastTime3());
                        DBProcess.getNotifyProcess(getActivity()).update(notify);
                    } else {
                        NotifyEntity notifyN = new NotifyEntity();
                        notifyN.setOnlyflag(BaseApplication.getIntance().getUserInfo().getWu_onlyflag());
                        notifyN.setLastTime3(response.getLastTime3());
                        DBProcess.getNotifyProcess(getActivity()).insert(notifyN);
                    }
                    bt_comment.setVisibility(View.GONE);
                    break;

            }
        } else {
            goLogin();
        }
    }

    @Override
    public void onEvent(XhlResultPack acyMsg) {
        // Replies to any other request on this fragment are ignored.
        if (acyMsg.Match(httpService, "/share/findNews")) {
            super.onEvent(acyMsg);
            if (acyMsg.Success()) {
                response = JsonTool
                        .jsonToBean(acyMsg.getSuccessData().toString(), ShareNewsRes.class);
                // A count of 0 leaves its badge as it was.
                if (response.getCount1() != 0) {
                    // Joining the count with "" turns it into text, so setText shows the number.
                    bt_laud.setText(response.getCount1() + "");
                    bt_laud.setVisibility(View.VISIBLE);
                }
                if (response.getCount2() != 0) {
                    bt_follow.setText(response.getCount2() + "");
                    bt_follow.setVisibility(View.VISIBLE);
                }
                if (response.getCount3() != 0) {
                    bt_comment.setText(response.getCount3() + "");
                    bt_comment.setVisibility(View.VISIBLE);
                }
            } else {
                // On a failed request the server's message is shown and response keeps its
                // previous value.
                Utils.showTextToast(getActivity(), acyMsg.getMessage());
            }
        }

    }

    // 刷新消息的数量
    public void onEvent(String method) {
        // Other strings, and "NOTIFY" with no user logged in, do nothing.
        if (method.equals("NOTIFY")) {
            if (BaseApplication.getIntance().getUserInfo() != null) {
                LogTool.E("NOTIFY_State", "刷新数据");
                notify = DBProcess.getNotifyProcess(getActivity()).findById(
                        BaseApplication.getIntance().getUserInfo().getWu_onlyflag());
                if (notify != null) {
                    httpService.ANDROID_URL_FINDNEWS(
                            getActivity(),
                            new ShareNewsReq(BaseApplication.getIntance().getUserInfo().getWu_onlyflag(), notify
                                    .getLastTime1(), notify.getLastTime2(), notify.getLastTime3()));
                } else {
                    httpService.ANDROID_URL_FINDNEWS(getActivity(), new ShareNewsReq(BaseApplication.getIntance()
                            .getUserInfo().getWu_onlyflag(), null, null, null));
                }
            }
        }

    }
}
