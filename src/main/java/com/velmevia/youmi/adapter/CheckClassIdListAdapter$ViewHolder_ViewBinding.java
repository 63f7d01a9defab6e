/*
 * Binds a class row's CheckBox and its FrameLayout container to CheckClassIdListAdapter.ViewHolder
 * fields, and clears them on unbind. Both lookups are required and type-checked, so
 * item_check_classid must declare tv_classid as a CheckBox and fl_item as a FrameLayout.
 */
package com.velmevia.youmi.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class CheckClassIdListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CheckClassIdListAdapter.ViewHolder holder;

  @UiThread
  public CheckClassIdListAdapter$ViewHolder_ViewBinding(CheckClassIdListAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;
    holder.tvClassid = Utils.findRequiredViewAsType(source, R.id.tv_classid, "field 'tvClassid'", CheckBox.class);
    holder.flItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'flItem'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.holder is nulled before the fields are cleared, which makes a second unbind throw
    // IllegalStateException.
    CheckClassIdListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvClassid = null;
    holder.flItem = null;
  }
}
