package app.ui.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.wang.avi.indicator.BaseIndicatorController;

import java.util.ArrayList;
import java.util.List;

import e.o.a.a_2;
import e.o.a.l;

public class ArcRotateIndicator extends BaseIndicatorController {
    @Override
    public void a(Canvas canvas, Paint paint) {
        RectF rectF = new RectF(0, 0, d(), b());
        canvas.drawArc(rectF, -60, 120, false, paint);
    }

    @Override
    public List<a_2> a() {
        List<a_2> animators = new ArrayList<>();
        l rotateAnimator = l.a(c(), "rotation", 0f, 180,
                360);
        rotateAnimator.a(600L);
        rotateAnimator.a(-1);
        rotateAnimator.j();

        animators.add(rotateAnimator);

        return animators;
    }
}
