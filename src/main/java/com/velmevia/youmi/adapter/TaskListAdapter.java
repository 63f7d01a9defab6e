/*
 * Binds task rows for lists that use item_adapter_task; the work lives in the static bindTask,
 * which SearchRenWuListAdapter also calls, so both lists render the same way.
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
 * 任务列表（大厅、分类任务、推荐任务）。点击由页面处理。
 */
public class TaskListAdapter extends BaseQuickAdapter<IndexDataBean.DataBean.RenwuBean, BaseViewHolder> {

    public TaskListAdapter() {
        super(R.layout.item_adapter_task);
    }

    @Override
    public void convert(BaseViewHolder helper, IndexDataBean.DataBean.RenwuBean item) {
        bindTask(helper, item);
    }

    /**
     * 任务行：图标、标题、类别、剩余/完成数和单价。channeltype 1/2（资讯、优惠券）只显示图标和标题。
     */
    public static void bindTask(BaseViewHolder helper, IndexDataBean.DataBean.RenwuBean item) {
        ((SimpleDraweeView) helper.getView(R.id.sdv_task_head)).setImageURI(ApiConfig.resolveUrl(item.getHeadpic()));
        helper.setText(R.id.tv_task_title, item.getTitle());
        boolean isTask = item.getChanneltype() != 1 && item.getChanneltype() != 2;
        // One visibility value drives type, count and price, so the three always show or hide
        // together.
        int visibility = isTask ? View.VISIBLE : View.GONE;
        helper.getView(R.id.tv_task_type).setVisibility(visibility);
        helper.getView(R.id.tv_task_num).setVisibility(visibility);
        helper.getView(R.id.tv_task_price).setVisibility(visibility);
        // Text is written only for tasks; the hidden views may keep text from a recycled row,
        // which never shows while they stay GONE.
        if (isTask) {
            helper.setText(R.id.tv_task_type, item.getClassname() + " | " + item.getXiangmu());
            // Example: lastnum 5 and getnum 3 give "剩余：5  已完成：3", with two spaces between the
            // parts.
            helper.setText(R.id.tv_task_num, "剩余：" + item.getLastnum() + "  已完成：" + item.getGetnum());
            helper.setText(R.id.tv_task_price, "￥" + item.getPrice());
        }
    }
}
