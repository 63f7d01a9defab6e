/*
 * Shows a paged list, ten rows per page, of the friends at level "1" or "2" of the user id held by
 * App.instance, fetched by a POST to the xiaji endpoint. pageIndex and friendLevel are the shared
 * state: resume, pull-to-refresh and the two level tabs set pageIndex to 0, load-more raises it,
 * and loadFriends reads both to build the request. The reply either builds a fresh
 * FriendListAdapter for page 0 or appends to the current one, then updates the list footer. The
 * loading dialog is created on the first onResume, and every reply path dismisses it, so it must
 * exist before any reply arrives.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.FriendListAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.InviteBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.JRefreshLayout;
import com.velmevia.youmi.view.SakuraLinearLayoutManager;
import com.velmevia.youmi.view.SakuraRecycleView;
import com.velmevia.youmi.view.refresh.LoadMoreListener;

import com.google.gson.Gson;
import app.net.ApiConfig;
import app.net.BaseApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class SumFriendListActivity extends BaseActivity {

      @BindView(R.id.rl_back) public FrameLayout rlBack;
      @BindView(R.id.refreshLayout_work) public JRefreshLayout refreshLayoutWork;
      @BindView(R.id.rv_msg_list_list) public SakuraRecycleView rvMsgListList;

      @BindView(R.id.tv_one_friend) public TextView tvOneFriend;
      @BindView(R.id.tv_two_friend) public TextView tvTwoFriend;

      public SakuraLinearLayoutManager layoutManager;
      /**
       * Zero-based page of the latest request; 0 makes the reply replace the list, anything higher
       * makes it append.
       */
      public int pageIndex = 0;
      /**
       * Friend level the list shows, sent as the request's type; it starts at "1", matching the
       * first tab.
       */
      public String friendLevel = "1";
      public FriendListAdapter adapter;
      /**
       * Built on the first resume and reused afterwards; loadFriends' callbacks dismiss it without
       * a null check.
       */
      public Dialog loadingDialog;

      @Override public int getLayoutId() {return R.layout.activity_leiji_friend_list;}

      @Override public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ButterKnife.bind(this);
      }

      @Override public void onResume() {
            super.onResume();
            if (loadingDialog == null) {
                  loadingDialog = Utils.showLoadingDialog(context);
            }
            // Every resume reloads from page 0, which replaces the list. Offline, no request is
            // sent and the dialog is not shown.
            if (Utils.isConnected(context)) {
                  loadingDialog.show();
                  pageIndex = 0;
                  loadFriends();
            } else {
                  EasyToast.showShort(context, R.string.Networkexception);
            }
      }

      @Override public void initData() { }

      @Override public void initListener() {
            rlBack.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                        onBackPressed();
                  }
            });
            tvOneFriend.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                        // Tapping the level already shown does nothing. Switching levels swaps the
                        // tab colours and starts again at page 0, so the new level's rows replace
                        // the old ones instead of being appended after them.
                        if (!"1".equals(friendLevel)) {
                              tvOneFriend.setTextColor(getResources().getColor(R.color.bgtitle));
                              tvTwoFriend.setTextColor(getResources().getColor(R.color.text333));
                              friendLevel = "1";
                              pageIndex = 0;
                              loadFriends();
                        }
                  }
            });
            tvTwoFriend.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                        // Same steps as the first tab, for level "2".
                        if (!"2".equals(friendLevel)) {
                              tvOneFriend.setTextColor(getResources().getColor(R.color.text333));
                              tvTwoFriend.setTextColor(getResources().getColor(R.color.bgtitle));
                              friendLevel = "2";
                              pageIndex = 0;
                              loadFriends();
                        }
                  }
            });
      }

      @Override public void initView() {
            layoutManager = new SakuraLinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rvMsgListList.setLayoutManager(layoutManager);
            rvMsgListList.setItemAnimator(new DefaultItemAnimator());
            refreshLayoutWork.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
                  @Override public void onRefresh(JRefreshLayout refreshLayout) {
                        // A pull always fetches page 0 of the current level, so the reply rebuilds
                        // the adapter.
                        pageIndex = 0;
                        loadFriends();
                  }
            });
            rvMsgListList.setOnScrollListener(new RecyclerView.OnScrollListener() {
                  @Override
                  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Pull-to-refresh stays enabled only while the first laid-out row's top
                        // edge is at or below the list's top; for example, a top of -35 after
                        // scrolling disables it, and an empty list counts as 0, which keeps it
                        // enabled.
                        int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                        refreshLayoutWork.setEnabled(topRowVerticalPosition >= 0);
                  }

                  @Override
                  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                  }
            });
            rvMsgListList.setLoadMoreListener(new LoadMoreListener() {
                  @Override public void onLoadMore() {
                        // The index is raised before the request so the reply sees pageIndex > 0
                        // and appends.
                        pageIndex++;
                        loadFriends();
                  }
            });
      }

      private void loadFriends() {
            // Every value is sent as a string; pages are counted from 0, and the page size 10 is
            // passed again to the footer in the reply.
            HashMap<String, String> params = new HashMap<>(1);
            params.put("pageindex", String.valueOf(pageIndex));
            params.put("pagesize", String.valueOf(10));
            params.put("uid", App.instance.getUserId());
            params.put("type", friendLevel);
            //请求下级好友列表
            app.net.VolleyHelper.sendPost(context, ApiConfig.APP_URL + "xiaji", "xiaji", params, new BaseApiCallback(context) {
                  @Override public void onSuccess(String response) {
                        try {
                              // The dialog, refresh indicator and footer are reset before parsing,
                              // so they are already cleared if parsing throws.
                              loadingDialog.dismiss();
                              refreshLayoutWork.refreshComplete(true);
                              rvMsgListList.clearFootViewStatus();
                              InviteBean bean = new Gson().fromJson(response, InviteBean.class);
                              // String.valueOf lets the comparison with "0" hold whatever type
                              // getCode returns; any other code shows the server's msg and leaves
                              // the list unchanged.
                              if ("0".equals(String.valueOf(bean.getCode()))) {
                                    int itemCount;
                                    // A null data list counts as zero items for the footer.
                                    itemCount = bean.getData() == null ? 0 : bean.getData().size();

                                    // Page 0 swaps in a new adapter, dropping any earlier rows.
                                    // The footer then gets the page just loaded, its item count,
                                    // the empty text for the current level and the request's page
                                    // size 10.
                                    if (pageIndex == 0) {
                                          //初始化adapter并设置
                                          adapter = new FriendListAdapter(bean.getData(), context);
                                          rvMsgListList.setAdapter(adapter);
                                    } else {
                                          //加载更多，追加数据到现有adapter
                                          adapter.appendList((ArrayList) bean.getData());
                                    }
                                    //设置滑到最底部时的footView状态
                                    rvMsgListList.setFooterViewStatus(pageIndex, itemCount, "1".equals(friendLevel) ? "没有一级好友" : "没有二级好友", 10);
                              } else {
                                    EasyToast.showShort(context, bean.getMsg());
                              }
                        } catch (Exception e) {
                              // Malformed JSON or an exception while filling the list ends here:
                              // the dialog is dismissed and the refresh ends as failed.
                              loadingDialog.dismiss();
                              refreshLayoutWork.refreshComplete(false);
                              EasyToast.showShort(context, R.string.internal_error);
                              e.printStackTrace();
                        }
                  }

                  // A network failure ends the refresh as failed and leaves the rows already shown
                  // untouched.
                  @Override public void onError(VolleyError error) {
                        loadingDialog.dismiss();
                        refreshLayoutWork.refreshComplete(false);
                        // The page that failed is asked for again by the next load-more.
                        if (pageIndex > 0) {
                              pageIndex--;
                        }
                        rvMsgListList.clearFootViewStatus();
                        EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                        error.printStackTrace();
                  }
            });
      }
}
