/*
 * A mutable float coordinate pair, returned by pointOnCircle.
 */
package app.ui.indicator;

/**
 * 圆周上的一个点
 */
public class RadialPoint {
    public float x;
    public float y;

    public RadialPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
