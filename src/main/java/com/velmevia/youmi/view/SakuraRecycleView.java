/*
 * setAdapter keeps the caller's adapter in dataAdapter and installs a ConcatAdapter of it and a
 * FooterAdapter. Every position below dataAdapter.getItemCount() is therefore data, and the next
 * one is the footer row. Item clicks use one shared listener set on each attached child. Loading
 * more is driven from onScrolled through two flags: canLoadMore says whether another page may
 * exist, and loadingMore says a request is outstanding. The footer is one LoadingMoreFooter moved
 * into whichever footer row is bound, and the state methods change the flags and the footer
 * together.
 */
package com.velmevia.youmi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.velmevia.youmi.R;
import com.velmevia.youmi.view.refresh.LoadMoreListener;
import com.velmevia.youmi.view.refresh.LoadingMoreFooter;

/**
 * RecyclerView with a load-more footer below the items and ListView-style item clicks. The footer
 * sits in a one-row adapter after the caller's adapter, so any adapter works. Scrolling to the
 * footer of a list longer than the screen calls the LoadMoreListener, once until the caller
 * reports the result (loadMoreComplete, loadMoreEnd, clearFootViewStatus, setFooterViewStatus).
 */
public class SakuraRecycleView extends RecyclerView {
    /**
     * One footer view for the life of this view unless addFootView replaces it. All state calls
     * act on it.
     */
    private LoadingMoreFooter footer;
    /**
     * The caller's adapter, not the ConcatAdapter. Its item count separates data positions from
     * the footer.
     */
    private Adapter dataAdapter;
    private LoadMoreListener loadMoreListener;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Starts true, so the first scroll to the footer can load. setFooterViewStatus and
     * setCanloadMore change it.
     */
    private boolean canLoadMore = true;
    /**
     * Set when a load is posted. Cleared by loadMoreComplete, loadMoreEnd and setFooterViewStatus;
     * until then onScrolled dispatches nothing more.
     */
    private boolean loadingMore;

    private final OnClickListener itemClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // This is the ConcatAdapter position. Data comes first, so it equals the data
            // position. Example: with 10 items, rows 0–9 are data and row 10 is the footer, which
            // the check below skips. NO_POSITION covers a view being removed.
            int position = getChildAdapterPosition(v);
            // The footer row comes after the data and is not an item.
            if (itemClickListener != null && position != NO_POSITION
                    && position < dataAdapter.getItemCount()) {
                // No AdapterView exists, so the parent argument is null.
                itemClickListener.onItemClick(null, v, position, getChildItemId(v));
            }
        }
    };

    public SakuraRecycleView(Context context) {
        this(context, null);
    }

    public SakuraRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new LoadingMoreFooter(context);
        // The default end text. setFooterViewStatus restores it for lists that have rows.
        footer.setEndText(context.getString(R.string.notmore));
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (itemClickListener != null) {
                    // Children attached later, whether scrolled in or recycled, are wired here,
                    // the footer row included. Nothing is undone on detach; itemClick checks the
                    // listener and the position on each press.
                    view.setOnClickListener(itemClick);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        dataAdapter = adapter;
        // A null adapter leaves the list with no footer row. Each call makes a new FooterAdapter
        // around the new adapter.
        super.setAdapter(adapter == null ? null : new ConcatAdapter(adapter, new FooterAdapter()));
    }

    /** Replaces the default footer; call before setAdapter. */
    public void addFootView(LoadingMoreFooter footView) {
        footer = footView;
    }

    public void setFootLoadingView(View view) {
        footer.setLoadingView(view);
    }

    public void setFootEndView(TextView view) {
        // Later setEndText calls write to this view.
        footer.setEndView(view);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** position is the adapter position; the parent argument is null. */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
        // Children already attached get no new attach event, so they are wired here. A null
        // listener leaves their click listeners in place, and itemClick then does nothing.
        if (listener != null) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setOnClickListener(itemClick);
            }
        }
    }

    public void setCanloadMore(boolean canLoadMore) {
        // Neither loadingMore nor the footer changes. true lets the next scroll to the footer load
        // again, provided no load is outstanding.
        this.canLoadMore = canLoadMore;
    }

    /** The page has loaded: hides the footer. */
    public void loadMoreComplete() {
        loadingMore = false;
        footer.setState(LoadingMoreFooter.STATE_HIDDEN);
    }

    /** The list has ended: shows the end layout. */
    public void loadMoreEnd() {
        loadingMore = false;
        footer.setState(LoadingMoreFooter.STATE_END);
    }

    public void clearFootViewStatus() {
        // Same as loadMoreComplete: the footer hides and loadingMore clears, and canLoadMore is
        // unchanged.
        loadMoreComplete();
    }

    /** Shows or hides the end layout with its text. */
    public void setEmptyStatus(boolean show) {
        // Only the footer changes; neither flag does, so this neither stops nor allows loading.
        footer.setState(show ? LoadingMoreFooter.STATE_END : LoadingMoreFooter.STATE_HIDDEN);
    }

    /**
     * Footer state after a page: a page shorter than pageSize ends the list, with endText (the
     * empty message) under an empty first page and the footer's own end text under a list that
     * has rows; a full page allows the next one.
     */
    public void setFooterViewStatus(int pageIndex, int size, String endText, int pageSize) {
        loadingMore = false;
        // Example with pageSize 10: a page of 10 allows the next one. Page 1 with 7 rows ends the
        // list with the footer's own text. Page 0 with 0 rows shows endText. Page 2 with 0 rows
        // also gets the footer's text, because earlier pages left rows.
        if (size < pageSize) {
            canLoadMore = false;
            // Goes through setEndText, so a null or empty endText hides the text and shows only
            // the rest of the end layout.
            footer.setEndText(pageIndex == 0 && size == 0 ? endText : getContext().getString(R.string.notmore));
            footer.setState(LoadingMoreFooter.STATE_END);
        } else {
            canLoadMore = true;
            footer.setState(LoadingMoreFooter.STATE_HIDDEN);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // The footer is on screen and the list does not fit (the user has scrolled down to it).
        if (loadMoreListener != null && canLoadMore && !loadingMore && dataAdapter != null
                && dataAdapter.getItemCount() > 0 && footer.isAttachedToWindow()
                && canScrollVertically(-1)) {
            // Set before the post, so further onScrolled calls cannot queue a second load before
            // the runnable runs.
            loadingMore = true;
            // Posted because onScrolled runs during scrolling or layout. There RecyclerView throws
            // IllegalStateException if the listener changes the adapter with notify calls.
            post(new Runnable() {
                @Override
                public void run() {
                    footer.setState(LoadingMoreFooter.STATE_LOADING);
                    loadMoreListener.onLoadMore();
                }
            });
        }
    }

    /** One row holding the footer; the footer moves into whichever row is bound. */
    private class FooterAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every footer row gets a wrapper, because a view has one parent and RecyclerView may
            // create more than one holder of this type.
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ViewGroup oldRow = (ViewGroup) footer.getParent();
            // Rebinding the row that already holds the footer leaves it in place.
            if (oldRow != holder.itemView) {
                if (oldRow != null) {
                    // addView throws IllegalStateException for a view that still has a parent, so
                    // the footer leaves its old row first.
                    oldRow.removeView(footer);
                }
                ((ViewGroup) holder.itemView).addView(footer);
            }
        }

        @Override
        public int getItemCount() {
            // Always one row, even for an empty data adapter, so the end layout can show under an
            // empty list.
            return 1;
        }
    }
}
