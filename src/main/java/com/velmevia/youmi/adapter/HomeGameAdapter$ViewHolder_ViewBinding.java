/*
 * Links the home game tile ViewHolder's icon and label fields to views in its layout. Construction
 * throws if either id is missing or has the wrong type.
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

public class HomeGameAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HomeGameAdapter.ViewHolder target;

  @UiThread
  public HomeGameAdapter$ViewHolder_ViewBinding(HomeGameAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemGameIv = Utils.findRequiredViewAsType(source, R.id.item_game_iv, "field 'itemGameIv'", SimpleDraweeView.class);
    target.itemGameTv = Utils.findRequiredViewAsType(source, R.id.item_game_tv, "field 'itemGameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGameAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind throw, and nulling both fields drops the
    // views.
    this.target = null;

    target.itemGameIv = null;
    target.itemGameTv = null;
  }
}
