/*
 * Wraps SwipeRefreshLayout's callback in one that passes this layout along, so one listener can
 * serve several layouts. The spinner starts from the user's pull and stays until refreshComplete
 * sets refreshing to false.
 */
package com.velmevia.youmi.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velmevia.youmi.R;

/**
 * Pull-to-refresh layout around one content view. Pulling calls the JRefreshListener;
 * refreshComplete stops the indicator.
 */
public class JRefreshLayout extends SwipeRefreshLayout {

    public interface JRefreshListener {
        void onRefresh(JRefreshLayout layout);
    }

    public JRefreshLayout(Context context) {
        this(context, null);
    }

    public JRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every instance, subclasses included, spins in colorAccent.
        setColorSchemeResources(R.color.colorAccent);
    }

    public void setJRefreshListener(final JRefreshListener listener) {
        // listener must not be null; it is called on every pull. A second call replaces the first
        // listener.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(JRefreshLayout.this);
            }
        });
    }

    /**
     * Stops the refresh indicator.
     *
     * @param success whether the data came; the indicator stops either way
     */
    public void refreshComplete(boolean success) {
        setRefreshing(false);
    }
}
