/*
 * Shows a paged list of task orders for one record and one state, both taken from the launching
 * intent. initView reads the extras, builds the title and wires refresh, load-more and scroll
 * handling. initData shows a loading dialog and starts the first load. loadPage sends a signed
 * POST for pageIndex with pages of 10. Page 0 replaces the adapter and later pages append to it.
 * Tapping a row opens a detail screen or a chat, depending on the state.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.VerifiedListAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.VerifiedDetailBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.JRefreshLayout;
import com.velmevia.youmi.view.SakuraLinearLayoutManager;
import com.velmevia.youmi.view.SakuraRecycleView;
import com.velmevia.youmi.view.refresh.LoadMoreListener;

import com.google.gson.Gson;
import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VerifiedListActivity extends BaseActivity {
  @BindView(R.id.rl_back)
  public FrameLayout rlBack;
  @BindView(R.id.tv_title)
  public TextView tvTitle;
  @BindView(R.id.rv_msg_list_list)
  public SakuraRecycleView rvMsgListList;
  @BindView(R.id.refreshLayout_work)
  public JRefreshLayout refreshLayoutWork;
  public SakuraLinearLayoutManager layoutManager;
  /**
   * Zero-based; load-more advances it, and pull-to-refresh sets it back to 0, which is what makes
   * loadPage rebuild the adapter.
   */
  public int pageIndex = 0;//页码
  public VerifiedListAdapter adapter;
  public Dialog loadingDialog;
  /**
   * Holds the "state" extra as a string "1" to "4"; it picks the title text, the request filter
   * and what a tap opens.
   */
  public String state;
  public String stateText;
  public String recordId;


  @Override
  public int getLayoutId() {
    return R.layout.activity_wcpz_list;
  }

  @Override
  public void initData() {
    // The dialog is created once and reused by every later call.
    if (loadingDialog == null) {
      loadingDialog = Utils.showLoadingDialog(context);
    }
    // When offline, no request is sent and the dialog is not shown, so the list stays empty until
    // a refresh.
    if (Utils.isConnected(context)) {
      loadingDialog.show();
      loadPage();
    } else {
      EasyToast.showShort(context, R.string.Networkexception);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the @BindView fields through the generated VerifiedListActivity_ViewBinding.
    ButterKnife.bind(this);
  }

  /**
   * Requests one page of task orders for the current record and state.
   */
  private void loadPage() {
    // This page size of 10 is also passed to setFooterViewStatus, so the two values must change
    // together.
    String pageSize = String.valueOf(10);
    HashMap<String, String> params = new HashMap<>(1);
    // The timestamp is in units of 100 ms; for example, 12345 ms gives 123.
    long timestamp = System.currentTimeMillis() / 100;
    StringBuilder builder = new StringBuilder();
    // The sign is the MD5 of the user id, then the timestamp, then a fixed salt, all concatenated.
    // The same timestamp string is sent below, so the two must come from this one value.
    builder.append(App.instance.getUserId())
        .append(timestamp).append("YOUR_SIGN_SALT");
    String sign = Utils.md5(builder.toString());
    params.put("uid", App.instance.getUserId());
    params.put("sign", sign);
    params.put("timestamp", String.valueOf(timestamp));
    params.put("pageindex", String.valueOf(pageIndex));
    params.put("pagesize", pageSize);
    params.put("state", state);//1待提交，2待审核，3已完成，4未通过
    params.put("rid", recordId);

    // The endpoint name is passed again as the request's tag.
    VolleyHelper.sendPost(context, ApiConfig.APP_URL + "getjiedan", "getjiedan", params,
        new BaseApiCallback(context) {
          @Override
          public void onSuccess(String response) {
            try {
              // The dialog and the refresh indicator are stopped before parsing, so they end even
              // when parsing throws.
              loadingDialog.dismiss();
              refreshLayoutWork.refreshComplete(true);
              rvMsgListList.clearFootViewStatus();
              VerifiedDetailBean bean = new Gson().fromJson(response, VerifiedDetailBean.class);
              // The code is compared as text, so the check holds whether getCode() returns a
              // number or a string.
              if ("0".equals(String.valueOf(bean.getCode()))) {
                // Counts the orders in this page only; it stays 0 when data or its list is absent.
                int size = 0;
                if (bean.getData() != null && bean.getData().getJiedan() != null) {
                  size = bean.getData().getJiedan().size();
                }
                List<VerifiedDetailBean.DataBean.JieDanBean> newsList = null;
                if (bean.getData() != null) {
                  newsList = bean.getData().getJiedan();
                }
                // On page 0 a fresh adapter replaces the old one, which drops rows from any
                // earlier pages. The cast on later pages relies on Gson building list fields as
                // ArrayList.
                if (pageIndex == 0) {
                  adapter = new VerifiedListAdapter(newsList, recordId, state,
                      context);
                  rvMsgListList.setAdapter(adapter);
                } else {
                  adapter.addData((ArrayList<VerifiedDetailBean.DataBean.JieDanBean>) newsList);
                }
                // Passes the page index, this page's count, the empty-list text (for example
                // "没有已完成任务" for state "3") and the page size.
                rvMsgListList.setFooterViewStatus(pageIndex, size, "没有" + stateText + "任务", 10);
                // The listener is set again after each successful page; it reads the adapter
                // field, so it always sees the current adapter.
                rvMsgListList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Ignores taps on positions with no order behind them, such as a footer row at
                    // index equal to the data size.
                    if (adapter.getData().size() == 0 || position >= adapter.getData().size()) {
                      return;
                    }

                    // States "3" and "4" open the detail screen with the record id, the state and
                    // the tapped order's id. State "1" opens a chat with type "0". State "2" taps
                    // do nothing.
                    if ("3".equals(state) || "4".equals(state)) {
                      context.startActivity(new Intent(context, VerifiedDetailActivity.class)
                          .putExtra("id", recordId)
                          .putExtra("state", state)
                          .putExtra("jid", String.valueOf(adapter.getData().get(position).getId())));
                    }
                    if ("1".equals(state)) {
                      context.startActivity(new Intent(context, ChatActivity.class)
                          .putExtra("fid", recordId)
                          .putExtra("jid", String.valueOf(adapter.getData().get(position).getId()))
                          .putExtra("type", "0")
                      );
                    }
                  }
                });
              } else {
                // A non-zero code shows the server's msg text and leaves the current list
                // unchanged.
                EasyToast.showShort(context, bean.getMsg());
              }
            } catch (Exception e) {
              // A parse or cast failure shows a generic error instead of crashing the callback.
              EasyToast.showShort(context, R.string.internal_error);
              e.printStackTrace();
            }
          }

          @Override
          public void onError(VolleyError error) {
            // A network failure ends the loading UI with refreshComplete(false) and leaves the
            // list as it was.
            loadingDialog.dismiss();
            refreshLayoutWork.refreshComplete(false);

            EasyToast.showShort(context, getResources().getString(R.string.internal_error));
            error.printStackTrace();
          }
        });
  }

  @Override
  public void initListener() {
    rlBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  @Override
  public void initView() {
    // Reads the same "id" and "state" extras that the tap handler passes on to the screens it
    // opens.
    recordId = getIntent().getStringExtra("id");
    state = getIntent().getStringExtra("state");
    if ("1".equals(state)) {
      stateText = "待提交";
    } else if ("2".equals(state)) {
      stateText = "待审核";
    } else if ("3".equals(state)) {
      stateText = "已完成";
    } else if ("4".equals(state)) {
      stateText = "未通过";
    }
    tvTitle.setText(stateText+"任务列表");
    layoutManager = new SakuraLinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rvMsgListList.setLayoutManager(layoutManager);
    rvMsgListList.setItemAnimator(new DefaultItemAnimator());

    //刷新加载
    rvMsgListList.setLoadMoreListener(new LoadMoreListener() {
      @Override
      public void onLoadMore() {
        // Advances the page before the request, so the response takes the append branch.
        pageIndex++;
        loadPage();
      }
    });

    refreshLayoutWork.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
      @Override
      public void onRefresh(JRefreshLayout view) {
        pageIndex = 0;
        loadPage();
      }
    });

    rvMsgListList.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Pull-to-refresh stays enabled only while the first visible child's top is at or below 0,
        // that is, while the list is scrolled to the top. An empty list counts as top: for
        // example, a first child at top -40 disables it, and no children gives 0 and enables it.
        int topRowVerticalPosition =
            (recyclerView == null || recyclerView.getChildCount() == 0) ?
                0 : recyclerView.getChildAt(0).getTop();
        refreshLayoutWork.setEnabled(topRowVerticalPosition >= 0);
      }
    });

  }
}
