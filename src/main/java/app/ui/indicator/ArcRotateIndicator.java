/*
 * Loading indicator that draws one arc outline and spins the target view without end.
 */
package app.ui.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.wang.avi.indicator.BaseIndicatorController;

import java.util.ArrayList;
import java.util.List;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class ArcRotateIndicator extends BaseIndicatorController {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // Sweeps 120 degrees starting at -60, so the arc is centered on the right side (0
        // degrees). With useCenter false, no radius lines are drawn.
        canvas.drawArc(rectF, -60, 120, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // The keyframes 0, 180 and 360 make one full turn every 600 ms. The animator is started
        // here and then also returned in the list.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(getTarget(), "rotation", 0f, 180,
                360);
        rotateAnimator.setDuration(600L);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.start();

        animators.add(rotateAnimator);

        return animators;
    }
}
