/*
 * Fills a VerifiedDetailAdapter.ViewHolder's six view fields from an inflated step row and clears
 * them again. The constructor runs from ButterKnife.bind in the holder and must finish before
 * onBindViewHolder reads the fields; unbind may run only once.
 */
package com.velmevia.youmi.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;

public class VerifiedDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  public VerifiedDetailAdapter.ViewHolder target;

  @UiThread
  public VerifiedDetailAdapter$ViewHolder_ViewBinding(VerifiedDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws, and the quoted text
    // names the field in that error.
    target.tvCartnum = Utils.findRequiredViewAsType(source, R.id.tv_Cartnum, "field 'tvCartnum'", TextView.class);
    target.tvRenwuType = Utils.findRequiredViewAsType(source, R.id.tv_renwu_type, "field 'tvRenwuType'", TextView.class);
    target.tvRenwuContent = Utils.findRequiredViewAsType(source, R.id.tv_renwu_content, "field 'tvRenwuContent'", TextView.class);
    target.SimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.SimpleDraweeView, "field 'SimpleDraweeView'", SimpleDraweeView.class);
    target.flItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'flItem'", LinearLayout.class);
    target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifiedDetailAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one already set target to null; after the first
    // call, all of the holder's fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCartnum = null;
    target.tvRenwuType = null;
    target.tvRenwuContent = null;
    target.SimpleDraweeView = null;
    target.flItem = null;
    target.etEdit = null;
  }
}
