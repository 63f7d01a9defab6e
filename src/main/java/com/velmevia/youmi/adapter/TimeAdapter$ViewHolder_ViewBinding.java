/*
 * Fills the two TextView fields of a TimeAdapter row holder from its layout, and nulls them on
 * unbind, which may happen only once.
 */
package com.velmevia.youmi.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class TimeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TimeAdapter.ViewHolder holder;

  @UiThread
  public TimeAdapter$ViewHolder_ViewBinding(TimeAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // A missing or wrongly typed view fails the bind at once, and the error names the field.
    holder.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", TextView.class);
    holder.itemValue = Utils.findRequiredViewAsType(source, R.id.item_value, "field 'itemValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeAdapter.ViewHolder holder = this.holder;
    // The first unbind clears the holder reference, so a second call throws.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.itemText = null;
    holder.itemValue = null;
  }
}
