/*
 * Fills a discover row holder's image and name fields from the row view and clears them on unbind.
 * ButterKnife.bind in the holder's constructor finds this class by its name. A missing id, or a
 * view of another type, makes the lookup throw.
 */
package com.velmevia.youmi.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;

public class DiscoverListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DiscoverListAdapter.ViewHolder target;

  @UiThread
  public DiscoverListAdapter$ViewHolder_ViewBinding(DiscoverListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.sdvDiscoverImage = Utils.findRequiredViewAsType(source, R.id.sdv_discover_image, "field 'sdvDiscoverImage'", SimpleDraweeView.class);
    target.tvDiscoverName = Utils.findRequiredViewAsType(source, R.id.tv_discover_name, "field 'tvDiscoverName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverListAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvDiscoverImage = null;
    target.tvDiscoverName = null;
  }
}
