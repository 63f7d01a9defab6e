/*
 * Binds the view fields of a TaskPreviewListAdapter row holder to the child views of its inflated
 * layout, and clears them again. The constructor keeps the holder and stores each typed view on
 * it. unbind then nulls that reference and every field, so it can run only once per binding.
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

public class TaskPreviewListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TaskPreviewListAdapter.ViewHolder holder;

  @UiThread
  public TaskPreviewListAdapter$ViewHolder_ViewBinding(TaskPreviewListAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup fails at once if the id is missing or the view has another type, and the string
    // names the field in the error.
    holder.tvCartnum = Utils.findRequiredViewAsType(source, R.id.tv_Cartnum, "field 'tvCartnum'", TextView.class);
    holder.tvRenwuType = Utils.findRequiredViewAsType(source, R.id.tv_renwu_type, "field 'tvRenwuType'", TextView.class);
    holder.tvRenwuContent = Utils.findRequiredViewAsType(source, R.id.tv_renwu_content, "field 'tvRenwuContent'", TextView.class);
    holder.SimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.SimpleDraweeView, "field 'SimpleDraweeView'", SimpleDraweeView.class);
    holder.addSim = Utils.findRequiredViewAsType(source, R.id.add_sim, "field 'addSim'", SimpleDraweeView.class);
    holder.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
    holder.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    holder.flItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'flItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskPreviewListAdapter.ViewHolder holder = this.holder;
    // A null reference means unbind already ran, so a second call throws rather than clearing the
    // fields again.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, which marks this binding as spent.
    this.holder = null;

    holder.tvCartnum = null;
    holder.tvRenwuType = null;
    holder.tvRenwuContent = null;
    holder.SimpleDraweeView = null;
    holder.addSim = null;
    holder.etEdit = null;
    holder.tvEdit = null;
    holder.flItem = null;
  }
}
