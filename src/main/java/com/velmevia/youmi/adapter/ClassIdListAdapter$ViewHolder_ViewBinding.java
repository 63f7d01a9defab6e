/*
 * Fills a class-id row holder's two view fields from the row view and clears them again on unbind.
 * ButterKnife.bind in the holder's constructor finds this class by its name and runs the
 * constructor. The constructor throws if an id is missing from the row or its view has another
 * type.
 */
package com.velmevia.youmi.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class ClassIdListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ClassIdListAdapter.ViewHolder target;

  @UiThread
  public ClassIdListAdapter$ViewHolder_ViewBinding(ClassIdListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvClassid = Utils.findRequiredViewAsType(source, R.id.tv_classid, "field 'tvClassid'", TextView.class);
    target.flItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'flItem'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassIdListAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassid = null;
    target.flItem = null;
  }
}
