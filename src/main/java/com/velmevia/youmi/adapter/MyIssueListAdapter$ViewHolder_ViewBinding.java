/*
 * ButterKnife view binding for the list row holder: the constructor looks up every row view by
 * resource id inside the inflated item view and stores it in the matching public field of the
 * holder, and unbind() clears those fields again. ButterKnife.bind(this, view) in the holder's
 * constructor reaches this class, so binding always happens before the adapter's convert() uses
 * the fields. The only state is the target reference, which also records whether the bindings are
 * still live.
 */
package com.velmevia.youmi.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;

public class MyIssueListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null means the bindings have already been
   * released.
   */
  public MyIssueListAdapter.ViewHolder target;

  @UiThread
  public MyIssueListAdapter$ViewHolder_ViewBinding(MyIssueListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException when the id is missing from source or the view
    // is not of the given class; the quoted text names the field in that message. A layout lacking
    // tv_title therefore fails here, before any row is drawn.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvRenwuName = Utils.findRequiredViewAsType(source, R.id.tv_renwu_name, "field 'tvRenwuName'", TextView.class);
    target.tvFabuTime = Utils.findRequiredViewAsType(source, R.id.tv_fabu_time, "field 'tvFabuTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvWanchengshu = Utils.findRequiredViewAsType(source, R.id.tv_wanchengshu, "field 'tvWanchengshu'", TextView.class);
    target.tvJiedanInfo = Utils.findRequiredViewAsType(source, R.id.tv_jiedan_info, "field 'tvJiedanInfo'", TextView.class);
    target.tvSH = Utils.findRequiredViewAsType(source, R.id.tv_SH, "field 'tvSH'", TextView.class);
    target.tvZD = Utils.findRequiredViewAsType(source, R.id.tv_ZD, "field 'tvZD'", TextView.class);
    target.tvTJ = Utils.findRequiredViewAsType(source, R.id.tv_TJ, "field 'tvTJ'", TextView.class);
    target.tvSX = Utils.findRequiredViewAsType(source, R.id.tv_SX, "field 'tvSX'", TextView.class);
    target.tvGL = Utils.findRequiredViewAsType(source, R.id.tv_GL, "field 'tvGL'", TextView.class);
    target.tvXJ = Utils.findRequiredViewAsType(source, R.id.tv_XJ, "field 'tvXJ'", TextView.class);
    // The three flag fields are TextViews bound to the tv_bao, tv_ding and tv_tui ids, whatever
    // their field names suggest.
    target.ivBaoFlag = Utils.findRequiredViewAsType(source, R.id.tv_bao, "field 'ivBaoFlag'", TextView.class);
    target.ivDingFlag = Utils.findRequiredViewAsType(source, R.id.tv_ding, "field 'ivDingFlag'", TextView.class);
    target.ivTuiFlag = Utils.findRequiredViewAsType(source, R.id.tv_tui, "field 'ivTuiFlag'", TextView.class);
    target.tvCXTJ = Utils.findRequiredViewAsType(source, R.id.tv_CXTJ, "field 'tvCXTJ'", TextView.class);
    target.llCaozuo = Utils.findRequiredViewAsType(source, R.id.ll_caozuo, "field 'llCaozuo'", LinearLayout.class);
    target.tvYijianContent = Utils.findRequiredViewAsType(source, R.id.tv_yijian_content, "field 'tvYijianContent'", TextView.class);
    target.flItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'flItem'", LinearLayout.class);
    target.sdvTaskIcon = Utils.findRequiredViewAsType(source, R.id.sdv_task_icon, "field 'sdvTaskIcon'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIssueListAdapter.ViewHolder target = this.target;
    // A second unbind() call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared, so a later call hits the guard above.
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.tvRenwuName = null;
    target.tvFabuTime = null;
    target.tvMoney = null;
    target.tvWanchengshu = null;
    target.tvJiedanInfo = null;
    target.tvSH = null;
    target.tvZD = null;
    target.tvTJ = null;
    target.tvSX = null;
    target.tvGL = null;
    target.tvXJ = null;
    target.ivBaoFlag = null;
    target.ivDingFlag = null;
    target.ivTuiFlag = null;
    target.tvCXTJ = null;
    target.llCaozuo = null;
    target.tvYijianContent = null;
    target.flItem = null;
    target.sdvTaskIcon = null;
  }
}
