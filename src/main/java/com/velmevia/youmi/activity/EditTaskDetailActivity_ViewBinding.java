/*
 * Binds the views of an EditTaskDetailActivity layout to that activity's fields and clears them
 * again later. Construction looks up each id under a root view, which defaults to the window's
 * decor view, and writes the typed result straight into the matching public field of the target.
 * unbind nulls the same fields and drops the target reference. The two steps share only the target
 * field, so unbind works once per binding and has to come after construction.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;

public class EditTaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity. The first unbind sets it to null, which is what makes a
   * second call fail.
   */
  public EditTaskDetailActivity target;

  @UiThread
  public EditTaskDetailActivity_ViewBinding(EditTaskDetailActivity target) {
    // Searches from the decor view, so every id below has to be present somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTaskDetailActivity_ViewBinding(EditTaskDetailActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException naming the quoted field when
    // the id is missing or the view has another class. A layout lacking any of these ids therefore
    // fails during binding, not later on first use.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", FrameLayout.class);
    // Untyped lookup: the field receives whatever View carries this id, with only the missing-view
    // check.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    // The field and its type share the name SimpleDraweeView; the left side is the activity field.
    target.SimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.SimpleDraweeView, "field 'SimpleDraweeView'", SimpleDraweeView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvShebei = Utils.findRequiredViewAsType(source, R.id.tv_shebei, "field 'tvShebei'", TextView.class);
    target.tvSysl = Utils.findRequiredViewAsType(source, R.id.tv_sysl, "field 'tvSysl'", TextView.class);
    target.tvWcsl = Utils.findRequiredViewAsType(source, R.id.tv_wcsl, "field 'tvWcsl'", TextView.class);
    target.tvZdsj = Utils.findRequiredViewAsType(source, R.id.tv_zdsj, "field 'tvZdsj'", TextView.class);
    target.tvShsj = Utils.findRequiredViewAsType(source, R.id.tv_shsj, "field 'tvShsj'", TextView.class);
    target.tvMiaoshu = Utils.findRequiredViewAsType(source, R.id.tv_miaoshu, "field 'tvMiaoshu'", TextView.class);
    target.rvRenwu = Utils.findRequiredViewAsType(source, R.id.rv_renwu, "field 'rvRenwu'", RecyclerView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.forumContext = Utils.findRequiredViewAsType(source, R.id.forum_context, "field 'forumContext'", WebView.class);
    target.cbBztx = Utils.findRequiredViewAsType(source, R.id.cb_bztx, "field 'cbBztx'", CheckBox.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.flBuzhou = Utils.findRequiredViewAsType(source, R.id.fl_buzhou, "field 'flBuzhou'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTaskDetailActivity target = this.target;
    // Guards against a second unbind. The target is read into a local first so its fields can
    // still be cleared after the member is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.rlMore = null;
    target.view = null;
    target.rlHead = null;
    target.SimpleDraweeView = null;
    target.tvPrice = null;
    target.tvType = null;
    target.tvShebei = null;
    target.tvSysl = null;
    target.tvWcsl = null;
    target.tvZdsj = null;
    target.tvShsj = null;
    target.tvMiaoshu = null;
    target.rvRenwu = null;
    target.tvSubmit = null;
    target.tvTitle = null;
    target.forumContext = null;
    target.cbBztx = null;
    target.btnSubmit = null;
    target.flBuzhou = null;
  }
}
