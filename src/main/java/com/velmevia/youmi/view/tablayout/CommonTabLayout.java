/*
 * Adds access to a single tab view of the library layout by position.
 */
package com.velmevia.youmi.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The flyco CommonTabLayout under the project's name, with access to a whole tab view.
 */
public class CommonTabLayout extends com.flyco.tablayout.CommonTabLayout {

    public CommonTabLayout(Context context) {
        super(context);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The tab at position; the tabs sit in the container that is this layout's first child. */
    public View getTabView(int position) {
        // An out-of-range position gives null. If the first child is not a ViewGroup, the cast
        // throws ClassCastException.
        return ((ViewGroup) getChildAt(0)).getChildAt(position);
    }
}
