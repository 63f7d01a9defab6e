/*
 * Shows search results with the same row layout and binding as the task list.
 */
package com.velmevia.youmi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmevia.youmi.R;
import com.velmevia.youmi.bean.IndexDataBean;

/**
 * 搜索结果，行和任务列表相同。点击由页面处理。
 */
public class SearchRenWuListAdapter extends BaseQuickAdapter<IndexDataBean.DataBean.RenwuBean, BaseViewHolder> {

    public SearchRenWuListAdapter() {
        super(R.layout.item_adapter_task);
    }

    @Override
    public void convert(BaseViewHolder helper, IndexDataBean.DataBean.RenwuBean item) {
        // Binding goes through the shared static method, so any change to task rows applies here
        // too.
        TaskListAdapter.bindTask(helper, item);
    }
}
