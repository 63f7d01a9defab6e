/*
 * Fills a UserRenWuListAdapter.ViewHolder's eleven view fields from an inflated task row and
 * clears them again. The constructor must run before the holder reads any field, and unbind may
 * run only once. ButterKnife.bind in the holder's constructor reaches this class.
 */
package com.velmevia.youmi.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;

public class UserRenWuListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind sets it to null, which marks the binding as cleared.
   */
  public UserRenWuListAdapter.ViewHolder target;

  @UiThread
  public UserRenWuListAdapter$ViewHolder_ViewBinding(UserRenWuListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws, and the quoted text
    // names the field in the error message.
    target.SimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.SimpleDraweeView, "field 'SimpleDraweeView'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The fields named imgBao, imgDing and imgTui receive TextViews bound to the tv_bao, tv_ding
    // and tv_tui ids.
    target.imgBao = Utils.findRequiredViewAsType(source, R.id.tv_bao, "field 'imgBao'", TextView.class);
    target.imgDing = Utils.findRequiredViewAsType(source, R.id.tv_ding, "field 'imgDing'", TextView.class);
    target.imgTui = Utils.findRequiredViewAsType(source, R.id.tv_tui, "field 'imgTui'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvRenwuName = Utils.findRequiredViewAsType(source, R.id.tv_renwu_name, "field 'tvRenwuName'", TextView.class);
    target.tvRenwuYwc = Utils.findRequiredViewAsType(source, R.id.tv_renwu_ywc, "field 'tvRenwuYwc'", TextView.class);
    target.tvRenwuSy = Utils.findRequiredViewAsType(source, R.id.tv_renwu_sy, "field 'tvRenwuSy'", TextView.class);
    target.flItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'flItem'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRenWuListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.SimpleDraweeView = null;
    target.tvTitle = null;
    target.imgBao = null;
    target.imgDing = null;
    target.imgTui = null;
    target.tvMoney = null;
    target.tvType = null;
    target.tvRenwuName = null;
    target.tvRenwuYwc = null;
    target.tvRenwuSy = null;
    target.flItem = null;
  }
}
