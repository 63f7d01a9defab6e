/*
 * Connects MineAuditFragment to its inflated layout: the constructor looks up every view by id and
 * stores it in the fragment's fields, and for 18 of them also installs a click listener that
 * forwards to the fragment's single onClick. The untyped View references kept in this object's
 * private fields exist so unbind can later detach those listeners. unbind must be called once,
 * after which the fragment's view fields are all null and the listeners gone; a second call
 * throws. The constructor runs on the UI thread and must finish before the fragment touches any of
 * those fields.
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

public class MineAuditFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value marks the binding as
   * already released.
   */
  public MineAuditFragment target;

  /**
   * Each private View field below mirrors one clickable view. unbind nulls the fragment's own
   * field before these are used to remove the listeners, so at that point they are the only
   * remaining handles.
   */
  private View tvSyggView;

  private View tvXSGLView;

  private View tvYqhyView;

  private View tvWdxxView;

  private View tvWdjdView;

  private View tvAboutView;

  private View tvYjfkView;

  private View tvUserDeclareView;

  private View tvUserPrivateView;

  private View tv_exitView;

  private View tvTxGzView;

  private View tvBlackView;

  private View tvCjwtView;

  private View rlKTHYView;

  private View tvTxMxView;

  private View tvYueTxView;

  private View tvWdfsView;

  private View rlUserView;

  /**
   * The constructor must run on the main thread, as it walks the view tree and sets listeners.
   */
  @UiThread
  public MineAuditFragment_ViewBinding(final MineAuditFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view between lookup, cast and listener setup.
    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted string only names the field in that error. Because lookups run in order, a
    // failure leaves earlier fields assigned and later ones null.
    target.tvIsbao = Utils.findRequiredViewAsType(source, R.id.tv_isbao, "field 'tvIsbao'", TextView.class);
    target.tvNewMsgFlag = Utils.findRequiredViewAsType(source, R.id.tv_new_msg_flag, "field 'tvNewMsgFlag'", TextView.class);
    target.ivHeadMore = Utils.findRequiredViewAsType(source, R.id.iv_head_more, "field 'ivHeadMore'", ImageView.class);
    target.tvKfdh = Utils.findRequiredViewAsType(source, R.id.tv_kfdh, "field 'tvKfdh'", TextView.class);
    target.tvBanquan = Utils.findRequiredViewAsType(source, R.id.tv_banquan, "field 'tvBanquan'", TextView.class);
    target.tvKfcontent = Utils.findRequiredViewAsType(source, R.id.tv_kfcontent, "field 'tvKfcontent'", TextView.class);
    // The field is itself named SimpleDraweeView, the same as its type and its id.
    target.SimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.SimpleDraweeView, "field 'SimpleDraweeView'", SimpleDraweeView.class);
    target.mineScroll = Utils.findRequiredViewAsType(source, R.id.mine_scroll, "field 'mineScroll'", NestedScrollView.class);
    target.mineTitleLl = Utils.findRequiredViewAsType(source, R.id.mine_title_ll, "field 'mineTitleLl'", LinearLayout.class);
    target.tvGzsj = Utils.findRequiredViewAsType(source, R.id.tv_gzsj, "field 'tvGzsj'", TextView.class);
    // findRequiredView returns an untyped View; castView then checks it is a TextView before it
    // goes into the fragment, while the untyped reference is kept in tvSyggView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_sygg, "field 'tvSygg' and method 'onClick'");
    target.tvSygg = Utils.castView(view, R.id.tv_sygg, "field 'tvSygg'", TextView.class);
    tvSyggView = view;
    // The anonymous listener captures target, so the fragment stays reachable through the view
    // until unbind clears the listener. DebouncingOnClickListener ignores further clicks, on this
    // or any other debouncing listener, until the main thread has run its posted re-enable, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view routes to the same onClick, which receives the clicked view v and
        // must tell the sources apart from it.
        target.onClick(v);
      }
    });
    // Same pattern as tvSygg: lookup, checked cast into the fragment field, keep the raw view,
    // attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_XSGL, "field 'tvXSGL' and method 'onClick'");
    target.tvXSGL = Utils.castView(view, R.id.tv_XSGL, "field 'tvXSGL'", TextView.class);
    tvXSGLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvKf is bound for display only; no listener is attached, so taps on it are not forwarded.
    target.tvKf = Utils.findRequiredViewAsType(source, R.id.tv_kf, "field 'tvKf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_yqhy, "field 'tvYqhy' and method 'onClick'");
    target.tvYqhy = Utils.castView(view, R.id.tv_yqhy, "field 'tvYqhy'", TextView.class);
    tvYqhyView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_wdjd, "field 'tvWdjd' and method 'onClick'");
    target.tvWdjd = Utils.castView(view, R.id.tv_wdjd, "field 'tvWdjd'", TextView.class);
    tvWdjdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onClick'");
    target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    tvAboutView = view;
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
    // Bound the same way as its neighbours, keeping the underscore name in the field, the id and
    // the error string alike.
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tv_exit' and method 'onClick'");
    target.tv_exit = Utils.castView(view, R.id.tv_exit, "field 'tv_exit'", TextView.class);
    tv_exitView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_black, "field 'tvBlack' and method 'onClick'");
    target.tvBlack = Utils.castView(view, R.id.tv_black, "field 'tvBlack'", TextView.class);
    tvBlackView = view;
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
    // flHead, tvUsername, tvUserId, tvUserVip and ivSuperMemberIcon get fields but no listener.
    target.flHead = Utils.findRequiredViewAsType(source, R.id.fl_head, "field 'flHead'", FrameLayout.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tvUserVip = Utils.findRequiredViewAsType(source, R.id.tv_user_vip, "field 'tvUserVip'", TextView.class);
    target.ivSuperMemberIcon = Utils.findRequiredViewAsType(source, R.id.iv_super_member_icon, "field 'ivSuperMemberIcon'", ImageView.class);
    // rlKTHY is cast to RelativeLayout, so the layout must declare a RelativeLayout or subclass
    // under this id or castView throws.
    view = Utils.findRequiredView(source, R.id.rl_KTHY, "field 'rlKTHY' and method 'onClick'");
    target.rlKTHY = Utils.castView(view, R.id.rl_KTHY, "field 'rlKTHY'", RelativeLayout.class);
    rlKTHYView = view;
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
    // tvYue and tvYueMx are display-only, while tvYueTx and tvTxMx beside them are clickable.
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_yue_tx, "field 'tvYueTx' and method 'onClick'");
    target.tvYueTx = Utils.castView(view, R.id.tv_yue_tx, "field 'tvYueTx'", TextView.class);
    tvYueTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvYueMx = Utils.findRequiredViewAsType(source, R.id.tv_yue_mx, "field 'tvYueMx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wdfs, "field 'tvWdfs' and method 'onClick'");
    target.tvWdfs = Utils.castView(view, R.id.tv_wdfs, "field 'tvWdfs'", TextView.class);
    tvWdfsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rlUser is the second view cast to RelativeLayout and the last clickable one bound.
    view = Utils.findRequiredView(source, R.id.rl_user, "field 'rlUser' and method 'onClick'");
    target.rlUser = Utils.castView(view, R.id.rl_user, "field 'rlUser'", RelativeLayout.class);
    rlUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last four views get fields only; after them the fragment holds 40 bound views, 18 of
    // them clickable.
    target.llExit = Utils.findRequiredViewAsType(source, R.id.ll_exit, "field 'llExit'", LinearLayout.class);
    target.llMineHead = Utils.findRequiredViewAsType(source, R.id.ll_mine_head, "field 'llMineHead'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tvTitle'", TextView.class);
    target.tvTxe = Utils.findRequiredViewAsType(source, R.id.tv_txe, "field 'tvTxe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read target into a local before clearing the field, so the rest of the method still reaches
    // the fragment.
    MineAuditFragment target = this.target;
    // A second unbind finds target null and throws here rather than failing later on the
    // already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all 40 fragment fields lets the old views be collected once the fragment's view is
    // gone; fragment code touching them afterwards gets null.
    target.tvIsbao = null;
    target.tvNewMsgFlag = null;
    target.ivHeadMore = null;
    target.tvKfdh = null;
    target.tvBanquan = null;
    target.tvKfcontent = null;
    target.SimpleDraweeView = null;
    target.mineScroll = null;
    target.mineTitleLl = null;
    target.tvGzsj = null;
    target.tvSygg = null;
    target.tvXSGL = null;
    target.tvKf = null;
    target.tvYqhy = null;
    target.tvWdxx = null;
    target.tvWdjd = null;
    target.tvAbout = null;
    target.tvYjfk = null;
    target.tvUserDeclare = null;
    target.tvUserPrivate = null;
    target.tv_exit = null;
    target.tvTxGz = null;
    target.tvBlack = null;
    target.tvCjwt = null;
    target.flHead = null;
    target.tvUsername = null;
    target.tvUserId = null;
    target.tvUserVip = null;
    target.ivSuperMemberIcon = null;
    target.rlKTHY = null;
    target.tvTxMx = null;
    target.tvYue = null;
    target.tvYueTx = null;
    target.tvYueMx = null;
    target.tvWdfs = null;
    target.rlUser = null;
    target.llExit = null;
    target.llMineHead = null;
    target.tvTitle = null;
    target.tvTxe = null;

    // Each listener is removed before its view reference is dropped, breaking the link from view
    // to listener to fragment that the anonymous classes created; the order within each pair
    // matters because the field is the only way left to reach the view.
    tvSyggView.setOnClickListener(null);
    tvSyggView = null;
    tvXSGLView.setOnClickListener(null);
    tvXSGLView = null;
    tvYqhyView.setOnClickListener(null);
    tvYqhyView = null;
    tvWdxxView.setOnClickListener(null);
    tvWdxxView = null;
    tvWdjdView.setOnClickListener(null);
    tvWdjdView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    tvYjfkView.setOnClickListener(null);
    tvYjfkView = null;
    tvUserDeclareView.setOnClickListener(null);
    tvUserDeclareView = null;
    tvUserPrivateView.setOnClickListener(null);
    tvUserPrivateView = null;
    tv_exitView.setOnClickListener(null);
    tv_exitView = null;
    tvTxGzView.setOnClickListener(null);
    tvTxGzView = null;
    tvBlackView.setOnClickListener(null);
    tvBlackView = null;
    tvCjwtView.setOnClickListener(null);
    tvCjwtView = null;
    rlKTHYView.setOnClickListener(null);
    rlKTHYView = null;
    tvTxMxView.setOnClickListener(null);
    tvTxMxView = null;
    tvYueTxView.setOnClickListener(null);
    tvYueTxView = null;
    tvWdfsView.setOnClickListener(null);
    tvWdfsView = null;
    // rlUser is the last of the 18. Adding a clickable view means adding a field, a bind block and
    // a pair of lines here, or its listener outlives unbind.
    rlUserView.setOnClickListener(null);
    rlUserView = null;
  }
}
