/*
 * Shows two pages, a fans list and a following list, as FriendListFragment instances 0 and 1 in a
 * ViewPager under a tab strip. initView builds the tab entries from titles, fills fragments and
 * attaches an adapter that serves that list. It also keeps the tabs and the pager in step both
 * ways: selecting a tab moves the pager, and swiping the pager moves the tab. Fragments that the
 * FragmentManager has restored are reused, so the list holds the same instances the pager shows
 * after the activity is recreated.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.TabEntity;
import com.velmevia.youmi.fragment.FriendListFragment;
import com.velmevia.youmi.view.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 粉丝、关注列表
 */
public class FriendListActivity extends BaseActivity implements OnTabSelectListener {
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.commontab_layout)
    public CommonTabLayout commontab_layout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    /**
     * This order sets both the tab labels and the page titles, and index i pairs with
     * FriendListFragment.newInstance(i).
     */
    public String[] titles={"我的粉丝","我的关注"};
    public ArrayList<CustomTabEntity> tabEntities=new ArrayList<>();
    public ArrayList<Fragment> fragments=new ArrayList<>();
    public Dialog dialog;
    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_list;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i], 0, 0));
        }
        // Both pages go through findFragment, so a fragment already restored under the pager's tag
        // is used instead of the new instance.
        fragments.add(findFragment(viewpager, 0, FriendListFragment.newInstance(0)));
        fragments.add(findFragment(viewpager, 1, FriendListFragment.newInstance(1)));

        commontab_layout.setTabData(tabEntities);
        commontab_layout.setOnTabSelectListener(this);
        viewpager.setAdapter(new FriendPagerAdapter(getSupportFragmentManager()));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                commontab_layout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setCurrentItem(0);
        // A limit of 2 covers both pages, so swiping does not tear down either fragment's view.
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onTabSelect(int position) {
        viewpager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }


    // 根据Tag找到已存在的fragment，没有则使用传入的fragment
    private Fragment findFragment(ViewPager viewPager, int position, Fragment fragment) {
        // This is the tag FragmentPagerAdapter gives its fragments, built from the pager id and
        // the position, so the lookup finds what the adapter added earlier.
        String fragmentTag="android:switcher:" + viewPager.getId() + ":" + position;
        Fragment f = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        return f!= null?f:fragment;
    }
    public class FriendPagerAdapter extends FragmentPagerAdapter {
        public FriendPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            // The count and the items come straight from fragments, so the list must be filled
            // before setAdapter, as it is in initView.
            return fragments.size();
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


}
