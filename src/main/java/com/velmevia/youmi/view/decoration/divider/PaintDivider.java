/*
 * Wraps a Paint for the grid decoration, which asks getSize for the space to reserve and calls
 * draw for each line. One Path is reused across all draws.
 */
package com.velmevia.youmi.view.decoration.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A divider line drawn with the given paint (its stroke width is the divider's size).
 */
public class PaintDivider {
    private final Paint paint;
    private final Path path = new Path();

    public PaintDivider(Paint paint) {
        this.paint = paint;
    }

    public int getSize() {
        // Rounds the stroke width up and never reports less than 1. Example: width 0 gives 1, and
        // 2.5 gives 3.
        return Math.max(1, (int) Math.ceil(paint.getStrokeWidth()));
    }

    /** Drawn as a path, so a dash path effect shows on hardware canvases too. */
    public void draw(Canvas canvas, float startX, float startY, float stopX, float stopY) {
        // The Path is shared between calls, so it is cleared before each line.
        path.reset();
        path.moveTo(startX, startY);
        path.lineTo(stopX, stopY);
        canvas.drawPath(path, paint);
    }
}
