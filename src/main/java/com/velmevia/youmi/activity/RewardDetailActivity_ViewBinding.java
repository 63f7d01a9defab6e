/*
 * Looks up the views of the reward detail screen by resource id and stores each one in the
 * matching field of RewardDetailActivity, then clears those fields again on unbind. The
 * two-argument constructor does every lookup against a given root view, and the one-argument form
 * passes the activity's window decor view as that root. The activity reads these shared fields
 * between construction and unbind, and unbind may be called only once per instance.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;
import com.velmevia.youmi.view.JRefreshLayout;

public class RewardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it both to reach the activity's fields
   * and to detect a second call.
   */
  public RewardDetailActivity activity;

  @UiThread
  public RewardDetailActivity_ViewBinding(RewardDetailActivity rewardDetailActivity) {
    // Searching from the decor view covers the whole window, so the activity's content layout must
    // already be set, or the required lookups below fail.
    this(rewardDetailActivity, rewardDetailActivity.getWindow().getDecorView());
  }

  @UiThread
  public RewardDetailActivity_ViewBinding(RewardDetailActivity rewardDetailActivity, View view) {
    // The activity is stored before any lookup; if a lookup throws, no binding object is returned,
    // but fields assigned before the failure stay set.
    this.activity = rewardDetailActivity;
    // Each findRequiredViewAsType call finds the view by id under the root and casts it to the
    // given class; a missing id or a view of another type throws IllegalStateException, and the
    // quoted description names the field in that message.
    rewardDetailActivity.rlBack = Utils.findRequiredViewAsType(view, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    rewardDetailActivity.llFabuItem = Utils.findRequiredViewAsType(view, R.id.ll_fabu_item, "field 'llFabuItem'", LinearLayout.class);
    rewardDetailActivity.tvTaskTitle = Utils.findRequiredViewAsType(view, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
    rewardDetailActivity.sdvTaskImage = Utils.findRequiredViewAsType(view, R.id.sdv_task_image, "field 'sdvTaskImage'", SimpleDraweeView.class);
    rewardDetailActivity.tvTaskMoney = Utils.findRequiredViewAsType(view, R.id.tv_task_money, "field 'tvTaskMoney'", TextView.class);
    rewardDetailActivity.tvTaskType = Utils.findRequiredViewAsType(view, R.id.tv_task_type, "field 'tvTaskType'", TextView.class);
    rewardDetailActivity.tvTaskXiangMu = Utils.findRequiredViewAsType(view, R.id.tv_task_xiangmu, "field 'tvTaskXiangMu'", TextView.class);
    // The ivBaoFlag, ivDingFlag and ivTuiFlag fields are bound to ids tv_bao, tv_ding and tv_tui
    // and cast to TextView, so changing those layout views to a type that is not a TextView makes
    // these lookups throw.
    rewardDetailActivity.ivBaoFlag = Utils.findRequiredViewAsType(view, R.id.tv_bao, "field 'ivBaoFlag'", TextView.class);
    rewardDetailActivity.ivDingFlag = Utils.findRequiredViewAsType(view, R.id.tv_ding, "field 'ivDingFlag'", TextView.class);
    rewardDetailActivity.ivTuiFlag = Utils.findRequiredViewAsType(view, R.id.tv_tui, "field 'ivTuiFlag'", TextView.class);
    rewardDetailActivity.tvTaskZdTime = Utils.findRequiredViewAsType(view, R.id.tv_task_zd_time, "field 'tvTaskZdTime'", TextView.class);
    rewardDetailActivity.tvTaskTjTime = Utils.findRequiredViewAsType(view, R.id.tv_task_tuijian_time, "field 'tvTaskTjTime'", TextView.class);
    rewardDetailActivity.tvTaskPrice = Utils.findRequiredViewAsType(view, R.id.tv_task_price, "field 'tvTaskPrice'", TextView.class);
    rewardDetailActivity.tvTaskProcessDesc = Utils.findRequiredViewAsType(view, R.id.tv_task_process_desc, "field 'tvTaskProcessDesc'", TextView.class);
    rewardDetailActivity.tvTaskLastNum = Utils.findRequiredViewAsType(view, R.id.tv_task_lastnum, "field 'tvTaskLastNum'", TextView.class);
    rewardDetailActivity.tvTaskGetNum = Utils.findRequiredViewAsType(view, R.id.tv_task_getnum, "field 'tvTaskGetNum'", TextView.class);
    rewardDetailActivity.tvTaskUncommitNum = Utils.findRequiredViewAsType(view, R.id.tv_task_uncommit_num, "field 'tvTaskUncommitNum'", TextView.class);
    rewardDetailActivity.tvTaskShenheNum = Utils.findRequiredViewAsType(view, R.id.tv_task_shenhe_num, "field 'tvTaskShenheNum'", TextView.class);
    rewardDetailActivity.tvTaskFailedNum = Utils.findRequiredViewAsType(view, R.id.tv_task_failed_num, "field 'tvTaskFailedNum'", TextView.class);
    // The refresh container is cast to the app's JRefreshLayout, so the layout must use that class
    // or a subclass at this id.
    rewardDetailActivity.refreshLayoutWork = Utils.findRequiredViewAsType(view, R.id.refreshLayout_work, "field 'refreshLayoutWork'", JRefreshLayout.class);
    rewardDetailActivity.tvAddPrice = Utils.findRequiredViewAsType(view, R.id.tv_add_price, "field 'tvAddPrice'", TextView.class);
    rewardDetailActivity.tvAddNum = Utils.findRequiredViewAsType(view, R.id.tv_add_num, "field 'tvAddNum'", TextView.class);
    // The btnTask fields are bound as LinearLayout containers, so the layout items at these ids
    // must be LinearLayouts or subclasses, whatever widgets they hold inside.
    rewardDetailActivity.btnTaskPause = Utils.findRequiredViewAsType(view, R.id.btn_task_pause, "field 'btnTaskPause'", LinearLayout.class);
    rewardDetailActivity.btnTaskModify = Utils.findRequiredViewAsType(view, R.id.btn_task_modify, "field 'btnTaskModify'", LinearLayout.class);
    rewardDetailActivity.btnTaskXiajia = Utils.findRequiredViewAsType(view, R.id.btn_task_xiajia, "field 'btnTaskXiajia'", LinearLayout.class);
    rewardDetailActivity.btnTaskShare = Utils.findRequiredViewAsType(view, R.id.btn_task_share, "field 'btnTaskShare'", LinearLayout.class);
    rewardDetailActivity.btnTaskShangjia = Utils.findRequiredViewAsType(view, R.id.btn_task_shangjia, "field 'btnTaskShangjia'", LinearLayout.class);
    rewardDetailActivity.btnTaskFinish = Utils.findRequiredViewAsType(view, R.id.btn_task_finish, "field 'btnTaskFinish'", LinearLayout.class);
    rewardDetailActivity.btnTaskUncommit = Utils.findRequiredViewAsType(view, R.id.btn_task_uncommit, "field 'btnTaskUncommit'", LinearLayout.class);
    rewardDetailActivity.btnTaskShenhen = Utils.findRequiredViewAsType(view, R.id.btn_task_shenhen, "field 'btnTaskShenhen'", LinearLayout.class);
    rewardDetailActivity.btnTaskFailed = Utils.findRequiredViewAsType(view, R.id.btn_task_failed, "field 'btnTaskFailed'", LinearLayout.class);
    rewardDetailActivity.tvTaskBrowse = Utils.findRequiredViewAsType(view, R.id.tv_task_browse, "field 'tvTaskBrowse'", TextView.class);
    rewardDetailActivity.tvTaskBrowseLl = Utils.findRequiredViewAsType(view, R.id.tv_task_browse_ll, "field 'tvTaskBrowseLl'", LinearLayout.class);
    // Label and container pairs such as btnTaskAutoRefreshTv and btnTaskAutoRefresh use separate
    // ids, so each of the two views is looked up on its own.
    rewardDetailActivity.btnTaskAutoRefreshTv = Utils.findRequiredViewAsType(view, R.id.btn_task_auto_refresh_tv, "field 'btnTaskAutoRefreshTv'", TextView.class);
    rewardDetailActivity.btnTaskAutoRefresh = Utils.findRequiredViewAsType(view, R.id.btn_task_auto_refresh, "field 'btnTaskAutoRefresh'", LinearLayout.class);
    rewardDetailActivity.btnTaskChenckTv = Utils.findRequiredViewAsType(view, R.id.btn_task_chenck_tv, "field 'btnTaskChenckTv'", TextView.class);
    rewardDetailActivity.btnTaskChenck = Utils.findRequiredViewAsType(view, R.id.btn_task_chenck, "field 'btnTaskChenck'", LinearLayout.class);
  }

  @Override // butterknife.Unbinder
  @CallSuper
  public void unbind() {
    // The reference is copied to a local first, so the null check and the clearing below act on
    // the same activity after this.activity is set to null.
    RewardDetailActivity rewardDetailActivity = this.activity;
    if (rewardDetailActivity == null) {
      // A second unbind on the same instance fails loudly here instead of silently doing nothing.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the fields stops this object from keeping the activity
    // reachable and marks the bindings as released for any later call.
    this.activity = null;
    // Every field set in the constructor is set back to null, so the activity must not touch these
    // views after unbind; a binding added above needs its matching null assignment here.
    rewardDetailActivity.rlBack = null;
    rewardDetailActivity.llFabuItem = null;
    rewardDetailActivity.tvTaskTitle = null;
    rewardDetailActivity.sdvTaskImage = null;
    rewardDetailActivity.tvTaskMoney = null;
    rewardDetailActivity.tvTaskType = null;
    rewardDetailActivity.tvTaskXiangMu = null;
    rewardDetailActivity.ivBaoFlag = null;
    rewardDetailActivity.ivDingFlag = null;
    rewardDetailActivity.ivTuiFlag = null;
    rewardDetailActivity.tvTaskZdTime = null;
    rewardDetailActivity.tvTaskTjTime = null;
    rewardDetailActivity.tvTaskPrice = null;
    rewardDetailActivity.tvTaskProcessDesc = null;
    rewardDetailActivity.tvTaskLastNum = null;
    rewardDetailActivity.tvTaskGetNum = null;
    rewardDetailActivity.tvTaskUncommitNum = null;
    rewardDetailActivity.tvTaskShenheNum = null;
    rewardDetailActivity.tvTaskFailedNum = null;
    rewardDetailActivity.refreshLayoutWork = null;
    rewardDetailActivity.tvAddPrice = null;
    rewardDetailActivity.tvAddNum = null;
    rewardDetailActivity.btnTaskPause = null;
    rewardDetailActivity.btnTaskModify = null;
    rewardDetailActivity.btnTaskXiajia = null;
    rewardDetailActivity.btnTaskShare = null;
    rewardDetailActivity.btnTaskShangjia = null;
    rewardDetailActivity.btnTaskFinish = null;
    rewardDetailActivity.btnTaskUncommit = null;
    rewardDetailActivity.btnTaskShenhen = null;
    rewardDetailActivity.btnTaskFailed = null;
    rewardDetailActivity.tvTaskBrowse = null;
    rewardDetailActivity.tvTaskBrowseLl = null;
    rewardDetailActivity.btnTaskAutoRefreshTv = null;
    rewardDetailActivity.btnTaskAutoRefresh = null;
    rewardDetailActivity.btnTaskChenckTv = null;
    rewardDetailActivity.btnTaskChenck = null;
  }
}
