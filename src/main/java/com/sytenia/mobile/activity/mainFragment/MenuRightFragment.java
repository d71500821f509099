package com.sytenia.mobile.activity.mainFragment;

import android.support.v4.app.Fragment;

/**
 * 右侧菜单
 */
public class MenuRightFragment extends Fragment {

}
