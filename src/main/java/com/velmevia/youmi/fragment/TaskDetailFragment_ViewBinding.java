/*
 * Wires the views of a TaskDetailFragment layout into the fragment's fields and clears them again.
 * The constructor looks up each id in the given root view and stores the cast result on the
 * target. unbind later nulls the same fields, so the fragment keeps no views after its layout is
 * gone. One instance serves one bind/unbind cycle: unbind clears the target reference, and a
 * second call throws.
 */
package com.velmevia.youmi.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;

public class TaskDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. unbind sets it to null, and that null also marks the
   * bindings as already cleared.
   */
  public TaskDetailFragment target;

  @UiThread
  public TaskDetailFragment_ViewBinding(TaskDetailFragment target, View source) {
    this.target = target;

    // Every lookup is required and typed: the layout must hold each listed id with a view of the
    // named class, otherwise the lookup fails and the description string names the field.
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.SimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.SimpleDraweeView, "field 'SimpleDraweeView'", SimpleDraweeView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvShebei = Utils.findRequiredViewAsType(source, R.id.tv_shebei, "field 'tvShebei'", TextView.class);
    target.tvSysl = Utils.findRequiredViewAsType(source, R.id.tv_sysl, "field 'tvSysl'", TextView.class);
    target.tvWcsl = Utils.findRequiredViewAsType(source, R.id.tv_wcsl, "field 'tvWcsl'", TextView.class);
    target.tvZdsj = Utils.findRequiredViewAsType(source, R.id.tv_zdsj, "field 'tvZdsj'", TextView.class);
    target.tvRepeatNum = Utils.findRequiredViewAsType(source, R.id.tv_repeatnum, "field 'tvRepeatNum'", TextView.class);
    target.tvShsj = Utils.findRequiredViewAsType(source, R.id.tv_shsj, "field 'tvShsj'", TextView.class);
    target.tvMiaoshu = Utils.findRequiredViewAsType(source, R.id.tv_miaoshu, "field 'tvMiaoshu'", TextView.class);
    target.rvRenwu = Utils.findRequiredViewAsType(source, R.id.rv_renwu, "field 'rvRenwu'", RecyclerView.class);
    // tvSubmit is bound as a Button and tvChat as a LinearLayout, so the layout must use those
    // classes for those ids.
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", Button.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSuperMemberIcon = Utils.findRequiredViewAsType(source, R.id.iv_super_member_icon, "field 'ivSuperMemberIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailFragment target = this.target;
    // The target is read into a local before the field is cleared, so a repeated unbind finds null
    // here and throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the set of fields the constructor filled, dropping the fragment's references
    // to the destroyed view hierarchy.
    target.rlHead = null;
    target.SimpleDraweeView = null;
    target.tvPrice = null;
    target.tvType = null;
    target.tvShebei = null;
    target.tvSysl = null;
    target.tvWcsl = null;
    target.tvZdsj = null;
    target.tvRepeatNum = null;
    target.tvShsj = null;
    target.tvMiaoshu = null;
    target.rvRenwu = null;
    target.tvSubmit = null;
    target.tvChat = null;
    target.tvTitle = null;
    target.ivSuperMemberIcon = null;
  }
}
