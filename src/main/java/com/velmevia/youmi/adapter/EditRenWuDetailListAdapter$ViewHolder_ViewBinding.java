/*
 * Fills the eight view fields of a task-step row holder from the row view and clears them on
 * unbind. ButterKnife.bind in the holder's constructor finds this class by its name. Each lookup
 * throws if its id is absent from the row or the view has another type, so the row layout must
 * contain all eight ids with matching view types.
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

public class EditRenWuDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public EditRenWuDetailListAdapter.ViewHolder target;

  @UiThread
  public EditRenWuDetailListAdapter$ViewHolder_ViewBinding(
      EditRenWuDetailListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCartnum = Utils.findRequiredViewAsType(source, R.id.tv_Cartnum, "field 'tvCartnum'", TextView.class);
    target.tvRenwuType = Utils.findRequiredViewAsType(source, R.id.tv_renwu_type, "field 'tvRenwuType'", TextView.class);
    target.tvRenwuContent = Utils.findRequiredViewAsType(source, R.id.tv_renwu_content, "field 'tvRenwuContent'", TextView.class);
    // The field shares its name with the SimpleDraweeView type and is looked up the same way as
    // the others.
    target.SimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.SimpleDraweeView, "field 'SimpleDraweeView'", SimpleDraweeView.class);
    target.addSim = Utils.findRequiredViewAsType(source, R.id.add_sim, "field 'addSim'", SimpleDraweeView.class);
    target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    // flItem is bound as a LinearLayout here, so the view with id fl_item in this row layout must
    // be one.
    target.flItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'flItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRenWuDetailListAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCartnum = null;
    target.tvRenwuType = null;
    target.tvRenwuContent = null;
    target.SimpleDraweeView = null;
    target.addSim = null;
    target.etEdit = null;
    target.tvEdit = null;
    target.flItem = null;
  }
}
