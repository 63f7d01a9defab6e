package app.ui.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import com.wang.avi.indicator.BaseIndicatorController;

import java.util.ArrayList;
import java.util.List;

import e.o.a.a_2;
import e.o.a.q;

public class PacmanIndicator extends BaseIndicatorController {

    public float circleX;

    public float upperAngle;

    public float lowerAngle;

    public int alpha;


    private void drawDot(Canvas canvas, Paint paint) {
        float radius = d() / 11;
        paint.setAlpha(alpha);
        canvas.drawCircle(circleX, b() / 2, radius, paint);
    }

    private void drawPacman(Canvas canvas, Paint paint) {
        float translateX = d() / 2;
        float translateY = b() / 2;
        RectF rectF = new RectF(-translateX / 1.7f, -translateY / 1.7f, translateX / 1.7f,
                translateY / 1.7f);
        canvas.save();
        canvas.translate(translateX, translateY);
        canvas.rotate(upperAngle);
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
    public void a(Canvas canvas, Paint paint) {
        drawPacman(canvas, paint);
        drawDot(canvas, paint);
    }

    @Override
    public List<a_2> a() {
        List<a_2> animators = new ArrayList<>();


        float radius = d() / 11;
        q moveAnim = q.b(d() - radius, d() / 2);
        moveAnim.a(650L);
        moveAnim.a(new LinearInterpolator());
        moveAnim.a(-1);
        moveAnim.a(new q.g_2() {
            @Override
            public void a(q animation) {
                circleX = (float) animation.l();
                f();
            }
        });
        moveAnim.j();


        q alphaAnim = q.b(255, 122);
        alphaAnim.a(650L);
        alphaAnim.a(-1);
        alphaAnim.a(new q.g_2() {
            @Override
            public void a(q animation) {
                alpha = (int) animation.l();
                f();
            }
        });
        alphaAnim.j();


        q upperAnim = q.b(0f, 45f, 0f);
        upperAnim.a(650L);
        upperAnim.a(-1);
        upperAnim.a(new q.g_2() {
            @Override
            public void a(q animation) {
                upperAngle = (float) animation.l();
                f();
            }
        });
        upperAnim.j();

        q lowerAnim = q.b(0f, -45f, 0f);
        lowerAnim.a(650L);
        lowerAnim.a(-1);
        lowerAnim.a(new q.g_2() {
            @Override
            public void a(q animation) {
                lowerAngle = (float) animation.l();
                f();
            }
        });
        lowerAnim.j();

        animators.add(moveAnim);
        animators.add(alphaAnim);
        animators.add(upperAnim);
        animators.add(lowerAnim);

        return animators;
    }
}
