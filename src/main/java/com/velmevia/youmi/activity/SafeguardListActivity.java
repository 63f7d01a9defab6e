/*
 * Shows a paged list fetched from the "weiquan" endpoint and lets the user open an item's detail
 * screen. initData shows a loading dialog and calls triggerRequest, which posts the current
 * pageIndex, a page size of 10, the type and the user id. On success the JSON is parsed with Gson;
 * page 0 rebuilds the adapter and later pages append to it. Load-more, pull-to-refresh and the two
 * tab TextViews all change the shared pageIndex and type and then request again, so whichever
 * response arrives last decides what the list shows.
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
import com.velmevia.youmi.adapter.ReportListAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.SafeguardBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.JRefreshLayout;
import com.velmevia.youmi.view.SakuraLinearLayoutManager;
import com.velmevia.youmi.view.SakuraRecycleView;
import com.velmevia.youmi.view.refresh.LoadMoreListener;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class SafeguardListActivity extends BaseActivity {

    /**
     * Zero-based page number sent as "pageindex": load-more raises it, refresh and tab switches
     * reset it to 0, and onError steps it back.
     */
    public int pageIndex = 0;
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.rv_msg_list_list)
    public SakuraRecycleView rvMsgListList;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_wdjb)
    public TextView tvWdjb;
    @BindView(R.id.tv_wbjb)
    public TextView tvWbjb;
    @BindView(R.id.refreshLayout)
    public JRefreshLayout refreshLayoutWork;
    /**
     * Sent as the "type" parameter; tvWdjb sets "1" and tvWbjb sets "2", so the starting value
     * matches the tvWdjb tab.
     */
    public String type="1";
    public SakuraLinearLayoutManager layoutManger;
    public Dialog loadingDialog;
    public ReportListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jbwq_list;
    }

    @Override
    public void initView() {
        layoutManger = new SakuraLinearLayoutManager(context);
        layoutManger.setOrientation(LinearLayoutManager.VERTICAL);
        rvMsgListList.setLayoutManager(layoutManger);
        rvMsgListList.setItemAnimator(new DefaultItemAnimator());

        rvMsgListList.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent, which is why onError has to
                // undo it.
                pageIndex++;
                triggerRequest();
            }
        });
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Created once and reused by every later request, including the tab clicks that call
        // show() on it.
        if (loadingDialog == null) {
            loadingDialog = Utils.showLoadingDialog(context);
        }
        //检查网络
        if (Utils.isConnected(context)) {
            loadingDialog.show();
            triggerRequest();

        } else {
            // When offline nothing is requested and the dialog is never shown.
            EasyToast.showShort(context, R.string.Networkexception);
        }
    }



    /**
     * The page size of 10 sent here must match the 10 given to setFooterViewStatus, which compares
     * it with the number of rows returned.
     */
    private void triggerRequest() {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("pageindex", pageIndex+"");
        params.put("pagesize", "10");
        params.put("type",type);
        params.put("uid", App.instance.getUserId());

        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "weiquan", "weiquan", params, new BaseApiCallback(context) {
           @Override
           public void onSuccess(String result) {


               try {
                   // The dialog and the refresh header are stopped before parsing, so they still
                   // close if parsing throws into the catch below.
                   loadingDialog.dismiss();
                   refreshLayoutWork.refreshComplete(true);
                   rvMsgListList.clearFootViewStatus();
                   SafeguardBean bean = new Gson().fromJson(result, SafeguardBean.class);
                   // Only a code whose string form is "0" counts as success; any other code shows
                   // the server's msg and leaves the list unchanged.
                   if ("0".equals(String.valueOf(bean.getCode()))) {
                       // A null data list counts as 0 rows. For example, a page that returns 4
                       // rows gives realCount 4, which is below the page size of 10.
                       int realCount = bean.getData() == null ? 0 : bean.getData().size();
                       // Page 0 installs a new adapter, which is how a refresh or a tab switch
                       // drops the rows that were shown before.
                       if (pageIndex == 0) {
                           adapter = new ReportListAdapter(bean.getData(),context);
                           rvMsgListList.setAdapter(adapter);
                       } else {
                           adapter.addData((ArrayList<SafeguardBean.DataBean>)bean.getData());
                       }
                       rvMsgListList.setFooterViewStatus(pageIndex,realCount,"",10);
                       // Registered again on every success. A position at or past the data size is
                       // ignored; any other position opens OpinionActivity with that row's jid.
                       rvMsgListList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                           @Override
                           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                               if (adapter.getData().size() != 0 && position < adapter.getData().size()) {
                                   startActivity(new Intent(context,OpinionActivity.class).putExtra("jid",adapter.getData().get(position).getJid()));
                               }                           }
                       });
                   } else {
                       EasyToast.showShort(context, bean.getMsg());
                   }

               } catch (Exception e) {
                   // Any parse or cast failure ends here. The dialog is already dismissed by then,
                   // and pageIndex is not rolled back.
                   EasyToast.showShort(context, R.string.internal_error);
                   e.printStackTrace();
               }
           }

           @Override
           public void onError(VolleyError error) {
               loadingDialog.dismiss();
               refreshLayoutWork.refreshComplete(false);
               // The page that failed is asked for again by the next load-more.
               if (pageIndex > 0) {
                   // For example, after load-more moved the page from 2 to 3, a failure puts it
                   // back to 2.
                   pageIndex--;
               }
               rvMsgListList.clearFootViewStatus();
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
        tvWbjb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab click swaps the two highlight colours, sets type and resets to page 0,
                // so the response replaces the list instead of appending to it.
                tvWbjb.setTextColor(getResources().getColor(R.color.bgtitle));
                tvWdjb.setTextColor(getResources().getColor(R.color.text333));
                type="2";
               pageIndex=0;
                loadingDialog.show();
                triggerRequest();
            }
        });
        tvWdjb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvWbjb.setTextColor(getResources().getColor(R.color.text333));
                tvWdjb.setTextColor(getResources().getColor(R.color.bgtitle));
                type="1";
                pageIndex=0;
                loadingDialog.show();
                triggerRequest();
            }

        });




        refreshLayoutWork.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(JRefreshLayout view) {
                // Pull-to-refresh shows no loading dialog; its header is stopped by
                // refreshComplete in either callback.
                pageIndex = 0;
                triggerRequest();
            }
        });
        rvMsgListList.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                               @Override
                                               public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                   super.onScrollStateChanged(recyclerView, newState);
                                               }

                                               @Override
                                               public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                   // Refresh stays enabled only while the first
                                                   // attached child's top is at or below the list's top
                                                   // edge; with no children it stays enabled.
                                                   boolean enable = true;
                                                   if (recyclerView != null && recyclerView.getChildCount() != 0) {
                                                       View firstChild = recyclerView.getChildAt(0);
                                                       enable = firstChild.getTop() >= 0;
                                                   }
                                                   refreshLayoutWork.setEnabled(enable);
                                               }

                                           }
        );


    }


}
