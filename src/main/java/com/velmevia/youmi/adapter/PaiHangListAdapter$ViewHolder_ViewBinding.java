/*
 * Binds and clears the view fields of a ranking row holder. The ButterKnife.bind call in
 * PaiHangListAdapter.ViewHolder reaches this class by name, and its constructor fills all seven
 * fields from the row view; unbind resets them.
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

public class PaiHangListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PaiHangListAdapter.ViewHolder target;

  @UiThread
  public PaiHangListAdapter$ViewHolder_ViewBinding(PaiHangListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, so item_paihang must hold all
    // seven ids with these types, with fl_item as a FrameLayout.
    target.tvCartnum = Utils.findRequiredViewAsType(source, R.id.tv_Cartnum, "field 'tvCartnum'", TextView.class);
    target.SimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.SimpleDraweeView, "field 'SimpleDraweeView'", SimpleDraweeView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tvJiangli = Utils.findRequiredViewAsType(source, R.id.tv_jiangli, "field 'tvJiangli'", TextView.class);
    target.tvDs = Utils.findRequiredViewAsType(source, R.id.tv_ds, "field 'tvDs'", TextView.class);
    target.flItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'flItem'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiHangListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCartnum = null;
    target.SimpleDraweeView = null;
    target.tvUser = null;
    target.tvUserId = null;
    target.tvJiangli = null;
    target.tvDs = null;
    target.flItem = null;
  }
}
