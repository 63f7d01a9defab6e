/*
 * Binds each refresh log entry to a row showing its add time and a success or failure label.
 */
package com.velmevia.youmi.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmevia.youmi.R;
import com.velmevia.youmi.bean.AutoRefreshLogBean;

/**
 * 自动刷新记录：时间和结果。整行是子控件点击（ll_log_item），失败的记录由页面弹出原因。
 */
public class AutoRefreshLogAdapter extends BaseQuickAdapter<AutoRefreshLogBean.DataBean, BaseViewHolder> {

    public AutoRefreshLogAdapter() {
        super(R.layout.item_adapter_auto_refresh_log);
    }

    @Override
    public void convert(BaseViewHolder helper, AutoRefreshLogBean.DataBean item) {
        helper.setText(R.id.tv_log_time, item.getAddtime());
        // state 1 刷新成功，其余为失败
        TextView tvState = helper.getView(R.id.tv_log_state);
        // Only state 1 counts as success; any other value, including 0, shows 刷新失败 in textred.
        tvState.setText(item.getState() == 1 ? "刷新成功" : "刷新失败");
        tvState.setTextColor(mContext.getResources().getColor(item.getState() == 1 ? R.color.text666 : R.color.textred));
        // The whole row is registered as a child view, so taps go to the page's child-click
        // listener.
        helper.addOnClickListener(R.id.ll_log_item);
    }
}
