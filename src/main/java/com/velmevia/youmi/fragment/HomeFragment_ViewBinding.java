/*
 * Fills HomeFragment's view fields from the root view in its constructor and sets the same fields
 * to null in unbind. Every lookup is required, so a layout missing any of these ids fails at bind
 * time with the quoted field name rather than later.
 */
package com.velmevia.youmi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velmevia.youmi.R;
import com.velmevia.youmi.view.ClassicsFooter;
import com.velmevia.youmi.view.ClassicsHeader;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.rvHomelist = Utils.findRequiredViewAsType(source, R.id.rv_homelist, "field 'rvHomelist'", RecyclerView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    // home_view is looked up with findRequiredView and no type argument, so the field holds a
    // plain View.
    target.home_view = Utils.findRequiredView(source, R.id.home_view, "field 'home_view'");
    target.classics_footer = Utils.findRequiredViewAsType(source, R.id.classics_footer, "field 'classics_footer'", ClassicsFooter.class);
    target.homeTitleLl = Utils.findRequiredViewAsType(source, R.id.home_title_ll, "field 'homeTitleLl'", LinearLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above; the list below must
    // name every field the constructor sets, so that no view reference outlives the fragment's
    // view.
    this.target = null;

    target.rvHomelist = null;
    target.llSearch = null;
    target.refreshLayout = null;
    target.etSearch = null;
    target.imgEdit = null;
    target.home_view = null;
    target.classics_footer = null;
    target.homeTitleLl = null;
    target.classicsHeader = null;
  }
}
