/*
 * Shows one paged list of the current user's connections, chosen at creation by the type argument:
 * 0 loads friends through requestFriends, 1 loads the attention list through requestAttentionList,
 * and any other value loads nothing. loadData fetches page 0 behind a loading dialog,
 * pull-to-refresh resets pageIndex to 0, and the recycler's load-more listener adds one to it; all
 * three paths post to the same friends endpoint and share the pageIndex field. Each success
 * callback rebuilds the adapter on page 0 and appends on later pages, then rewires the item click
 * to open UserDetailActivity, while the error callback steps pageIndex back.
 */
package com.velmevia.youmi.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.activity.UserDetailActivity;
import com.velmevia.youmi.adapter.UserAttentionListAdapter;
import com.velmevia.youmi.adapter.UserFriendSListAdapter;
import com.velmevia.youmi.base.BaseLazyFragment;
import com.velmevia.youmi.bean.FriendsBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.ClassicsFooter;
import com.velmevia.youmi.view.SakuraRecycleView;
import com.velmevia.youmi.view.refresh.LoadMoreListener;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import java.util.HashMap;

/**
 * <pre>
 * 朋友 / 关注列表
 * </pre>
 */
public class FriendListFragment extends BaseLazyFragment {

  public Unbinder unbinder;

  @BindView(R.id.refreshLayout)
  public SmartRefreshLayout refreshLayout;

  @BindView(R.id.rv_renwu)
  public SakuraRecycleView rvMsgListList;

  @BindView(R.id.classics_footer)
  public ClassicsFooter classics_footer;
  /**
   * Zero-based page number sent as pageindex; refresh and loadData set it to 0 and load-more adds
   * 1 before the request fires.
   */
  public int pageIndex = 0;

  public LinearLayoutManager layoutManager;

  /**
   * Only the adapter matching type is ever created; a fresh instance replaces it on every page-0
   * response, and later pages append to it.
   */
  public UserFriendSListAdapter friendAdapter;
  public UserAttentionListAdapter attentionAdapter;

  /**
   * Created once in initView and reused; only loadData shows it, so refresh and load-more requests
   * run without it, but every response dismisses it.
   */
  public Dialog loadingDialog;

  /**
   * Read from the arguments in onCreate; a value other than 0 or 1 makes every load path do
   * nothing.
   */
  public int type = 0; // 0 朋友 1关注

  /**
   * Stores type in the argument bundle that onCreate reads back; a fragment created any other way
   * has null arguments, and onCreate throws.
   */
  public static FriendListFragment newInstance(int type) {
    FriendListFragment fragment = new FriendListFragment();
    Bundle args = new Bundle();
    args.putInt("type", type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onInvisible() {

  }

  @Override public View createView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_user_detail, container, false);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    type = getArguments().getInt("type");
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Binds the annotated fields against the root view; the Unbinder kept here is released in
    // onDestroyView, after which those fields are null.
    unbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void initView() {
    // The null check keeps one dialog across repeated initView calls instead of creating a new one
    // each time the view is rebuilt.
    if (loadingDialog == null) {
      loadingDialog = Utils.showLoadingDialog(context);
    }

    layoutManager = new LinearLayoutManager(context);
    //设置排列方式（纵向）
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    //设置LinearLayoutManager
    rvMsgListList.setLayoutManager(layoutManager);

    //刷新监听
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //开始刷新
        pageIndex = 0;
        if (type == 0){
          requestFriends();
        } else if (type == 1){
          requestAttentionList("2");
        }

      }
    });
    //加载更多监听
    rvMsgListList.setLoadMoreListener(new LoadMoreListener() {
      @Override
      public void onLoadMore() {
        //开始加载更多
        pageIndex = pageIndex + 1;
        if (type == 0){
          requestFriends();
        } else if (type == 1){
          requestAttentionList("2");
        }

      }
    });
  }

  @Override
  public void loadData() {
    // Without a connection only a toast is shown: no request is made, and pageIndex and the list
    // stay as they were.
    if (Utils.isConnected(context)) {
      loadingDialog.show();
      pageIndex = 0;
      if (type == 0){
        requestFriends();
      } else if (type == 1){
        requestAttentionList("2");
      }

    } else {
      EasyToast.showShort(context, R.string.Networkexception);
    }
  }

  /**
   * 朋友列表
   */
  private void requestFriends() {
    // Timestamp is in tenths of a second, e.g. 12,345 ms gives 123; the same value goes into both
    // the timestamp param and the signed string, so the two must stay in step.
    long timestamp = (System.currentTimeMillis()) / 100;
    // Signed string is the user id, the timestamp and a fixed suffix joined in that order; the
    // sign param below holds its MD5 hash.
    String sign = App.instance.getUserId() + timestamp + "YOUR_SIGN_SALT";
    HashMap<String, String> params = new HashMap<>(1);
    params.put("uid", App.instance.getUserId());
    params.put("fuid", App.instance.getUserId());
    params.put("timestamp", String.valueOf(timestamp));
    params.put("sign", Utils.md5(sign));
    params.put("pageindex", String.valueOf(pageIndex));
    // Page size 30 is also passed to setFooterViewStatus, so the two values should change
    // together.
    params.put("pagesize", String.valueOf(30));
    // type "1" selects the friends list; requestAttentionList sends its listType, which every
    // caller passes as "2".
    params.put("type", "1");
    VolleyHelper.sendPost(context,
        ApiConfig.APP_URL + "friends",
        "friends", params, new BaseApiCallback(context) {
          @Override
          public void onSuccess(String response) {

            try {
              // Dialog, refresh spinner and footer state are reset first, so they clear even if
              // parsing below throws.
              loadingDialog.dismiss();
              refreshLayout.finishRefresh(true);
              rvMsgListList.clearFootViewStatus();
              FriendsBean friendsBean = new Gson().fromJson(response, FriendsBean.class);
              // String.valueOf makes this compare the same way whether getCode returns a number or
              // a string; any other code hides the whole list.
              if ("0".equals(String.valueOf(friendsBean.getCode()))) {
                rvMsgListList.setVisibility(View.VISIBLE);

                int listSize = friendsBean.getData() == null ? 0 : friendsBean.getData().size();
                // Page 0 always replaces the adapter, even with an empty or null list, so a
                // refresh clears stale rows; an empty later page leaves the current rows
                // untouched.
                if (listSize > 0 || pageIndex == 0) {
                  if (pageIndex == 0) { // 第一页
                    // 初始化适配器
                    friendAdapter = new UserFriendSListAdapter();
                    rvMsgListList.setAdapter(friendAdapter);
                    friendAdapter.setNewData(friendsBean.getData());
                  } else {
                    friendAdapter.addData(friendsBean.getData());
                  }
                }

                // The listener is set again on every successful response and reads friendAdapter
                // at click time, so it follows whichever adapter the latest page 0 created.
                rvMsgListList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Ignores positions outside the adapter's data before indexing into it.
                    if (friendAdapter.getData().size() == 0 || position >= friendAdapter.getData().size()) {
                      return;
                    }
                    startActivity(new Intent(context, UserDetailActivity.class)
                        .putExtra("id", friendAdapter.getData().get(position).getUid()));
                  }
                });
                // Receives the page number, this response's row count, the empty-list text and the
                // same page size 30 used in the request.
                rvMsgListList.setFooterViewStatus(pageIndex, listSize, "暂无粉丝", 30);
              } else {
                rvMsgListList.setVisibility(View.GONE);
              }
            } catch (Exception e) {
              // Any parse or UI failure is only logged; the dialog and spinner were already closed
              // above.
              e.printStackTrace();
            }
          }

          @Override
          public void onError(VolleyError error) {
            loadingDialog.dismiss();
            // finishRefresh(false) ends the pull-to-refresh animation as failed.
            refreshLayout.finishRefresh(false);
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


  /**
   * 关注列表
   */
  private void requestAttentionList(String listType) {
    long timestamp = (System.currentTimeMillis()) / 100;
    String sign = App.instance.getUserId() + timestamp + "YOUR_SIGN_SALT";
    HashMap<String, String> params = new HashMap<>(1);
    params.put("uid", App.instance.getUserId());
    params.put("fuid", App.instance.getUserId());
    params.put("timestamp", String.valueOf(timestamp));
    params.put("sign", Utils.md5(sign));
    params.put("pageindex", String.valueOf(pageIndex));
    params.put("pagesize", String.valueOf(30));
    params.put("type", listType);
    VolleyHelper.sendPost(context,
        ApiConfig.APP_URL + "friends",
        "friends", params, new BaseApiCallback(context) {
          @Override
          public void onSuccess(String response) {

            try {
              loadingDialog.dismiss();
              refreshLayout.finishRefresh(true);
              rvMsgListList.clearFootViewStatus();
              FriendsBean friendsBean = new Gson().fromJson(response, FriendsBean.class);
              if ("0".equals(String.valueOf(friendsBean.getCode()))) {
                rvMsgListList.setVisibility(View.VISIBLE);

                int listSize = friendsBean.getData() == null ? 0 : friendsBean.getData().size();
                if (listSize > 0 || pageIndex == 0) {

                  // Every item is set to guanzhu "1" before it reaches the adapter; the null check
                  // covers a response with no data array.
                  if (friendsBean.getData() != null){
                    for (FriendsBean.DataBean bean : friendsBean.getData()){
                      bean.setGuanzhu("1");
                    }
                  }

                  if (pageIndex == 0) { // 第一页
                    // 初始化适配器
                    attentionAdapter = new UserAttentionListAdapter();
                    rvMsgListList.setAdapter(attentionAdapter);
                    attentionAdapter.setNewData(friendsBean.getData());
                  } else {
                    attentionAdapter.addData(friendsBean.getData());
                  }
                }

                rvMsgListList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (attentionAdapter.getData().size() == 0 || position >= attentionAdapter.getData().size()) {
                      return;
                    }
                    // Passes getFid as the id, whereas the friends list passes getUid.
                    startActivity(new Intent(context, UserDetailActivity.class)
                        .putExtra("id", attentionAdapter.getData().get(position).getFid()));
                  }
                });
                rvMsgListList.setFooterViewStatus(pageIndex, listSize, "暂无关注", 30);
              } else {
                rvMsgListList.setVisibility(View.GONE);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onError(VolleyError error) {
            loadingDialog.dismiss();
            refreshLayout.finishRefresh(false);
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
