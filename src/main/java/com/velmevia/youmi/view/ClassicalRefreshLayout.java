/*
 * Adds nothing to JRefreshLayout: both constructors pass straight through, so its colours and
 * refresh callback are the parent's.
 */
package com.velmevia.youmi.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout a screen registers with App, so that a failed request can stop its
 * indicator.
 */
public class ClassicalRefreshLayout extends JRefreshLayout {

    public ClassicalRefreshLayout(Context context) {
        super(context);
    }

    public ClassicalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
