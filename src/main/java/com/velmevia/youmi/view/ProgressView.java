/*
 * An indeterminate ProgressBar. Its look comes from the attributes passed to the two-argument
 * constructor, and its colour from setIndicatorColor.
 */
package com.velmevia.youmi.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinning loading indicator shown in a list footer.
 */
public class ProgressView extends ProgressBar {

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indeterminate mode spins without a progress value.
        setIndeterminate(true);
    }

    /** There is one indicator style here, so the id leaves the look as it is. */
    public void setIndicatorId(int indicatorId) {
    }

    public void setIndicatorColor(int color) {
        // A single-colour ColorStateList gives the same tint in every view state.
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
