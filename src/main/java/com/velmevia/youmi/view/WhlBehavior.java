/*
 * Changes the app bar's nested-scroll handling so that a fling suppresses the base stop logic:
 * onNestedFling raises isFlinging, onStopNestedScroll skips the base class while it is raised, and
 * a non-touch pre-scroll lowers it again. So the stop of a touch scroll that ended in a fling is
 * skipped, but once the fling's non-touch scrolling has begun, its later stop reaches the base
 * class.
 */
package com.velmevia.youmi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class WhlBehavior extends AppBarLayout.Behavior {

    public boolean isFlinging = false;

    @Override

    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {

        isFlinging = true;

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);

    }

    @Override

    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

        // A non-touch pre-scroll means the fling is now driving the scroll, so the flag is cleared
        // to let that scroll's stop through.
        if (type == ViewCompat.TYPE_NON_TOUCH) {

            isFlinging = false;

        }
    }

    @Override

    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {

        if (!isFlinging) {

            super.onStopNestedScroll(coordinatorLayout, child, target, type);

        }

    }

    public WhlBehavior() {

    }

    /**
     * This constructor lets the behavior be declared from layout attributes.
     */
    public WhlBehavior(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

}
