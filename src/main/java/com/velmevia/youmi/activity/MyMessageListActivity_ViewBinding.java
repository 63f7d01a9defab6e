/*
 * Connects MyMessageListActivity's back button, title, list and refresh layout to its layout by id
 * and class, and clears them on unbind. Each lookup throws if an id is missing or has the wrong
 * class, and unbind throws on a second call.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;
import com.velmevia.youmi.view.JRefreshLayout;
import com.velmevia.youmi.view.SakuraRecycleView;

public class MyMessageListActivity_ViewBinding implements Unbinder {
    public MyMessageListActivity activity;

    @UiThread
    public MyMessageListActivity_ViewBinding(MyMessageListActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MyMessageListActivity_ViewBinding(MyMessageListActivity activity, View rootView) {
        // Kept until unbind, which needs it to reach the fields it must null.
        this.activity = activity;
        activity.rlBack = Utils.findRequiredViewAsType(rootView, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
        activity.tvTitle = Utils.findRequiredViewAsType(rootView, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The list and refresh layout are looked up as the custom classes whose methods the
        // activity calls, so a layout that uses plain views for these ids fails here.
        activity.rvMsgListList = Utils.findRequiredViewAsType(rootView, R.id.rv_msg_list_list, "field 'rvMsgListList'", SakuraRecycleView.class);
        activity.refreshLayoutWork = Utils.findRequiredViewAsType(rootView, R.id.refreshLayout_work, "field 'refreshLayoutWork'", JRefreshLayout.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        MyMessageListActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.rlBack = null;
        activity.tvTitle = null;
        activity.rvMsgListList = null;
        activity.refreshLayoutWork = null;

    }
}
