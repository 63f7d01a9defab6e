/*
 * Runs a keyword search for tasks: while idle it shows past keywords as chips in a flow layout,
 * and after a search it shows a paged result list. A search can start from the keyboard action,
 * from a tapped history chip, or from a "queryKey" intent extra. Each one posts the trimmed text
 * of the search field to the "searchkey" endpoint with type 4 and a page size of 20. pageIndex is
 * shared by the load-more listener, startSearch and the response callbacks: page 0 replaces the
 * list, later pages append to it, and a failed page is rolled back. The history list is kept
 * newest first and saved as JSON after every change.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.SearchRenWuListAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.SearchKeyBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.SpUtil;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.ClearEditText;
import com.velmevia.youmi.view.CommomDialog;
import com.velmevia.youmi.view.SakuraLinearLayoutManager;
import com.velmevia.youmi.view.SakuraRecycleView;
import com.velmevia.youmi.view.refresh.LoadMoreListener;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import com.cy.cyflowlayoutlibrary.FlowLayoutAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;

public class SearchRenWuLisActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.et_search)
    public ClearEditText etSearch;
    @BindView(R.id.rv_msg_list_list)
    public SakuraRecycleView rvRenwu;
    @BindView(R.id.lv_keyword_data)
    public FlowLayout lvKeywordData;
    @BindView(R.id.iv_delete_history)
    public ImageView ivDeleteHistory;
    @BindView(R.id.ll_search_history)
    public LinearLayout llSearchHistory;
    public SakuraLinearLayoutManager layoutManager;
    public Dialog loadingDialog;
    public FlowLayoutAdapter<String> mAdapter;
    public SearchRenWuListAdapter adapter;
    /**
     * Zero-based page for the next request. startSearch resets it to 0, load-more adds 1 to it
     * before requesting, and onError takes the 1 back off.
     */
    public int pageIndex = 0;

    /**
     * Keywords, newest first, shown by the flow adapter and saved as JSON under
     * "SearchRenwuKeywords". addToHistory keeps it at 30 entries or fewer.
     */
    public LinkedList<String> searchHistory = new LinkedList<>();

    @Override
    public void initData() {
        // The dialog is built once and reused by every later search and load-more.
        if (loadingDialog == null) {
            loadingDialog = Utils.showLoadingDialog(context);
        }

        if (Utils.isConnected(context)) {
            // An incoming "queryKey" loads page 0 directly. Unlike startSearch, this path neither
            // adds the keyword to history nor switches which panel is visible.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("queryKey"))) {
                loadingDialog.show();
                etSearch.setText(getIntent().getStringExtra("queryKey"));
                loadSearchResults();
            }
        } else {
            EasyToast.showShort(context, R.string.Networkexception);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void clearHistory() {
        // The empty list is saved right away, so the stored history becomes an empty JSON array
        // rather than being left unchanged.
        searchHistory.clear();
        saveHistory();
        mAdapter.notifyDataSetChanged();
    }

    private void loadHistory() {
        // The empty-string default means nothing is stored yet. In that case the list stays as it
        // is.
        String history = (String) SpUtil.get(context, "SearchRenwuKeywords", "");
        if (!TextUtils.isEmpty(history)) {
            Type type = new TypeToken<LinkedList<String>>() {
            }.getType();
            LinkedList<String> fromJson = new Gson().fromJson(history, type);
            // Appends the stored entries to the in-memory list, keeping their saved newest-first
            // order.
            searchHistory.addAll(fromJson);
        }
    }

    private void saveHistory() {
        SpUtil.putAndApply(context, "SearchRenwuKeywords", new Gson().toJson(searchHistory));
    }

    /**
     * Moves or inserts the query at the head, then saves and redraws the chips. Example: with 30
     * entries and the query already in the middle, the oldest is dropped, then the duplicate is
     * removed, and after the insert 29 remain.
     */
    private void addToHistory(String query) {
        if (searchHistory.size() >= 30) {
            searchHistory.removeLast();
        }
        //去重
        if (searchHistory.contains(query)) {
            searchHistory.remove(query);
        }
        searchHistory.addFirst(query);
        saveHistory();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 开始任务查询
     *
     * @param title 搜索关键字
     */
    private void startSearch(String title) {
        loadingDialog.show();
        // Starting from page 0 makes the response replace the list rather than append to it. The
        // keyword is read from the field, so callers must put the query text into the field before
        // calling this.
        pageIndex = 0;
        loadSearchResults();
        addToHistory(title);
        llSearchHistory.setVisibility(View.GONE);
        rvRenwu.setVisibility(View.VISIBLE);
    }

    private void loadSearchResults() {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("pageindex", String.valueOf(pageIndex));
        params.put("pagesize", String.valueOf(20));
        params.put("type", "4");
        // The keyword sent is the field's current trimmed text, not an argument. A load-more
        // therefore repeats whatever the field holds at that moment.
        params.put("keywords", etSearch.getText().toString().trim());
        params.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "searchkey", "searchkey", params, new BaseApiCallback(context) {

            @Override
            public void onSuccess(String result) {
                try {
                    loadingDialog.dismiss();
                    rvRenwu.clearFootViewStatus();
                    Gson gson = new Gson();
                    SearchKeyBean bean = gson.fromJson(result, SearchKeyBean.class);
                    // Success means the code's text form is exactly "0". Any other code shows the
                    // server's message and changes nothing.
                    if ("0".equals(String.valueOf(bean.getCode()))) {
                        // A null data list counts as 0 items.
                        int size = bean.getData() == null ? 0 : bean.getData().size();
                        // A later page with no items leaves the list untouched. Example: page 2
                        // returning nothing skips addData, but the footer is still told size 0.
                        if (size > 0 || pageIndex == 0) {
                            // Page 0 replaces the list (an empty one empties it) and later pages
                            // append to it.
                            if (pageIndex == 0) {
                                adapter.setNewData(bean.getData());
                            } else {
                                adapter.addData(bean.getData());
                            }
                        }
                        rvRenwu.setFooterViewStatus(pageIndex, size, "没有找到相关任务", 10);
                        // The listener is set again on every successful response. It reads
                        // adapter.getData() at click time, so it always sees the current list.
                        rvRenwu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                           @Override
                                                           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                               // Ignores clicks on positions that have no data
                                                               // item.
                                                               if (adapter.getData().size() == 0 || position >= adapter.getData().size()) {
                                                                   return;
                                                               }
                                                               // Channel types 1 and 2 open the H5 screen with the
                                                               // item's type, title, link, icon and id. Every other
                                                               // type opens the task detail screen by id.
                                                               if (adapter.getData().get(position).getChanneltype() == 1 || adapter.getData().get(position).getChanneltype() == 2) {
                                                                   startActivity(new Intent(context, H5Activity.class)
                                                                           .putExtra("type", adapter.getData().get(position).getChanneltype())
                                                                           .putExtra("title", adapter.getData().get(position).getTitle())
                                                                           .putExtra("url", adapter.getData().get(position).getHref())
                                                                           .putExtra("icon", adapter.getData().get(position).getHeadpic())
                                                                           .putExtra("taskid", adapter.getData().get(position).getId())
                                                                   );
                                                               } else {
                                                                   startActivity(new Intent(context, TaskDetailActivity.class)
                                                                           .putExtra("id", adapter.getData().get(position).getId()));
                                                               }
                                                           }
                                                       }
                        );

                    } else {
                        EasyToast.showShort(context, bean.getMsg());
                    }
                } catch (Exception e) {
                    // A parse failure, or a null bean or message, ends here. The loading dialog
                    // was already dismissed at the top of the try block.
                    EasyToast.showShort(context, e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                // The page that failed is asked for again by the next load-more.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                // The footer is reset after a failed page so that loading can be triggered again.
                rvRenwu.clearFootViewStatus();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

    @Override
    public void initView() {
        // Sets up a vertical result list whose load-more callback requests the next page using the
        // same keyword field.
        layoutManager = new SakuraLinearLayoutManager(context);
        layoutManager.setOrientation(SakuraLinearLayoutManager.VERTICAL);
        rvRenwu.setLayoutManager(layoutManager);
        //item动画
        rvRenwu.setItemAnimator(new DefaultItemAnimator());
        rvRenwu.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request so the callbacks see the page being loaded.
                pageIndex++;
                loadSearchResults();
            }
        });

        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles Enter (IME_NULL) and the Search action. A soft keyboard's Search key
                // supplies no event; a hardware Enter key searches on its down event. Blank input
                // shows a prompt instead. Returning false leaves the default handling in place.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (null == event || event.getAction() == KeyEvent.ACTION_DOWN) {
                        String key = etSearch.getText().toString().trim();//获得EditText的内容
                        if (TextUtils.isEmpty(key)) {
                            EasyToast.showShort(context, "请输入关键字");
                            return false;
                        }
                        startSearch(key);//这里放一个开始查询的方法
                    }
                }
                return false;
            }
        });

        // Clearing the text returns to the history panel. The result list is hidden but keeps its
        // data.
        etSearch.setClearButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSearchHistory.setVisibility(View.VISIBLE);
                rvRenwu.setEmptyStatus(false);
                rvRenwu.setVisibility(View.GONE);
            }
        });


        // The confirm dialog dismisses itself in both branches, but only confirming clears the
        // history.
        ivDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommomDialog(context, R.style.dialog, "你确定要删除历史搜索记录吗？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            clearHistory();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).setTitle("提示").show();
            }
        });

        // History is loaded before the chip adapter is built over the same list.
        loadHistory();
        mAdapter = new FlowLayoutAdapter<String>(searchHistory) {
            @Override
            public void onItemClick(int position, String query) {
                // The field text must be set first because loadSearchResults takes the keyword
                // from the field.
                etSearch.setText(query);
                startSearch(query);
            }

            @Override
            public void bindDataToView(FlowLayoutAdapter.ViewHolder holder, int position, String item) {
                holder.setText(R.id.tv_keyword, item);
            }

            @Override
            public int getItemLayoutID(int position, String item) {
                return R.layout.item_search_history;
            }
        };

        lvKeywordData.setAdapter(mAdapter);

        // The result adapter created here is the one the search callbacks fill and the click
        // listener reads.
        adapter = new SearchRenWuListAdapter();
        rvRenwu.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // The back button uses the normal back handling.
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_news_layout;
    }
}
