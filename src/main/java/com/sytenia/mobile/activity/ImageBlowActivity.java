/*
 * Shows the images passed in the intent as a swipeable pager, with one ImageFragment per image and
 * a tab indicator titled by each image's fkid. onCreate reads the image list and the start index
 * before calling super.onCreate, because the base onCreate calls initView, which needs both.
 */
package com.sytenia.mobile.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.common.view.viewpagerindicator.TabPageIndicator;
import com.sytenia.mobile.entity.show.ShareImg;

import java.util.List;

public class ImageBlowActivity extends BaseFragmentActivity {

    private ViewPager pager_imgblow;

    private TabPageIndicator indicator;

    private int viewPagerSize;

    List<ShareImg> listImg;

    private int position;

    @Override
    protected void initView() {
        pager_imgblow = (ViewPager) findViewById(R.id.pager_imgblow);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);

        FragmentPagerAdapter adapter = new ImagePagerAdapter(
                getSupportFragmentManager());

        pager_imgblow.setAdapter(adapter);
        indicator.setViewPager(pager_imgblow);
        indicator.setCurrentItem(position);

        // Keeps every page alive off screen, so a list of n images holds n fragments at once.
        pager_imgblow.setOffscreenPageLimit(listImg.size());

    }

    @Override
    protected void setListeners() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_imageblow);
        intent = getIntent();
        // The extra must be present, since initView calls listImg.size() without a null check.
        listImg = (List<ShareImg>) intent.getSerializableExtra("listImg");
        position = intent.getIntExtra("position", 0);
        super.onCreate(savedInstanceState);
    }

    private class ImagePagerAdapter extends FragmentPagerAdapter {
        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Prefixing an empty string turns fkid of any type into text before upper-casing it;
            // an fkid of 12 gives the title "12".
            return ("" + listImg.get(position).getFkid()).toUpperCase();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for positions it has not already created, so
            // each call builds a new fragment.
            return new ImageFragment(listImg.get(position).getPicture());
        }

        @Override
        public int getCount() {
            return listImg.size();
        }

    }

    @Override
    public void onClick(View v) {
    }
}
