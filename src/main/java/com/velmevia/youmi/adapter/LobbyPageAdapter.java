/*
 * Builds one LobbyListFragment per entry of pageIds up front, each carrying its page id as a
 * string argument, and hands them to the ViewPager by position, with tab titles from the separate
 * titles list. When the screen is rebuilt, fragments the FragmentManager already restored under
 * the pager's tags are reused in place of the new ones.
 */
package com.velmevia.youmi.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velmevia.youmi.fragment.LobbyListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 大厅的标签页，每页一个 LobbyListFragment，参数 "pageId" 是该页的任务类型。
 */
public class LobbyPageAdapter extends FragmentPagerAdapter {

    public List<String> titles;
    public Context context;
    public List<Fragment> fragments;

    public LobbyPageAdapter(FragmentManager fm, Context context, List list, List pageIds, ViewPager viewPager) {
        super(fm);
        this.titles = list;
        this.context = context;

        // pageIds and titles must have the same length: getCount reads titles while getItem
        // indexes this list, so a longer titles list makes getItem throw.
        fragments = new ArrayList<>(pageIds.size());
        for (int i = 0; i < pageIds.size(); i++) {
            Fragment newFragment = new LobbyListFragment();
            Bundle args = new Bundle();
            // String.valueOf accepts any element type, so an Integer 7 arrives as "7".
            args.putString("pageId", String.valueOf(pageIds.get(i)));
            newFragment.setArguments(args);
            fragments.add(findOrCreateFragment(fm, viewPager, i, newFragment));
        }
    }

    /**
     * 重建时复用 FragmentManager 中已有的页（按 FragmentPagerAdapter 的 tag 查找）
     */
    private Fragment findOrCreateFragment(FragmentManager fm, ViewPager viewPager, int index, Fragment createFragment) {
        // viewPager must already carry the id it is attached with; otherwise the tag misses and
        // this list holds a fragment other than the one the pager shows.
        Fragment fragment = fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + index);
        return fragment == null ? createFragment : fragment;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
