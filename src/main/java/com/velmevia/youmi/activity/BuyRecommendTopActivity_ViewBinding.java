/*
 * Wires BuyRecommendTopActivity's views to its fields and routes four clicks to its single
 * onClick: rl_back, buy_cancle, buy_confirm and buy_task_ll. onClick tells them apart by view id.
 * Each view is looked up under the given root, cast to its declared type and stored on the target,
 * and the clickable ones are also kept in a view field here. unbind clears the target's fields,
 * then removes every listener, and throws if called a second time.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class BuyRecommendTopActivity_ViewBinding implements Unbinder {
  public BuyRecommendTopActivity target;

  public View viewRlBack;

  public View viewBuyCancle;

  public View viewBuyTaskLl;

  public View viewBuyConfirm;

  @UiThread
  public BuyRecommendTopActivity_ViewBinding(BuyRecommendTopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyRecommendTopActivity_ViewBinding(final BuyRecommendTopActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes these lookups throw with the quoted description, so
    // each id must be present in the layout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four views are display-only: they get fields but no listener.
    target.buyPostion = Utils.findRequiredViewAsType(source, R.id.buy_postion, "field 'buyPostion'", TextView.class);
    target.buyTask = Utils.findRequiredViewAsType(source, R.id.buy_task, "field 'buyTask'", TextView.class);
    target.buyPrice = Utils.findRequiredViewAsType(source, R.id.buy_price, "field 'buyPrice'", TextView.class);
    target.buyRule = Utils.findRequiredViewAsType(source, R.id.buy_rule, "field 'buyRule'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy_cancle, "field 'buyCancle' and method 'onClick'");
    target.buyCancle = Utils.castView(view, R.id.buy_cancle, "field 'buyCancle'", TextView.class);
    viewBuyCancle = view;
    // Cancel shares the back handling, because onClick sends both rl_back and buy_cancle to
    // onBackPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_confirm, "field 'buyConfirm' and method 'onClick'");
    target.buyConfirm = Utils.castView(view, R.id.buy_confirm, "field 'buyConfirm'", TextView.class);
    viewBuyConfirm = view;
    // Debouncing drops a repeat tap that lands before the previous click's re-enable post runs, so
    // a quick double tap does not handle confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // buy_task_ll has no field in the activity, so this reference is the only handle unbind has
    // for removing its listener.
    view = Utils.findRequiredView(source, R.id.buy_task_ll, "method 'onClick'");
    viewBuyTaskLl = view;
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
    BuyRecommendTopActivity target = this.target;
    // The target reference is cleared before its fields, so a second unbind fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.buyPostion = null;
    target.buyTask = null;
    target.buyPrice = null;
    target.buyRule = null;
    target.buyCancle = null;
    target.buyConfirm = null;

    // Detaching the listeners drops the references to the activity that each view held through its
    // anonymous listener.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewBuyCancle.setOnClickListener(null);
    viewBuyCancle = null;
    viewBuyConfirm.setOnClickListener(null);
    viewBuyConfirm = null;
    viewBuyTaskLl.setOnClickListener(null);
    viewBuyTaskLl = null;
  }
}
