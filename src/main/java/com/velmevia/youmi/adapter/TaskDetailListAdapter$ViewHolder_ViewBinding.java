/*
 * Binds the twelve annotated views of TaskDetailListAdapter.ViewHolder from an inflated row and
 * later releases them. The constructor looks up each id under the given source view and assigns
 * the result straight into the holder's public field. unbind drops the holder reference and then
 * nulls the same twelve fields, so it can run only once per binding.
 */
package com.velmevia.youmi.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;

public class TaskDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public TaskDetailListAdapter.ViewHolder viewHolder;

  @UiThread
  public TaskDetailListAdapter$ViewHolder_ViewBinding(TaskDetailListAdapter.ViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;
    // Each lookup fails with an IllegalStateException naming the quoted field if the id is absent
    // from the row or the view has another type. Every one of these ids must therefore exist in
    // both item layouts.
    viewHolder.tvCartnum = Utils.findRequiredViewAsType(source, R.id.tv_Cartnum, "field 'tvCartnum'", TextView.class);
    viewHolder.tvRenwuContent = Utils.findRequiredViewAsType(source, R.id.tv_renwu_content, "field 'tvRenwuContent'", TextView.class);
    viewHolder.SimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.SimpleDraweeView, "field 'SimpleDraweeView'", SimpleDraweeView.class);
    viewHolder.rlTaskStepImage = Utils.findRequiredViewAsType(source, R.id.rl_task_step_image, "field 'rlTaskStepImage'", RelativeLayout.class);
    viewHolder.tvTaskStepImageTips = Utils.findRequiredViewAsType(source, R.id.tv_task_step_image_tips, "field 'tvTaskStepImageTips'", TextView.class);
    viewHolder.addSim = Utils.findRequiredViewAsType(source, R.id.add_sim, "field 'addSim'", SimpleDraweeView.class);
    viewHolder.btnAddScreenShot = Utils.findRequiredViewAsType(source, R.id.btn_add_screenshot, "field 'btnAddScreenShot'", LinearLayout.class);
    viewHolder.imgCloseCewm = Utils.findRequiredViewAsType(source, R.id.img_close_cewm, "field 'imgCloseCewm'", ImageView.class);
    viewHolder.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
    viewHolder.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewHolder.flItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'flItem'", LinearLayout.class);
    viewHolder.tvOpenLink = Utils.findRequiredViewAsType(source, R.id.tv_open_link, "field 'tvOpenLink'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailListAdapter.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a repeat call hits the check above instead of touching an
    // already released holder.
    this.viewHolder = null;

    viewHolder.tvCartnum = null;
    viewHolder.tvRenwuContent = null;
    viewHolder.SimpleDraweeView = null;
    viewHolder.rlTaskStepImage = null;
    viewHolder.tvTaskStepImageTips = null;
    viewHolder.addSim = null;
    viewHolder.btnAddScreenShot = null;
    viewHolder.imgCloseCewm = null;
    viewHolder.etEdit = null;
    viewHolder.tvEdit = null;
    viewHolder.flItem = null;
    viewHolder.tvOpenLink = null;
  }
}
