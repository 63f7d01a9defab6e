/*
 * Loads the recommend-to-top data from one endpoint and fills the screen with it: HTML rules
 * rendered into buyRule by RichText, effect text, and a two-column grid of schedule items through
 * RecommendTopListAdapter. The same loadOrderedAdvs request runs from initData, from every
 * onResume and from every pull-to-refresh. Its callback dismisses the loading dialog and ends the
 * refresh before it looks at the reply, so both are cleared even when the reply is unusable.
 * onDestroy closes the dialog and clears RichText's state for this activity.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.RecommendTopListAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.MeRecommendTopBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.GridSpacingItemDecoration;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.ClassicalRefreshLayout;
import com.velmevia.youmi.view.JRefreshLayout;

import com.zzhoujay.richtext.RichText;
import com.google.gson.Gson;
import app.net.ApiConfig;
import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import java.util.HashMap;

/**
 * 推荐置顶页面：展示置顶规则、广告效果和排期列表
 */
public class MeTopActivity extends BaseActivity {

  @BindView(R.id.rl_back)
  public FrameLayout rlBack;
  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  public ClassicalRefreshLayout refreshLayout;
  @BindView(R.id.scrollview)
  public NestedScrollView scrollview;
  @BindView(R.id.buy_rule)
  public TextView buyRule;
  @BindView(R.id.tv_advert_effect)
  public TextView tv_advert_effect;

  public GridLayoutManager layoutManager;
  public RecommendTopListAdapter adapter;
  public Dialog loadingDialog;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The dialog is dismissed if it is still showing so that it does not outlive the activity,
    // then the field is dropped.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    loadingDialog = null;
    RichText.clear(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads each time the screen returns to the front, so data changed elsewhere appears on
    // return.
    loadOrderedAdvs();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_me_top;
  }

  @Override
  public void initData() {
    // The dialog is shown before the first request and is closed in either callback.
    loadingDialog = Utils.showLoadingDialog(context);
    loadingDialog.show();
    loadOrderedAdvs();
  }

  @Override
  public void initView() {
    layoutManager = new GridLayoutManager(this, 2);
    recyclerView.setLayoutManager(layoutManager);
    // The decoration is added only when none exists, so running initView again does not stack the
    // spacing.
    if (recyclerView.getItemDecorationCount() == 0) {
      recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 15, true));
    }
    // Nested scrolling is off so that the surrounding NestedScrollView scrolls the whole page,
    // including the grid.
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setFocusable(false);
    adapter = new RecommendTopListAdapter(context);
    recyclerView.setAdapter(adapter);
  }

  @OnClick(R.id.rl_back)
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_back:
        onBackPressed();
        break;
      default:
        break;
    }
  }


  @Override
  public void initListener() {
    refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
      @Override
      public void onRefresh(JRefreshLayout refreshLayout) {
        loadOrderedAdvs();
      }
    });
  }

  // 加载置顶规则、广告效果和排期数据
  private void loadOrderedAdvs() {
    HashMap<String, String> map = new HashMap<>(1);
    VolleyHelper.sendPost(context, ApiConfig.APP_URL + ApiPaths.GET_ORDERED_ADVS, ApiPaths.GET_ORDERED_ADVS, map, new BaseApiCallback(context) {
      @Override
      public void onSuccess(String result) {
        try {
          // Dismissal and refreshComplete(true) run before parsing, so even a bad reply clears the
          // spinner and the pull state.
          loadingDialog.dismiss();
          refreshLayout.refreshComplete(true);
          MeRecommendTopBean meRecommendTopBean = new Gson().fromJson(result, MeRecommendTopBean.class);
          // The code is compared as the string "0"; any other code shows the server's msg instead.
          if ("0".equals(meRecommendTopBean.getCode())) {
            RichText.initCacheDir(context);
            // Rules are rendered only when content is non-empty, so an empty value leaves the
            // earlier text in buyRule.
            if (!TextUtils.isEmpty(meRecommendTopBean.getData().getContent())) {
              RichText.fromHtml(meRecommendTopBean.getData().getContent())
                  .bind(this)
                  .autoFix(true)
                  .clickable(false)
                  .resetSize(false)
                  .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                  .into(buyRule);
            }
            // The effect text and the schedule list are replaced on every successful load.
            tv_advert_effect.setText(meRecommendTopBean.getData().getEffect());
            adapter.setData(meRecommendTopBean.getData().getSchedule());
          } else {
            EasyToast.showShort(context, meRecommendTopBean.getMsg());
          }
        } catch (Exception e) {
          // Parse errors and null fields are logged and dropped, leaving the screen as it was.
          e.printStackTrace();
        }
      }

      @Override
      public void onError(VolleyError error) {
        // On a network failure the refresh ends as unsuccessful and a generic error toast is
        // shown.
        loadingDialog.dismiss();
        refreshLayout.refreshComplete(false);
        EasyToast.showShort(context, getResources().getString(R.string.internal_error));
        error.printStackTrace();
      }
    });
  }

}
