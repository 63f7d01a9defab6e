/*
 * Supplies a ViewPager with one RankingListFragment per page id, each getting its id as the
 * "pageId" string argument, and uses the titles list as page titles. All fragments are built in
 * the constructor, and one the FragmentManager already holds is used in place of the new one.
 */
package com.velmevia.youmi.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velmevia.youmi.fragment.RankingListFragment;

import java.util.ArrayList;
import java.util.List;

public class PaiHangPageAdapter extends FragmentPagerAdapter {

    public List<String> titles;
    public Context context;
    public List<Fragment> fragments;

    public PaiHangPageAdapter(FragmentManager fm, Context context, List list, List pageIds, ViewPager viewPager) {
        super(fm);
        this.titles = list;
        this.context = context;

        fragments = new ArrayList<>(pageIds.size());
        for (int i = 0; i < pageIds.size(); i++) {
            Fragment newFragment = new RankingListFragment();
            Bundle args = new Bundle();
            args.putString("pageId", String.valueOf(pageIds.get(i)));
            newFragment.setArguments(args);
            fragments.add(findOrCreateFragment(fm, viewPager, i, newFragment));
        }
    }

    private Fragment findOrCreateFragment(FragmentManager fm, ViewPager viewPager, int index, Fragment createFragment) {
        // FragmentPagerAdapter tags the fragments it adds as "android:switcher:" + pager id + ":"
        // + item id, and the default item id is the position. After the host is recreated, this
        // finds the restored fragment for index, so the list holds the instance the pager will
        // show and the newly built fragment is dropped.
        Fragment fragment = fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + index);
        if (null == fragment) return createFragment;
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows titles, not pageIds, so titles must not be longer than pageIds,
        // because getItem indexes fragments at the same positions.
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
