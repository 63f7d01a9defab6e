// Stand-in for BGASwipeBackLayout (not served here): only the members this app calls.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;

import androidx.annotation.DrawableRes;

/**
 * Closes an activity for the back key and for a finished swipe. No swipe-back layout is attached
 * here (the app's delegate declines swipe-back), so the setters have nothing to configure and
 * nothing is ever sliding.
 */
public class BGASwipeBackHelper {
    private final Activity activity;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
    }

    /**
     * This setter and the seven after it ignore their argument and only return this, unlike the
     * library, whose setters configure the swipe-back layout it attaches.
     */
    public BGASwipeBackHelper setSwipeBackEnable(boolean swipeBackEnable) {
        return this;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean isOnlyTrackingLeftEdge) {
        return this;
    }

    public BGASwipeBackHelper setIsWeChatStyle(boolean isWeChatStyle) {
        return this;
    }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean isNeedShowShadow) {
        return this;
    }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean isShadowAlphaGradient) {
        return this;
    }

    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) {
        return this;
    }

    public BGASwipeBackHelper setShadowResId(@DrawableRes int shadowResId) {
        return this;
    }

    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) {
        return this;
    }

    /** Whether a swipe is moving the page now. */
    public boolean isSliding() {
        return false;
    }

    /** Closes the activity (back key). */
    public void backward() {
        // The library also plays its backward slide animation after finishing; here the activity
        // closes with no transition override.
        activity.finish();
    }

    /** Closes the activity after a finished swipe, which has already moved the page away. */
    public void swipeBackward() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }
}
