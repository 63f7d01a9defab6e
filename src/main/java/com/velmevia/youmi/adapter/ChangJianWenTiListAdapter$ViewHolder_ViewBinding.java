/*
 * Binds the five row views of a ChangJianWenTiListAdapter item to the holder's public fields by
 * resource id, and clears them again on unbind. The constructor looks each view up inside the
 * row's source view, and ButterKnife's Utils fails with the quoted field name if a view is missing
 * or has the wrong type. unbind is the reverse step and may run only once per binding.
 */
package com.velmevia.youmi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class ChangJianWenTiListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ChangJianWenTiListAdapter.ViewHolder holder;

  @UiThread
  public ChangJianWenTiListAdapter$ViewHolder_ViewBinding(ChangJianWenTiListAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.imgDetail = Utils.findRequiredViewAsType(source, R.id.img_detail, "field 'imgDetail'", ImageView.class);
    holder.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    holder.flItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'flItem'", LinearLayout.class);
    holder.tvQuestionNum = Utils.findRequiredViewAsType(source, R.id.tv_question_num, "field 'tvQuestionNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read and this.holder nulled before any field is cleared, so a second unbind
    // call finds null and throws IllegalStateException instead of clearing twice.
    ChangJianWenTiListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvTitle = null;
    holder.imgDetail = null;
    holder.tvContent = null;
    holder.flItem = null;
    holder.tvQuestionNum = null;
  }
}
