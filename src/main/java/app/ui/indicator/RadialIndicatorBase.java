/*
 * Drives eight indicator elements with two looping animators each, one for scale and one for
 * alpha, staggered so the dip travels around the circle. Every animator update writes into
 * scaleFactors or alphas at that element's index and requests a redraw. Subclasses read both
 * arrays when drawing and can place elements with pointOnCircle.
 */
package app.ui.indicator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.wang.avi.indicator.BaseIndicatorController;

import java.util.ArrayList;
import java.util.List;

/**
 * 八个元素围成一圈，依次缩小变淡再恢复；子类负责画出每个元素
 */
public abstract class RadialIndicatorBase extends BaseIndicatorController {

    private static final int COUNT = 8;

    /**
     * Indexed 0 to COUNT-1; each element stays at full size until its scale animator first updates
     * it.
     */
    public float[] scaleFactors = {1, 1, 1, 1, 1, 1, 1, 1};

    /**
     * Indexed like scaleFactors; 255 is fully opaque, and each animation cycle dips to 77.
     */
    public int[] alphas = {255, 255, 255, 255, 255, 255, 255, 255};

    /**
     * 以 (w/2, h/2) 为圆心、r 为半径的圆上，角度为 angle（弧度）的点
     */
    public RadialPoint pointOnCircle(int w, int h, float r, double angle) {
        // w / 2 is integer division, so an odd width of 101 puts the centre at 50. Example: w = h
        // = 100, r = 40 and angle 0 give (90, 50).
        float x = (float) (w / 2 + r * Math.cos(angle));
        float y = (float) (h / 2 + r * Math.sin(angle));
        return new RadialPoint(x, y);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < COUNT; i++) {
            final int index = i;
            // Element i starts 120 ms after element i-1, so element 7 begins at 840 ms, inside the
            // first 1000 ms cycle.
            long delay = i * 120L;

            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.4f, 1);
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delay);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleFactors[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            scaleAnim.start();

            ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 77, 255);
            alphaAnim.setDuration(1000);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnim.setStartDelay(delay);
            alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alphas[index] = (int) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            alphaAnim.start();

            // Both animators are already started above; the returned list only hands them to the
            // caller.
            animators.add(scaleAnim);
            animators.add(alphaAnim);
        }
        return animators;
    }
}
