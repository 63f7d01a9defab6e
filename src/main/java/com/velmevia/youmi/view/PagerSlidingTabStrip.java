package com.velmevia.youmi.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager tab strip of com.astuetz under the project's name.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
