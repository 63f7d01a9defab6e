/*
 * Binds one item into the home grid row: the icon path goes through ApiConfig.resolveUrl before
 * loading, the title is set as is, and the price line appears only for ordinary tasks.
 */
package com.velmevia.youmi.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;
import com.velmevia.youmi.bean.IndexDataBean;

import app.net.ApiConfig;

/**
 * 首页任务列表（两列网格，店铺模式为单列）。点击由首页处理。
 */
public class HomeListAdapter extends BaseQuickAdapter<IndexDataBean.DataBean.RenwuBean, BaseViewHolder> {

    public HomeListAdapter() {
        super(R.layout.item_adapter_home_task);
    }

    @Override
    public void convert(BaseViewHolder helper, IndexDataBean.DataBean.RenwuBean item) {
        ((SimpleDraweeView) helper.getView(R.id.sdv_home_head)).setImageURI(ApiConfig.resolveUrl(item.getHeadpic()));
        helper.setText(R.id.tv_home_title, item.getTitle());
        // 资讯、优惠券（channeltype 1/2）没有单价
        boolean isTask = item.getChanneltype() != 1 && item.getChanneltype() != 2;
        // The price view is hidden with GONE rather than emptied, and its text is still written
        // below, so a recycled row that turns back into a task shows the current price.
        helper.getView(R.id.tv_home_price).setVisibility(isTask ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_home_price, "￥" + item.getPrice());
    }
}
