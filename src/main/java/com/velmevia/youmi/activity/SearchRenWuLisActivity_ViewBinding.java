/*
 * ButterKnife view binding for the search activity. The constructor finds each of the six views by
 * id under the given root and assigns it to the matching public field, with the decor view as the
 * default root. A missing view or a view of the wrong type fails the lookup. unbind nulls those
 * fields and throws if it is called a second time.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.velmevia.youmi.R;
import com.velmevia.youmi.view.ClearEditText;
import com.velmevia.youmi.view.SakuraRecycleView;

public class SearchRenWuLisActivity_ViewBinding implements Unbinder {
  public SearchRenWuLisActivity target;

  @UiThread
  public SearchRenWuLisActivity_ViewBinding(SearchRenWuLisActivity target) {
    // Uses the window's decor view as the root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchRenWuLisActivity_ViewBinding(SearchRenWuLisActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.rvRenwu = Utils.findRequiredViewAsType(source, R.id.rv_msg_list_list, "field 'rvRenwu'", SakuraRecycleView.class);
    target.lvKeywordData = Utils.findRequiredViewAsType(source, R.id.lv_keyword_data, "field 'lvKeywordData'", FlowLayout.class);
    target.ivDeleteHistory = Utils.findRequiredViewAsType(source, R.id.iv_delete_history, "field 'ivDeleteHistory'", ImageView.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRenWuLisActivity target = this.target;
    // Clearing target first is what makes a second unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.etSearch = null;
    target.rvRenwu = null;
    target.lvKeywordData = null;
    target.ivDeleteHistory = null;
    target.llSearchHistory = null;
  }
}
