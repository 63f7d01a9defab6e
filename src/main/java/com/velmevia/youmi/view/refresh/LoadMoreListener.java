/*
 * Called on the UI thread from a posted runnable, after the footer shows its loading state.
 */
package com.velmevia.youmi.view.refresh;

/**
 * Called when the user has scrolled a SakuraRecycleView to its footer.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
