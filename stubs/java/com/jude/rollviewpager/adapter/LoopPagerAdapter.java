// Stand-in for RollViewPager (not served here): only the members this app calls.
package com.jude.rollviewpager.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jude.rollviewpager.RollPagerView;

/**
 * Pages that go round: with two or more pages the pager sees a very long row in which page i
 * shows real page i % getRealCount(). {@link RollPagerView} starts it in the middle of that row.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    /** @param viewPager the pager this adapter is made for (it positions the row itself) */
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    /** Makes the view of real page {@code position}; a new view on every call. */
    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        return getRealCount() <= 1 ? getRealCount() : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
