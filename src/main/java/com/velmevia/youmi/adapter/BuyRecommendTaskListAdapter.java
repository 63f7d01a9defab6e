/*
 * Lists the user's own tasks in item_adapter_task rows so one can be picked for promotion. Data
 * arrives in pages: setData replaces, addData appends, and getData exposes the live list so the
 * page can read the chosen item.
 */
package com.velmevia.youmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;
import com.velmevia.youmi.bean.MyIssueBean;

import app.net.ApiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 可推广的我的任务，点击由页面处理（选中后返回任务名和 id）。
 */
public class BuyRecommendTaskListAdapter extends RecyclerView.Adapter<BuyRecommendTaskListAdapter.ViewHolder> {
    public Context context;
    public List<MyIssueBean.DataBean> list = new ArrayList<>();

    public BuyRecommendTaskListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it do not call
     * notifyDataSetChanged.
     */
    public List<MyIssueBean.DataBean> getData() {
        return list;
    }

    /**
     * 替换全部数据（第一页），null 视为空列表
     */
    public void setData(List<MyIssueBean.DataBean> list) {
        // Stores the given list itself, so later addData calls append into the caller's list.
        this.list = list == null ? new ArrayList<MyIssueBean.DataBean>() : list;
        notifyDataSetChanged();
    }

    /**
     * 追加一页，null 或空页不变
     */
    public void addData(List<MyIssueBean.DataBean> list) {
        if (list != null && list.size() != 0) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public BuyRecommendTaskListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_task, parent, false);
        return new BuyRecommendTaskListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BuyRecommendTaskListAdapter.ViewHolder holder, int position) {
        MyIssueBean.DataBean item = list.get(position);
        // Avatar paths from the server are resolved to full URLs through ApiConfig before loading.
        holder.sdvHead.setImageURI(ApiConfig.resolveUrl(item.getHeadpic()));
        holder.tvTitle.setText(item.getTitle());
        // Joins category and project, so classname A and xiangmu B show as "A | B".
        holder.tvType.setText(item.getClassname() + " | " + item.getXiangmu());
        // Remaining and completed counts share one line, separated by two spaces.
        holder.tvNum.setText("剩余：" + item.getLastnum() + "  已完成：" + item.getGetnum());
        // The price is shown as returned, with the yuan sign in front.
        holder.tvPrice.setText("￥" + item.getPrice());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the five row views, looked up once per inflated layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView sdvHead;
        public TextView tvTitle;
        public TextView tvType;
        public TextView tvNum;
        public TextView tvPrice;

        public ViewHolder(View view) {
            super(view);
            sdvHead = view.findViewById(R.id.sdv_task_head);
            tvTitle = view.findViewById(R.id.tv_task_title);
            tvType = view.findViewById(R.id.tv_task_type);
            tvNum = view.findViewById(R.id.tv_task_num);
            tvPrice = view.findViewById(R.id.tv_task_price);
        }
    }
}
