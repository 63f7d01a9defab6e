/*
 * Only the one-argument constructor exists, so lists get LinearLayoutManager's vertical,
 * non-reversed default.
 */
package com.velmevia.youmi.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager of the app's lists.
 */
public class SakuraLinearLayoutManager extends LinearLayoutManager {

    public SakuraLinearLayoutManager(Context context) {
        super(context);
    }
}
