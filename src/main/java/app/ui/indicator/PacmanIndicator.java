/*
 * Animated indicator in which a mouth, drawn as two 270-degree pie wedges, opens and closes while
 * a dot moves from the right edge toward the center and fades. Four endless 650 ms animators write
 * circleX, alpha, upperAngle and lowerAngle, and each one calls postInvalidate. draw reads those
 * fields on the next frame, so the fields are the only state shared between animation and drawing.
 */
package app.ui.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import com.wang.avi.indicator.BaseIndicatorController;

import java.util.ArrayList;
import java.util.List;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public class PacmanIndicator extends BaseIndicatorController {

    /**
     * Center x of the dot; set only by moveAnim, and 0 until its first update.
     */
    public float circleX;

    public float upperAngle;

    public float lowerAngle;

    /**
     * Alpha of the dot, animated between 255 and 122. It is 0, so the dot is invisible, until the
     * first update.
     */
    public int alpha;


    private void drawDot(Canvas canvas, Paint paint) {
        // getWidth() / 11 is integer division done before the float conversion, so a width of 100
        // gives a radius of 9, not 9.09.
        float radius = getWidth() / 11;
        paint.setAlpha(alpha);
        canvas.drawCircle(circleX, getHeight() / 2, radius, paint);
    }

    private void drawPacman(Canvas canvas, Paint paint) {
        // The integer half-sizes become the pivot. The wedge bounds are centered on the origin
        // with a radius of half-size / 1.7, so a 100-pixel square gives about 29.4 pixels.
        float translateX = getWidth() / 2;
        float translateY = getHeight() / 2;
        RectF rectF = new RectF(-translateX / 1.7f, -translateY / 1.7f, translateX / 1.7f,
                translateY / 1.7f);
        canvas.save();
        canvas.translate(translateX, translateY);
        // Each wedge fills the other's missing quadrant, so the circle is closed at 0 degrees. At
        // upperAngle 45 and lowerAngle -45, both wedges cover only 45 to 315 degrees, which leaves
        // a 90-degree mouth facing right.
        canvas.rotate(upperAngle);
        // Reset to opaque because drawDot leaves the shared paint at the dot's alpha from the
        // previous frame.
        paint.setAlpha(255);
        canvas.drawArc(rectF, 0, 270, true, paint);
        canvas.restore();

        canvas.save();
        canvas.translate(translateX, translateY);
        canvas.rotate(lowerAngle);
        paint.setAlpha(255);
        canvas.drawArc(rectF, 90, 270, true, paint);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The wedges are drawn first at full alpha, then the dot on top with its animated alpha.
        drawPacman(canvas, paint);
        drawDot(canvas, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();


        // All four animators use the size at creation time. With a width of 100, the radius is 9
        // and the dot runs from 91 to 50, at constant speed under the linear interpolator.
        float radius = getWidth() / 11;
        ValueAnimator moveAnim = ValueAnimator.ofFloat(getWidth() - radius, getWidth() / 2);
        moveAnim.setDuration(650L);
        moveAnim.setInterpolator(new LinearInterpolator());
        moveAnim.setRepeatCount(ValueAnimator.INFINITE);
        moveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circleX = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        moveAnim.start();


        // Fades with the same 650 ms period as the move. Each repeat restarts from 255, so the dot
        // returns opaque to the right edge.
        ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 122);
        alphaAnim.setDuration(650L);
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        alphaAnim.start();


        // The keyframes 0, 45 and 0 open and close the mouth once per cycle, in step with the dot;
        // lowerAnim mirrors this with negative angles.
        ValueAnimator upperAnim = ValueAnimator.ofFloat(0f, 45f, 0f);
        upperAnim.setDuration(650L);
        upperAnim.setRepeatCount(ValueAnimator.INFINITE);
        upperAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                upperAngle = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        upperAnim.start();

        ValueAnimator lowerAnim = ValueAnimator.ofFloat(0f, -45f, 0f);
        lowerAnim.setDuration(650L);
        lowerAnim.setRepeatCount(ValueAnimator.INFINITE);
        lowerAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lowerAngle = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        lowerAnim.start();

        // Every animator is already running; the list only hands them back.
        animators.add(moveAnim);
        animators.add(alphaAnim);
        animators.add(upperAnim);
        animators.add(lowerAnim);

        return animators;
    }
}
