/*
 * Draws eight rounded rectangles at 45-degree steps around a circle, each rotated by its own step.
 * Per-item scale and alpha come from the base class's scaleFactors and alphas arrays.
 */
package app.ui.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 旋转圆角矩形
 */
public class SpinningRoundRectIndicator extends RadialIndicatorBase {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        // With a width of 100, baseLength is 10 and the circle radius is 100 / 2.5 - 10 = 30.
        // Before scaling, each rectangle spans -10 to 15 across and about -6.7 to 6.7 down.
        int baseLength = getWidth() / 10;
        for (int i = 0; i < 8; i++) {
            canvas.save();

            RadialPoint point = pointOnCircle(getWidth(), getHeight(),
                    getWidth() / 2.5f - baseLength, Math.PI / 4.0f * i);
            canvas.translate(point.x, point.y);

            // Scaling after the translate shrinks each rectangle about its own center point, not
            // about the view's corner.
            canvas.scale(scaleFactors[i], scaleFactors[i]);
            canvas.rotate(45 * i);

            paint.setAlpha(alphas[i]);

            RectF rectF = new RectF(-baseLength, -baseLength / 1.5f, baseLength * 1.5f, baseLength / 1.5f);

            canvas.drawRoundRect(rectF, 5, 5, paint);
            canvas.restore();
        }
    }
}
