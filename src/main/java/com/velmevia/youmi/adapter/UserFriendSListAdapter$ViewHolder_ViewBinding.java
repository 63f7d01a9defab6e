/*
 * Fills a UserFriendSListAdapter.ViewHolder's view fields from an inflated row and clears them
 * again. The constructor must run before any field is read, and unbind may run only once; the
 * holder's constructor reaches this class through ButterKnife.bind.
 */
package com.velmevia.youmi.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;

public class UserFriendSListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public UserFriendSListAdapter.ViewHolder target;

  @UiThread
  public UserFriendSListAdapter$ViewHolder_ViewBinding(UserFriendSListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type; the
    // quoted text names the field in that error.
    target.SimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.SimpleDraweeView, "field 'SimpleDraweeView'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.btnGuanzhu = Utils.findRequiredViewAsType(source, R.id.btn_guanzhu, "field 'btnGuanzhu'", Button.class);
    target.flItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'flItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFriendSListAdapter.ViewHolder target = this.target;
    // A second unbind throws here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.SimpleDraweeView = null;
    target.tvName = null;
    target.tvTime = null;
    target.btnGuanzhu = null;
    target.flItem = null;
  }
}
