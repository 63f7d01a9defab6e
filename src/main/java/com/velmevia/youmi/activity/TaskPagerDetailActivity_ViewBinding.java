/*
 * Finds the three views of TaskPagerDetailActivity in a root view and assigns them to the
 * activity's fields. Each lookup is required and checked against the field's type. unbind nulls
 * those fields and drops the target, and it can run only once.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class TaskPagerDetailActivity_ViewBinding implements Unbinder {
    public TaskPagerDetailActivity target;

    @UiThread
    public TaskPagerDetailActivity_ViewBinding(TaskPagerDetailActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskPagerDetailActivity_ViewBinding(TaskPagerDetailActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
        target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", FrameLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TaskPagerDetailActivity target = this.target;
        // target was nulled by the first unbind, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.rlMore = null;
        target.viewpager = null;
    }
}
