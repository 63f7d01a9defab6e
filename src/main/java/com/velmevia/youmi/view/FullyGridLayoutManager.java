/*
 * Passes every argument to GridLayoutManager unchanged and overrides nothing, so it lays out and
 * measures as its parent does.
 */
package com.velmevia.youmi.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager for grids that sit inside a scrolling page.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation,
                                  boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
