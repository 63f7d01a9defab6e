/*
 * Fills the public view fields of a MessageListAdapter.ViewHolder by looking up each required
 * child of a message row by id and expected type, and clears them again in unbind. The constructor
 * must run first, and unbind may be called only once, because it drops the held target.
 */
package com.velmevia.youmi.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class MessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MessageListAdapter.ViewHolder target;

  @UiThread
  public MessageListAdapter$ViewHolder_ViewBinding(MessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the row layout lacks that id
    // or holds a different view type, so a layout change breaks binding at once rather than
    // leaving a null field.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.flItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'flItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields makes any second unbind hit the check
    // above.
    this.target = null;

    target.tvTime = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.flItem = null;
  }
}
