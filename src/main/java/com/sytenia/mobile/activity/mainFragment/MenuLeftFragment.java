package com.sytenia.mobile.activity.mainFragment;

import android.support.v4.app.Fragment;

/**
 * 左侧菜单
 */
public class MenuLeftFragment extends Fragment {

}
