/*
 * Binds FriendListActivity's back button, tab layout and pager by id and clears them on unbind. A
 * required view that is missing throws, and a second unbind also throws.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;
import com.velmevia.youmi.view.tablayout.CommonTabLayout;

public class FriendListActivity_ViewBinding implements Unbinder {
    public FriendListActivity target;

    @UiThread
    public FriendListActivity_ViewBinding(FriendListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendListActivity_ViewBinding(FriendListActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
        // The tab layout is the app's own CommonTabLayout, so the cast fails if the layout
        // declares another type at this id.
        target.commontab_layout = Utils.findRequiredViewAsType(source, R.id.commontab_layout, "field 'commontab_layout'", CommonTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendListActivity target = this.target;
        // A null target marks the binding as cleared, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.commontab_layout = null;
        target.viewpager = null;
    }
}
