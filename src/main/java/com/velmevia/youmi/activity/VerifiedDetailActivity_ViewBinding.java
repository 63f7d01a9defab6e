/*
 * Looks up each view of the verified-detail screen by id in a root view and assigns it, cast to
 * its field's type, to the matching field of a VerifiedDetailActivity. unbind() later nulls every
 * one of those fields. The constructor fills all fields at once, and unbind() may run only once
 * after it. Butter Knife's findRequiredViewAsType throws an exception naming the field (the quoted
 * string) if an id is missing from the layout or the view has the wrong class, so layout and field
 * types must stay in step.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;

public class VerifiedDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; it stays non-null from construction until
   * unbind(), and null afterwards marks the bindings as cleared.
   */
  public VerifiedDetailActivity target;

  @UiThread
  public VerifiedDetailActivity_ViewBinding(VerifiedDetailActivity target) {
    // Uses the activity window's decor view as the search root, so all ids are found only once the
    // activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifiedDetailActivity_ViewBinding(VerifiedDetailActivity target, View source) {
    // The target is stored first so that unbind() can later reach the same activity.
    this.target = target;

    // Every lookup below is required: one missing id stops the whole constructor with an
    // exception, and none of the later fields get assigned.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvMsgListList = Utils.findRequiredViewAsType(source, R.id.rv_msg_list_list, "field 'rvMsgListList'", RecyclerView.class);
    target.LLEmpty = Utils.findRequiredViewAsType(source, R.id.LL_empty, "field 'LLEmpty'", RelativeLayout.class);
    target.tvEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_empty_message, "field 'tvEmptyMessage'", TextView.class);
    // These four ids must resolve to LinearLayout views in the layout, whatever the field names
    // suggest, or the type check throws.
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", LinearLayout.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", LinearLayout.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", LinearLayout.class);
    target.tvPrevious = Utils.findRequiredViewAsType(source, R.id.tv_previous, "field 'tvPrevious'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.etContentSh = Utils.findRequiredViewAsType(source, R.id.et_content_sh, "field 'etContentSh'", EditText.class);
    target.cancelSh = Utils.findRequiredViewAsType(source, R.id.cancel_sh, "field 'cancelSh'", TextView.class);
    target.submitSh = Utils.findRequiredViewAsType(source, R.id.submit_sh, "field 'submitSh'", TextView.class);
    target.flSh = Utils.findRequiredViewAsType(source, R.id.fl_sh, "field 'flSh'", FrameLayout.class);
    target.llOperationLayer = Utils.findRequiredViewAsType(source, R.id.ll_operation_layer, "field 'llOperationLayer'", LinearLayout.class);
    target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nick_name, "field 'tvUserNickName'", TextView.class);
    // This id must be a SimpleDraweeView in the layout, not a plain image view, or the type check
    // fails.
    target.sdvUserImage = Utils.findRequiredViewAsType(source, R.id.sdv_user_image, "field 'sdvUserImage'", SimpleDraweeView.class);
    target.tvUserCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_user_create_date, "field 'tvUserCreateDate'", TextView.class);
    target.tvUserSubmitDate = Utils.findRequiredViewAsType(source, R.id.tv_user_submit_date, "field 'tvUserSubmitDate'", TextView.class);
    target.tvTaskFinishNum = Utils.findRequiredViewAsType(source, R.id.tv_task_finish_num, "field 'tvTaskFinishNum'", TextView.class);
    target.tvTaskAuditNum = Utils.findRequiredViewAsType(source, R.id.tv_task_audit_num, "field 'tvTaskAuditNum'", TextView.class);
    target.llTaskProcessDesc = Utils.findRequiredViewAsType(source, R.id.ll_task_process_desc, "field 'llTaskProcessDesc'", LinearLayout.class);
    target.llTaskRefusedView = Utils.findRequiredViewAsType(source, R.id.ll_task_refused_view, "field 'llTaskRefusedView'", LinearLayout.class);
    target.tvTaskRefusedText = Utils.findRequiredViewAsType(source, R.id.tv_task_refused_text, "field 'tvTaskRefusedText'", TextView.class);
    target.btnStartChat = Utils.findRequiredViewAsType(source, R.id.btn_start_chat, "field 'btnStartChat'", LinearLayout.class);
    // The checkbox, the radio group and its three radio buttons are each bound by their own id, so
    // every one of them must exist in the layout.
    target.cbJubao = Utils.findRequiredViewAsType(source, R.id.cb_jubao, "field 'cbJubao'", CheckBox.class);
    target.rgJubaoReason = Utils.findRequiredViewAsType(source, R.id.rg_jubao_reason, "field 'rgJubaoReason'", RadioGroup.class);
    target.rbReason1 = Utils.findRequiredViewAsType(source, R.id.rb_reason_1, "field 'rbReason1'", RadioButton.class);
    target.rbReason2 = Utils.findRequiredViewAsType(source, R.id.rb_reason_2, "field 'rbReason2'", RadioButton.class);
    target.rbReason3 = Utils.findRequiredViewAsType(source, R.id.rb_reason_3, "field 'rbReason3'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local so its fields can still be cleared after the instance field
    // is nulled.
    VerifiedDetailActivity target = this.target;
    // A second unbind() call finds the target already null and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference; after this, code in the activity that reads these fields sees
    // null.
    target.rlBack = null;
    target.tvTitle = null;
    target.rvMsgListList = null;
    target.LLEmpty = null;
    target.tvEmptyMessage = null;
    target.tvCancle = null;
    target.tvSubmit = null;
    target.tvNext = null;
    target.tvPrevious = null;
    target.title = null;
    target.etContentSh = null;
    target.cancelSh = null;
    target.submitSh = null;
    target.flSh = null;
    target.llOperationLayer = null;
    target.tvUserNickName = null;
    target.sdvUserImage = null;
    target.tvUserCreateDate = null;
    target.tvUserSubmitDate = null;
    target.tvTaskFinishNum = null;
    target.tvTaskAuditNum = null;
    target.llTaskProcessDesc = null;
    target.llTaskRefusedView = null;
    target.tvTaskRefusedText = null;
    target.btnStartChat = null;
    target.cbJubao = null;
    target.rgJubaoReason = null;
    target.rbReason1 = null;
    target.rbReason2 = null;
    target.rbReason3 = null;
  }
}
