/*
 * Inflates view_loading_more_footer into itself and keeps its loading and end containers. setState
 * shows at most one of them. The setters change what those containers hold without touching the
 * state, so they can be called in any state.
 */
package com.velmevia.youmi.view.refresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmevia.youmi.R;

/**
 * Footer of a SakuraRecycleView: a loading indicator while the next page loads, or the end layout
 * (R.id.end_layout: an end text plus any added views) once the list has ended. Hidden otherwise.
 */
public class LoadingMoreFooter extends LinearLayout {
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_END = 2;

    private final FrameLayout loadingLayout;
    private final LinearLayout endLayout;
    /**
     * Not final: setEndView replaces it, and setEndText writes to whichever view is current.
     */
    private TextView endView;

    public LoadingMoreFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_loading_more_footer, this);
        loadingLayout = findViewById(R.id.loading_layout);
        endLayout = findViewById(R.id.end_layout);
        endView = findViewById(R.id.tv_end_text);
        // No end text shows until one is set.
        setEndText(null);
    }

    /**
     * Any value other than STATE_LOADING and STATE_END hides both parts, as STATE_HIDDEN does.
     */
    public void setState(int state) {
        loadingLayout.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        endLayout.setVisibility(state == STATE_END ? VISIBLE : GONE);
    }

    /** The end text; an empty one is not shown. */
    public void setEndText(CharSequence text) {
        endView.setText(text);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the view. The text is
        // still set.
        endView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setLoadingView(View view) {
        // Removes any earlier loading view, so the container holds only the new one, centred.
        loadingLayout.removeAllViews();
        loadingLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Puts view in place of the end text. */
    public void setEndView(TextView view) {
        // The new view takes the old one's index, so views added with addFootEndView stay below
        // it. An index of -1 makes addView append.
        int index = endLayout.indexOfChild(endView);
        endLayout.removeView(endView);
        endLayout.addView(view, index);
        // The old view's text is not carried over; call setEndText afterwards.
        endView = view;
    }

    /** Adds view to the end layout, below the end text. */
    public void addFootEndView(View view) {
        // Appended last, after the end text and any view added before.
        endLayout.addView(view);
    }
}
