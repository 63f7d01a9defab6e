/*
 * The Builder collects the draw mode and up to two PaintDividers. getItemOffsets reserves space
 * only when lines go outside the items. onDrawOver runs after the children are drawn, so the lines
 * lie on top of the item content. Which lines an item gets depends only on its adapter position
 * and the span count, so every item must occupy one span.
 */
package com.velmevia.youmi.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmevia.youmi.view.decoration.divider.PaintDivider;

/**
 * Draws lines between the columns and between the rows of a grid (none on the outer edges). Drawn
 * inside each item, or in extra space next to it.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final boolean drawInside;
    private final PaintDivider columnDivider;
    private final PaintDivider rowDivider;

    /**
     * A null divider means no line and no space for it. drawInside defaults to false.
     */
    private GridItemDecoration(Builder builder) {
        drawInside = builder.drawInside;
        columnDivider = builder.columnDivider;
        rowDivider = builder.rowDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!drawInside) {
            // Right and bottom space go to every item, last column and last row included; only the
            // drawing skips those edges.
            outRect.set(0, 0, columnDivider == null ? 0 : columnDivider.getSize(),
                    rowDivider == null ? 0 : rowDivider.getSize());
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = layoutManager instanceof GridLayoutManager
                ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        int itemCount = state.getItemCount();
        // Start of the last row. Example: itemCount 10 and spanCount 3 give 10-1-(9%3) = 9, so
        // positions 0–8 get row lines. itemCount 9 gives 8-2 = 6, so positions 6–8 form the last
        // row.
        int lastRowStart = itemCount - 1 - (itemCount - 1) % spanCount;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // A child being removed has no position and gets no lines.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // 0 for the last column. With 3 spans, positions 2, 5 and 8 get no column line.
            if (columnDivider != null && (position + 1) % spanCount != 0) {
                float half = columnDivider.getSize() / 2f;
                // The stroke is centred at half its width from the edge. Inside mode lies just
                // within the right edge, and outside mode in the gap getItemOffsets reserved.
                // Example: size 4 draws at right-2 or right+2.
                float x = drawInside ? child.getRight() - half : child.getRight() + half;
                columnDivider.draw(c, x, child.getTop(), x, child.getBottom());
            }
            if (rowDivider != null && position < lastRowStart) {
                float half = rowDivider.getSize() / 2f;
                // Same centring as the column line, on the bottom edge.
                float y = drawInside ? child.getBottom() - half : child.getBottom() + half;
                rowDivider.draw(c, child.getLeft(), y, child.getRight(), y);
            }
        }
    }

    /**
     * Every setter returns the builder for chaining. build() copies the current values, so later
     * builder calls do not change a built decoration.
     */
    public static class Builder {
        private boolean drawInside;
        private PaintDivider columnDivider;
        private PaintDivider rowDivider;

        public Builder(Context context) {
        }

        /** true: the lines are drawn inside the items; false: the items get space for them. */
        public Builder drawInsideEachOfItem(boolean drawInside) {
            this.drawInside = drawInside;
            return this;
        }

        public Builder columnDivider(PaintDivider divider) {
            columnDivider = divider;
            return this;
        }

        public Builder rowDivider(PaintDivider divider) {
            rowDivider = divider;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
