/*
 * Connects the five view fields of a UserAttentionListAdapter row holder to the views with
 * matching ids in the row layout, and clears them again. The constructor stores the holder and
 * looks up each view. unbind clears the stored reference first and then every field, so a binding
 * can be released only once.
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

public class UserAttentionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public UserAttentionListAdapter.ViewHolder holder;

  @UiThread
  public UserAttentionListAdapter$ViewHolder_ViewBinding(UserAttentionListAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws if its id is missing or the view has another type, and the string names
    // the field for the message.
    holder.SimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.SimpleDraweeView, "field 'SimpleDraweeView'", SimpleDraweeView.class);
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    holder.btnGuanzhu = Utils.findRequiredViewAsType(source, R.id.btn_guanzhu, "field 'btnGuanzhu'", Button.class);
    holder.flItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'flItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAttentionListAdapter.ViewHolder holder = this.holder;
    // A null reference means unbind already ran, so a second call throws rather than passing
    // silently.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.SimpleDraweeView = null;
    holder.tvName = null;
    holder.tvTime = null;
    holder.btnGuanzhu = null;
    holder.flItem = null;
  }
}
