/*
 * Shows a grid of destination codes loaded from "/code/getDestinations". onCreateView shows a
 * loading overlay and sends the request, and the reply fills list and type in
 * onEvent(XhlResultPack) and then builds the grid's adapter. Tapping a cell opens the destination
 * detail screen with the chosen Code and type. Tapping the text field or the search icon opens the
 * destination screen, and a "/code/getDestinations" string event sends the request again.
 */
package com.sytenia.mobile.activity.mainFragment.item;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragment;
import com.sytenia.mobile.activity.mainFragment.DestinationActivity;
import com.sytenia.mobile.activity.mainFragment.DestinationInfoActivity;
import com.sytenia.mobile.activity.mainFragment.adapter.LocalAdapter;
import com.sytenia.mobile.common.util.JsonTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.entity.product.Code;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.GetDestinationsReq;

import java.util.List;

/**
 * 发现 - -底部切换的第一个Fragment 目的地
 */
public class LocalFragmentPage extends BaseFragment {
    private View view;
    private TextView edittext;
    private GridView myrGridView;
    private ImageView img_search;
    /**
     * Null until a reply has been parsed; the grid has no adapter, and so no cells to tap, before
     * then.
     */
    private List<Code> list;
    /**
     * Built again on each successful reply.
     */
    LocalAdapter adapter; // 国家分类列表的适配器

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_local, null);
        initView();
        setListeners();
        httpService = new HttpService();
        // frame is assigned in initView, which runs before this.
        addLoading(frame);
        httpService.ANDROID_URL_GETDESTINATIONS(getActivity(), new GetDestinationsReq());
        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * 组件初始化
     */
    private void initView() {
        edittext = (TextView) view.findViewById(R.id.edittext);
        myrGridView = (GridView) view.findViewById(R.id.myrGridView);
        frame = (FrameLayout) view.findViewById(R.id.frame);
        img_search = (ImageView) view.findViewById(R.id.img_search);

    }

    /**
     * 控件监听
     */
    private void setListeners() {
        edittext.setOnClickListener(this);
        img_search.setOnClickListener(this);
        myrGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The intent is kept and reused across clicks, so its extras are overwritten each
                // time.
                if (intent == null)
                    intent = new Intent();
                intent.setClass(getActivity(), DestinationInfoActivity.class);

                Bundle bundle = new Bundle();
                // The grid has no header, so a cell's position is its index in list.
                bundle.putSerializable("Code", list.get(position));
                intent.putExtras(bundle);
                // type is assigned in the same reply handler just before list, so any tappable
                // cell has it set.
                intent.putExtra("type", type);
                getActivity().startActivity(intent);

            }
        });
    }

    /**
     * 设置数据
     */
    private void setData() {
        adapter = new LocalAdapter(getActivity(), list, R.layout.fragment4_new_item);
        myrGridView.setAdapter(adapter);
    }

    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View v) {
        if (intent == null)
            intent = new Intent();
        switch (v.getId()) {
            // Both the text field and the search icon open the same destination screen.
            case R.id.edittext:// 点击输入框
                intent.setClass(getActivity(), DestinationActivity.class);
                getActivity().startActivity(intent);

                break;
            case R.id.img_search: // 点击搜索按钮
                intent.setClass(getActivity(), DestinationActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onEvent(XhlResultPack acyMsg) {
        if (acyMsg.Match(httpService, "/code/getDestinations")) {
            super.onEvent(acyMsg);
            if (acyMsg.Success()) {
                // The reply carries the codes under "codeList" and the type under "type".
                JsonArray array = JsonTool.GetJsonArrayByLevel(acyMsg.getSuccessData().toString(), "codeList");
                type = JsonTool.GetStringByLevel(acyMsg.getSuccessData().toString(), "type");
                list = JsonTool.GetEntityS(array, Code.class);
                // If parsing gives null, the adapter built from an earlier reply stays, but list
                // now holds null.
                if (list != null)
                    setData();
            } else {
                Utils.showTextToast(getActivity(), acyMsg.getMessage());
            }
        }
    }

    @Override
    public void onEvent(String method) {
        if (method.equals("/code/getDestinations")) {
            // Reloads without adding the loading overlay again.
            httpService.ANDROID_URL_GETDESTINATIONS(getActivity(), new GetDestinationsReq());
        }
    }
    /**
     * Read from the latest reply and forwarded to the detail screen with each tapped code.
     */
    String type;//开放国家类型
}
