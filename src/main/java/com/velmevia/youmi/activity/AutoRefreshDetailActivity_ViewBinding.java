/*
 * Binds the detail screen's views into AutoRefreshDetailActivity fields and sends clicks on seven
 * of them to the activity's single onClick method. The two-argument constructor does all lookups
 * against a root view, and the one-argument form uses the activity window's decor view as that
 * root. Clickable views are also kept in this binding's own fields, so unbind can detach their
 * listeners after it clears the activity's fields. unbind may run only once: it sets target to
 * null, and a second call throws.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class AutoRefreshDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the binding as already
   * released.
   */
  private AutoRefreshDetailActivity target;

  /**
   * Views that received click listeners, held apart from the activity's fields so their listeners
   * can still be removed in unbind.
   */
  private View rlBackView;

  private View llRefreshStartView;

  private View llRefreshEndView;

  private View llRefreshFrequencyView;

  private View llRefreshRecordView;

  private View tvCancleView;

  private View tvConfirmView;

  @UiThread
  public AutoRefreshDetailActivity_ViewBinding(AutoRefreshDetailActivity target) {
    // Starting from the decor view means every view in the window is searched, not just the
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoRefreshDetailActivity_ViewBinding(final AutoRefreshDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout has no such id, so a missing or
    // renamed view fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    // castView checks the found view against FrameLayout and names the field in the error on a
    // mismatch.
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    rlBackView = view;
    // Every clickable view forwards to the same target.onClick, so the activity must tell them
    // apart by view id; the debouncing wrapper suppresses rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that need only a field and no listener are found and type-checked in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etRefreshName = Utils.findRequiredViewAsType(source, R.id.et_refresh_name, "field 'etRefreshName'", EditText.class);
    target.rbRefresh = Utils.findRequiredViewAsType(source, R.id.rb_refresh, "field 'rbRefresh'", AppCompatRadioButton.class);
    target.rbRefresh1 = Utils.findRequiredViewAsType(source, R.id.rb_refresh1, "field 'rbRefresh1'", AppCompatRadioButton.class);
    target.rgRefresh = Utils.findRequiredViewAsType(source, R.id.rg_refresh, "field 'rgRefresh'", RadioGroup.class);
    target.tvRefreshStart = Utils.findRequiredViewAsType(source, R.id.tv_refresh_start, "field 'tvRefreshStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_refresh_start, "field 'llRefreshStart' and method 'onClick'");
    target.llRefreshStart = Utils.castView(view, R.id.ll_refresh_start, "field 'llRefreshStart'", LinearLayout.class);
    llRefreshStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRefreshEnd = Utils.findRequiredViewAsType(source, R.id.tv_refresh_end, "field 'tvRefreshEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_refresh_end, "field 'llRefreshEnd' and method 'onClick'");
    target.llRefreshEnd = Utils.castView(view, R.id.ll_refresh_end, "field 'llRefreshEnd'", LinearLayout.class);
    llRefreshEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRefreshFrequency = Utils.findRequiredViewAsType(source, R.id.tv_refresh_frequency, "field 'tvRefreshFrequency'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_refresh_frequency, "field 'llRefreshFrequency' and method 'onClick'");
    target.llRefreshFrequency = Utils.castView(view, R.id.ll_refresh_frequency, "field 'llRefreshFrequency'", LinearLayout.class);
    llRefreshFrequencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refresh_record, "field 'llRefreshRecord' and method 'onClick'");
    target.llRefreshRecord = Utils.castView(view, R.id.ll_refresh_record, "field 'llRefreshRecord'", LinearLayout.class);
    llRefreshRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoRefreshDetailActivity target = this.target;
    // Guards against a second unbind; without it, the listener fields below would already be null
    // and throw NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above trips on any later call.
    this.target = null;

    // Nulling every bound field leaves the activity holding no views after unbinding.
    target.rlBack = null;
    target.tvTitle = null;
    target.etRefreshName = null;
    target.rbRefresh = null;
    target.rbRefresh1 = null;
    target.rgRefresh = null;
    target.tvRefreshStart = null;
    target.llRefreshStart = null;
    target.tvRefreshEnd = null;
    target.llRefreshEnd = null;
    target.tvRefreshFrequency = null;
    target.llRefreshFrequency = null;
    target.llRefreshRecord = null;
    target.tvCancle = null;
    target.tvConfirm = null;

    // Each anonymous listener captures target, so it is detached before the stored view is
    // dropped; otherwise the view would keep the activity reachable.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llRefreshStartView.setOnClickListener(null);
    llRefreshStartView = null;
    llRefreshEndView.setOnClickListener(null);
    llRefreshEndView = null;
    llRefreshFrequencyView.setOnClickListener(null);
    llRefreshFrequencyView = null;
    llRefreshRecordView.setOnClickListener(null);
    llRefreshRecordView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
