/*
 * Connects a FAQ row's ViewHolder fields to the views of its inflated layout and later releases
 * them. The constructor fills all five fields at once. unbind clears them and may run only once
 * per binding.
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

public class FAQListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FAQListAdapter.ViewHolder target;

  @UiThread
  public FAQListAdapter$ViewHolder_ViewBinding(FAQListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception quoting the field text if the id is absent from the layout
    // or the view has another type, so the layout and the holder must stay in step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgDetail = Utils.findRequiredViewAsType(source, R.id.img_detail, "field 'imgDetail'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.flItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'flItem'", LinearLayout.class);
    target.tvQuestionNum = Utils.findRequiredViewAsType(source, R.id.tv_question_num, "field 'tvQuestionNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FAQListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgDetail = null;
    target.tvContent = null;
    target.flItem = null;
    target.tvQuestionNum = null;
  }
}
