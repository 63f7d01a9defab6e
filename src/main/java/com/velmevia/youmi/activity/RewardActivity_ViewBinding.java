/*
 * Assigns each annotated view field of RewardActivity from the view with the matching id, checking
 * the view's type, and nulls all of them again in unbind. The one-argument constructor searches
 * the activity's whole window from its decor view. The two-argument one searches only under the
 * given root. If an id is missing or the view has the wrong class, findRequiredViewAsType throws,
 * and the message names the field. Only fields annotated with @BindView are touched here.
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

public class RewardActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here. It becomes null after unbind, which marks the bindings
   * as cleared.
   */
  public RewardActivity target;

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target) {
    // The decor view covers the whole window, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tvTitle'", TextView.class);
    target.sdvUserImage = Utils.findRequiredViewAsType(source, R.id.SimpleDraweeView, "field 'sdvUserImage'", SimpleDraweeView.class);
    target.flHead = Utils.findRequiredViewAsType(source, R.id.fl_head, "field 'flHead'", FrameLayout.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvIsbao = Utils.findRequiredViewAsType(source, R.id.tv_isbao, "field 'tvIsbao'", TextView.class);
    target.ivSuperMemberIcon = Utils.findRequiredViewAsType(source, R.id.iv_super_member_icon, "field 'ivSuperMemberIcon'", ImageView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.llUid = Utils.findRequiredViewAsType(source, R.id.ll_uid, "field 'llUid'", LinearLayout.class);
    target.tvUserVip = Utils.findRequiredViewAsType(source, R.id.tv_user_vip, "field 'tvUserVip'", TextView.class);
    target.llFabu = Utils.findRequiredViewAsType(source, R.id.ll_fabu, "field 'llFabu'", LinearLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tvBzj = Utils.findRequiredViewAsType(source, R.id.tv_bzj, "field 'tvBzj'", TextView.class);
    target.tvBzjCz = Utils.findRequiredViewAsType(source, R.id.tv_bzj_cz, "field 'tvBzjCz'", TextView.class);
    target.tvBzjTk = Utils.findRequiredViewAsType(source, R.id.tv_bzj_tk, "field 'tvBzjTk'", TextView.class);
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    // The field tvYueCz is filled from id tv_yue_mx, so the field name and the id do not match.
    target.tvYueCz = Utils.findRequiredViewAsType(source, R.id.tv_yue_mx, "field 'tvYueCz'", TextView.class);
    target.tvYueTx = Utils.findRequiredViewAsType(source, R.id.tv_yue_tx, "field 'tvYueTx'", TextView.class);
    // The tab strip and pager are required too, so initView can rely on them only after this
    // binding.
    target.commontab_layout = Utils.findRequiredViewAsType(source, R.id.commontab_layout, "field 'commontab_layout'", CommonTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding object no longer refers to the
    // activity.
    this.target = null;

    // After this the activity holds no references to these views, and any later use of them throws
    // a NullPointerException. Fields without @BindView, such as fragments and rewardFragment, are
    // left as they are.
    target.rlBack = null;
    target.tvTitle = null;
    target.sdvUserImage = null;
    target.flHead = null;
    target.tvUsername = null;
    target.tvIsbao = null;
    target.ivSuperMemberIcon = null;
    target.llUser = null;
    target.tvUserId = null;
    target.llUid = null;
    target.tvUserVip = null;
    target.llFabu = null;
    target.rlHead = null;
    target.tvBzj = null;
    target.tvBzjCz = null;
    target.tvBzjTk = null;
    target.tvYue = null;
    target.tvYueCz = null;
    target.tvYueTx = null;
    target.commontab_layout = null;
    target.viewpager = null;
  }
}
