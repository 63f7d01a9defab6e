/*
 * Binds the profile screen's views into UserDetailActivity's public fields and clears them again,
 * doing at runtime what the activity's @BindView annotations declare. The constructor resolves
 * every id under one root view and assigns it, so after it returns every field below is non-null.
 * unbind reverses this once and leaves the binding unusable. The activity reaches its views only
 * through these fields, so any field read before binding or after unbind is null.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;
import com.velmevia.youmi.view.tablayout.CommonTabLayout;

public class UserDetailActivity_ViewBinding implements Unbinder {
    public UserDetailActivity target;

    @UiThread
    public UserDetailActivity_ViewBinding(UserDetailActivity target) {
        // The one-argument form searches the whole window through its decor view, which is what
        // binding from the activity itself relies on.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or its view has another class,
        // naming the field in the message. The ids here must stay in step with the layout and with
        // the @BindView ids on the activity.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
        target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", FrameLayout.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.SimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.SimpleDraweeView, "field 'SimpleDraweeView'", SimpleDraweeView.class);
        target.flHead = Utils.findRequiredViewAsType(source, R.id.fl_head, "field 'flHead'", FrameLayout.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvIsbao = Utils.findRequiredViewAsType(source, R.id.tv_bao, "field 'tvIsbao'", TextView.class);
        target.ivSuperMemberIcon = Utils.findRequiredViewAsType(source, R.id.iv_super_member_icon, "field 'ivSuperMemberIcon'", ImageView.class);
        target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
        target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
        target.llUid = Utils.findRequiredViewAsType(source, R.id.ll_uid, "field 'llUid'", LinearLayout.class);
        target.tvUserVip = Utils.findRequiredViewAsType(source, R.id.tv_user_vip, "field 'tvUserVip'", TextView.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        target.tvBzj = Utils.findRequiredViewAsType(source, R.id.tv_bzj, "field 'tvBzj'", TextView.class);
        target.tvFrw = Utils.findRequiredViewAsType(source, R.id.tv_frw, "field 'tvFrw'", TextView.class);
        target.tvCjs = Utils.findRequiredViewAsType(source, R.id.tv_cjs, "field 'tvCjs'", TextView.class);
        target.tvJdrw = Utils.findRequiredViewAsType(source, R.id.tv_jdrw, "field 'tvJdrw'", TextView.class);
        target.tvBts = Utils.findRequiredViewAsType(source, R.id.tv_bts, "field 'tvBts'", TextView.class);
        target.tvSs = Utils.findRequiredViewAsType(source, R.id.tv_ss, "field 'tvSs'", TextView.class);
        target.tvGaunzhuMe = Utils.findRequiredViewAsType(source, R.id.tv_gaunzhu_me, "field 'tvGaunzhuMe'", TextView.class);
        // The tab strip and pager are looked up under the same rules; the activity's initView
        // calls methods on both, so both must exist in the layout.
        target.commontab_layout = Utils.findRequiredViewAsType(source, R.id.commontab_layout, "field 'commontab_layout'", CommonTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDetailActivity target = this.target;
        // Clearing target first makes this a one-shot call: a repeated unbind throws rather than
        // nulling fields of an activity it no longer holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the views and their hierarchy be collected even while the
        // activity object is still referenced.
        target.rlBack = null;
        target.rlMore = null;
        target.rlTitle = null;
        target.SimpleDraweeView = null;
        target.flHead = null;
        target.tvUsername = null;
        target.tvIsbao = null;
        target.ivSuperMemberIcon = null;
        target.llUser = null;
        target.tvUserId = null;
        target.llUid = null;
        target.tvUserVip = null;
        target.rlHead = null;
        target.tvBzj = null;
        target.tvFrw = null;
        target.tvCjs = null;
        target.tvJdrw = null;
        target.tvBts = null;
        target.tvSs = null;
        target.tvGaunzhuMe = null;
        target.commontab_layout = null;
        target.viewpager = null;
    }
}
