// Stand-in for RollViewPager (not served here): only the members this app calls.
package com.jude.rollviewpager;

/** The page indicator that a {@link RollPagerView} shows over its pages. */
public interface HintView {
    void initView(int length, int gravity);

    void setCurrent(int current);
}
