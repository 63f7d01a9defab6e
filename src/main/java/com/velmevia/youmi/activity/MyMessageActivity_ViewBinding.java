/*
 * Connects the view fields of MyMessageActivity to the views in its layout and later clears them.
 * The one-argument constructor takes the activity window's decor view as the root and hands off to
 * the two-argument constructor. That constructor finds each view by id, checks its class and
 * assigns the matching field. unbind then drops the activity reference and nulls every field it
 * set. Binding must happen after the content view is inflated, and unbind may run only once.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;

/**
 * Holds the activity only between construction and unbind; a null reference marks the binding as
 * already cleared.
 */
public class MyMessageActivity_ViewBinding implements Unbinder {
    public MyMessageActivity activity;

    @UiThread
    public MyMessageActivity_ViewBinding(MyMessageActivity activity) {
        // The decor view is the root of the whole window, so every id in the content layout can be
        // reached from it, but only once that layout has been inflated.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MyMessageActivity_ViewBinding(MyMessageActivity activity, View rootView) {
        this.activity = activity;
        // Each lookup throws, naming the field from the description string, if the id is missing
        // or the view is not of the given class, so a layout change shows up at bind time rather
        // than as a null later.
        activity.rlBack = Utils.findRequiredViewAsType(rootView, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
        activity.tvTitle = Utils.findRequiredViewAsType(rootView, R.id.tv_Title, "field 'tvTitle'", TextView.class);

        activity.tvChangeHead = Utils.findRequiredViewAsType(rootView, R.id.tv_change_head, "field 'tvChangeHead'", TextView.class);
        activity.sdwUserHeadImage = Utils.findRequiredViewAsType(rootView, R.id.SimpleDraweeView, "field 'sdwUserHeadImage'", SimpleDraweeView.class);
        activity.rlChangeTouxiang = Utils.findRequiredViewAsType(rootView, R.id.rl_change_touxiang, "field 'rlChangeTouxiang'", LinearLayout.class);
        activity.tvName = Utils.findRequiredViewAsType(rootView, R.id.tv_name, "field 'tvName'", TextView.class);
        activity.tvMobile = Utils.findRequiredViewAsType(rootView, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        activity.rChangeName = Utils.findRequiredViewAsType(rootView, R.id.r_change_name, "field 'rChangeName'", LinearLayout.class);
        activity.tvSubmit = Utils.findRequiredViewAsType(rootView, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        activity.sdwWxImg = Utils.findRequiredViewAsType(rootView, R.id.sdw_wx_img, "field 'sdwWxImg'", SimpleDraweeView.class);
        activity.tvWxName = Utils.findRequiredViewAsType(rootView, R.id.tv_wx_name, "field 'tvWxName'", TextView.class);
        activity.llWexinInfo = Utils.findRequiredViewAsType(rootView, R.id.ll_weixin_info, "field 'llWexinInfo'", LinearLayout.class);
        activity.tvBangding = Utils.findRequiredViewAsType(rootView, R.id.tv_bangding, "field 'tvBangding'", TextView.class);
        activity.tvAlipayName = Utils.findRequiredViewAsType(rootView, R.id.tv_alipay_name, "field 'tvAlipayName'", TextView.class);
        activity.tvAlipayAccount = Utils.findRequiredViewAsType(rootView, R.id.tv_alipay_account, "field 'tvAlipayAccount'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MyMessageActivity activity = this.activity;
        // A second unbind call finds the reference already null and throws instead of passing
        // silently.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so any later unbind call is
        // stopped by the check above.
        this.activity = null;
        activity.rlBack = null;
        activity.tvTitle = null;

        activity.tvChangeHead = null;
        activity.sdwUserHeadImage = null;
        activity.rlChangeTouxiang = null;
        activity.tvName = null;
        activity.tvMobile = null;
        activity.rChangeName = null;
        activity.tvSubmit = null;
        activity.sdwWxImg = null;
        activity.tvWxName = null;
        activity.llWexinInfo = null;
        activity.tvBangding = null;
        activity.tvAlipayName = null;
        activity.tvAlipayAccount = null;

    }
}
