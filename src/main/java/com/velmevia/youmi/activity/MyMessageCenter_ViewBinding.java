/*
 * Connects MyMessageCenter's back button, three category rows and three badge views to its layout,
 * and nulls them again on unbind. The single-argument constructor searches the window's decor
 * view; the other accepts any root view that holds those ids. Each lookup throws if an id is
 * missing or has the wrong class, and unbind throws if called a second time.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class MyMessageCenter_ViewBinding implements Unbinder {
    public MyMessageCenter activity;

    @UiThread
    public MyMessageCenter_ViewBinding(MyMessageCenter activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MyMessageCenter_ViewBinding(MyMessageCenter activity, View rootView) {
        // unbind later clears this stored reference; while it is non-null, the fields below count
        // as bound.
        this.activity = activity;
        activity.rlBack = Utils.findRequiredViewAsType(rootView, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
        activity.llChatTask = Utils.findRequiredViewAsType(rootView, R.id.ll_chat_task, "field 'llChatTask'", LinearLayout.class);
        activity.llChatBjubao = Utils.findRequiredViewAsType(rootView, R.id.ll_chat_bjubao, "field 'llChatBjubao'", LinearLayout.class);
        activity.llChatJubao = Utils.findRequiredViewAsType(rootView, R.id.ll_chat_jubao, "field 'llChatJubao'", LinearLayout.class);
        activity.tvChatNewFlag = Utils.findRequiredViewAsType(rootView, R.id.tv_chat_new_flag, "field 'tvChatNewFlag'", TextView.class);
        activity.tvJubaoNewFlag = Utils.findRequiredViewAsType(rootView, R.id.tv_jubao_new_flag, "field 'tvJubaoNewFlag'", TextView.class);
        activity.tvBjubaoNewFlag = Utils.findRequiredViewAsType(rootView, R.id.tv_bjubao_new_flag, "field 'tvBjubaoNewFlag'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MyMessageCenter activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any repeat call is rejected by the check above.
        this.activity = null;
        activity.rlBack = null;
        activity.llChatTask = null;
        activity.llChatBjubao = null;
        activity.llChatJubao = null;
        activity.tvChatNewFlag = null;
        activity.tvJubaoNewFlag = null;
        activity.tvBjubaoNewFlag = null;

    }
}
