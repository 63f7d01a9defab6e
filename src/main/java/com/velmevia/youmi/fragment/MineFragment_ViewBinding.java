/*
 * Connects a MineFragment to the views of an inflated layout. The constructor looks up each view
 * by resource id and stores it in the fragment's fields. For the clickable views, it also installs
 * a debounced listener that forwards to the fragment's single onClick, and keeps the raw view in a
 * private field. unbind is the only teardown and must run once after construction: it nulls the
 * fragment's view fields, detaches every listener it installed, and throws if called again. The
 * target field and the per-view fields are the only state, and they are shared between the two
 * methods.
 */
package com.velmevia.youmi.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null here is the marker that the bindings
   * are already cleared.
   */
  public MineFragment target;

  /**
   * This and the other private View fields hold only the clickable views, so unbind can still
   * reach them to remove listeners after the fragment's own fields have been nulled.
   */
  private View tvXSGLView;

  private View tvWdjdView;

  private View tvWdfsView;

  private View tvYjfkView;

  private View tvWdxxView;

  private View tvAboutView;

  private View tvBlackView;

  private View tvUserDeclareView;

  private View tvUserPrivateView;

  private View tvSyggView;

  private View tvCjwtView;

  private View tvYueTxView;

  private View tvTxGzView;

  private View tvTxMxView;

  private View tv_exitView;

  private View rlUserView;

  private View rlKTHYView;

  private View tvYqhyView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for every clickable view, so each block must read and store it before the next lookup
    // overwrites it.
    View view;
    // Non-clickable fields use the combined lookup-and-cast because no raw View needs to be kept
    // for them.
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    // Lookup and cast are split for clickable views so the uncast View can be saved for unbind.
    // The description lists both the field and the onClick method so an error message names both
    // uses.
    view = Utils.findRequiredView(source, R.id.tv_XSGL, "field 'tvXSGL' and method 'onClick'");
    target.tvXSGL = Utils.castView(view, R.id.tv_XSGL, "field 'tvXSGL'", TextView.class);
    tvXSGLView = view;
    // ButterKnife's debouncing listener ignores further clicks, on any view using it, until a
    // re-enable it posts to the main thread has run. This keeps double taps from reaching onClick
    // twice in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view funnels into this one method and passes the clicked view. Any
        // per-view behaviour is therefore decided inside onClick, and a new clickable id needs
        // handling there too.
        target.onClick(v);
      }
    });
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wdjd, "field 'tvWdjd' and method 'onClick'");
    target.tvWdjd = Utils.castView(view, R.id.tv_wdjd, "field 'tvWdjd'", TextView.class);
    tvWdjdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wdfs, "field 'tvWdfs' and method 'onClick'");
    target.tvWdfs = Utils.castView(view, R.id.tv_wdfs, "field 'tvWdfs'", TextView.class);
    tvWdfsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yjfk, "field 'tvYjfk' and method 'onClick'");
    target.tvYjfk = Utils.castView(view, R.id.tv_yjfk, "field 'tvYjfk'", TextView.class);
    tvYjfkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wdxx, "field 'tvWdxx' and method 'onClick'");
    target.tvWdxx = Utils.castView(view, R.id.tv_wdxx, "field 'tvWdxx'", TextView.class);
    tvWdxxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTxe = Utils.findRequiredViewAsType(source, R.id.tv_txe, "field 'tvTxe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onClick'");
    target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_black, "field 'tvBlack' and method 'onClick'");
    target.tvBlack = Utils.castView(view, R.id.tv_black, "field 'tvBlack'", TextView.class);
    tvBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvGzsj = Utils.findRequiredViewAsType(source, R.id.tv_gzsj, "field 'tvGzsj'", TextView.class);
    target.tvKf = Utils.findRequiredViewAsType(source, R.id.tv_kf, "field 'tvKf'", TextView.class);
    target.tvKfcontent = Utils.findRequiredViewAsType(source, R.id.tv_kfcontent, "field 'tvKfcontent'", TextView.class);
    target.tvBanquan = Utils.findRequiredViewAsType(source, R.id.tv_banquan, "field 'tvBanquan'", TextView.class);
    target.tvKfdh = Utils.findRequiredViewAsType(source, R.id.tv_kfdh, "field 'tvKfdh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_declare, "field 'tvUserDeclare' and method 'onClick'");
    target.tvUserDeclare = Utils.castView(view, R.id.tv_user_declare, "field 'tvUserDeclare'", TextView.class);
    tvUserDeclareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_private, "field 'tvUserPrivate' and method 'onClick'");
    target.tvUserPrivate = Utils.castView(view, R.id.tv_user_private, "field 'tvUserPrivate'", TextView.class);
    tvUserPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sygg, "field 'tvSygg' and method 'onClick'");
    target.tvSygg = Utils.castView(view, R.id.tv_sygg, "field 'tvSygg'", TextView.class);
    tvSyggView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cjwt, "field 'tvCjwt' and method 'onClick'");
    target.tvCjwt = Utils.castView(view, R.id.tv_cjwt, "field 'tvCjwt'", TextView.class);
    tvCjwtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvYueMx = Utils.findRequiredViewAsType(source, R.id.tv_yue_mx, "field 'tvYueMx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_yue_tx, "field 'tvYueTx' and method 'onClick'");
    target.tvYueTx = Utils.castView(view, R.id.tv_yue_tx, "field 'tvYueTx'", TextView.class);
    tvYueTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tx_gz, "field 'tvTxGz' and method 'onClick'");
    target.tvTxGz = Utils.castView(view, R.id.tv_tx_gz, "field 'tvTxGz'", TextView.class);
    tvTxGzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tx_mx, "field 'tvTxMx' and method 'onClick'");
    target.tvTxMx = Utils.castView(view, R.id.tv_tx_mx, "field 'tvTxMx'", TextView.class);
    tvTxMxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.flHead = Utils.findRequiredViewAsType(source, R.id.fl_head, "field 'flHead'", FrameLayout.class);
    target.ivHeadMore = Utils.findRequiredViewAsType(source, R.id.iv_head_more, "field 'ivHeadMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tv_exit' and method 'onClick'");
    target.tv_exit = Utils.castView(view, R.id.tv_exit, "field 'tv_exit'", TextView.class);
    tv_exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field has the same name as its type. The class literal here still resolves to the
    // imported Fresco SimpleDraweeView, and the cast fails if the layout uses another view class
    // for this id.
    target.SimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.SimpleDraweeView, "field 'SimpleDraweeView'", SimpleDraweeView.class);
    target.ivSuperMemberIcon = Utils.findRequiredViewAsType(source, R.id.iv_super_member_icon, "field 'ivSuperMemberIcon'", ImageView.class);
    target.mineTitleLl = Utils.findRequiredViewAsType(source, R.id.mine_title_ll, "field 'mineTitleLl'", LinearLayout.class);
    target.tvNewMsgFlag = Utils.findRequiredViewAsType(source, R.id.tv_new_msg_flag, "field 'tvNewMsgFlag'", TextView.class);
    target.tvIsbao = Utils.findRequiredViewAsType(source, R.id.tv_isbao, "field 'tvIsbao'", TextView.class);
    // A RelativeLayout container is made clickable here, not just a TextView; the flow is the same
    // as for the text fields.
    view = Utils.findRequiredView(source, R.id.rl_user, "field 'rlUser' and method 'onClick'");
    target.rlUser = Utils.castView(view, R.id.rl_user, "field 'rlUser'", RelativeLayout.class);
    rlUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llMineHead = Utils.findRequiredViewAsType(source, R.id.ll_mine_head, "field 'llMineHead'", LinearLayout.class);
    // The NestedScrollView from androidx is bound like any other view; no listener is attached to
    // it.
    target.mineScroll = Utils.findRequiredViewAsType(source, R.id.mine_scroll, "field 'mineScroll'", NestedScrollView.class);
    target.tvUserVip = Utils.findRequiredViewAsType(source, R.id.tv_user_vip, "field 'tvUserVip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_KTHY, "field 'rlKTHY' and method 'onClick'");
    target.rlKTHY = Utils.castView(view, R.id.rl_KTHY, "field 'rlKTHY'", RelativeLayout.class);
    rlKTHYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yqhy, "field 'tvYqhy' and method 'onClick'");
    target.tvYqhy = Utils.castView(view, R.id.tv_yqhy, "field 'tvYqhy'", TextView.class);
    tvYqhyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tvTitle'", TextView.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before any clearing. A second call then finds null
    // and throws, instead of touching views that were already released.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from keeping the old view hierarchy reachable
    // once its view is destroyed.
    target.tvUsername = null;
    target.tvXSGL = null;
    target.tvYue = null;
    target.tvWdjd = null;
    target.tvWdfs = null;
    target.tvYjfk = null;
    target.tvWdxx = null;
    target.tvTxe = null;
    target.tvAbout = null;
    target.tvBlack = null;
    target.tvGzsj = null;
    target.tvKf = null;
    target.tvKfcontent = null;
    target.tvBanquan = null;
    target.tvKfdh = null;
    target.tvUserDeclare = null;
    target.tvUserPrivate = null;
    target.tvSygg = null;
    target.tvCjwt = null;
    target.tvYueMx = null;
    target.tvYueTx = null;
    target.tvTxGz = null;
    target.tvTxMx = null;
    target.tvUserId = null;
    target.flHead = null;
    target.ivHeadMore = null;
    target.tv_exit = null;
    target.SimpleDraweeView = null;
    target.ivSuperMemberIcon = null;
    target.mineTitleLl = null;
    target.tvNewMsgFlag = null;
    target.tvIsbao = null;
    target.rlUser = null;
    target.llMineHead = null;
    target.mineScroll = null;
    target.tvUserVip = null;
    target.rlKTHY = null;
    target.tvYqhy = null;
    target.tvTitle = null;

    // Each anonymous listener captured target. Removing it ensures a view that outlives this
    // binding no longer holds the fragment or forwards clicks into it. The order matters only in
    // that these fields are still non-null at this point.
    tvXSGLView.setOnClickListener(null);
    tvXSGLView = null;
    tvWdjdView.setOnClickListener(null);
    tvWdjdView = null;
    tvWdfsView.setOnClickListener(null);
    tvWdfsView = null;
    tvYjfkView.setOnClickListener(null);
    tvYjfkView = null;
    tvWdxxView.setOnClickListener(null);
    tvWdxxView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    tvBlackView.setOnClickListener(null);
    tvBlackView = null;
    tvUserDeclareView.setOnClickListener(null);
    tvUserDeclareView = null;
    tvUserPrivateView.setOnClickListener(null);
    tvUserPrivateView = null;
    tvSyggView.setOnClickListener(null);
    tvSyggView = null;
    tvCjwtView.setOnClickListener(null);
    tvCjwtView = null;
    tvYueTxView.setOnClickListener(null);
    tvYueTxView = null;
    tvTxGzView.setOnClickListener(null);
    tvTxGzView = null;
    tvTxMxView.setOnClickListener(null);
    tvTxMxView = null;
    tv_exitView.setOnClickListener(null);
    tv_exitView = null;
    rlUserView.setOnClickListener(null);
    rlUserView = null;
    rlKTHYView.setOnClickListener(null);
    rlKTHYView = null;
    tvYqhyView.setOnClickListener(null);
    tvYqhyView = null;
  }
}
