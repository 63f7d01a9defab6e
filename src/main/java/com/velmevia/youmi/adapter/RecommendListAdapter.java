/*
 * Shows the home header's recommended items as rows in the home task layout and wires each row's
 * click. Binding splits items by channeltype: ordinary tasks open TaskDetailActivity with the id,
 * while types 1 and 2 open H5Activity with type, title, href, icon and id. Data arrive through
 * setList, which swaps in the whole list and redraws.
 */
package com.velmevia.youmi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;
import com.velmevia.youmi.activity.H5Activity;
import com.velmevia.youmi.activity.TaskDetailActivity;
import com.velmevia.youmi.bean.IndexDataBean;

import app.net.ApiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页头部的推荐网格。点击和首页列表一样：channeltype 1/2 打开网页，其余打开任务详情。
 */
public class RecommendListAdapter extends RecyclerView.Adapter<RecommendListAdapter.ViewHolder> {
    public Context context;
    /**
     * Starts empty, and setList never stores null, so getItemCount and onBindViewHolder read it
     * without checks.
     */
    public List<IndexDataBean.DataBean.RenwuBean> list = new ArrayList<>();

    public RecommendListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, so a caller's edits change what the adapter shows after the next
     * notify.
     */
    public List<IndexDataBean.DataBean.RenwuBean> getList() {
        return list;
    }

    /**
     * 保存调用方的列表（不复制）并刷新，null 视为空列表
     */
    public void setList(List<IndexDataBean.DataBean.RenwuBean> list) {
        this.list = list == null ? new ArrayList<IndexDataBean.DataBean.RenwuBean>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_home_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // item and isTask are final because the click listener captures them; each bind sets a new
        // listener, so a recycled row never opens the previous item.
        final IndexDataBean.DataBean.RenwuBean item = list.get(position);
        holder.sdvHead.setImageURI(ApiConfig.resolveUrl(item.getHeadpic()));
        holder.tvTitle.setText(item.getTitle());
        final boolean isTask = item.getChanneltype() != 1 && item.getChanneltype() != 2;
        holder.tvPrice.setVisibility(isTask ? View.VISIBLE : View.GONE);
        holder.tvPrice.setText("￥" + item.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTask) {
                    context.startActivity(new Intent(context, TaskDetailActivity.class).putExtra("id", item.getId()));
                } else {
                    // The extra keys must match the ones H5Activity reads; the web address comes
                    // from href, and taskid carries the same id the detail screen would get.
                    context.startActivity(new Intent(context, H5Activity.class)
                            .putExtra("type", item.getChanneltype())
                            .putExtra("title", item.getTitle())
                            .putExtra("url", item.getHref())
                            .putExtra("icon", item.getHeadpic())
                            .putExtra("taskid", item.getId()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView sdvHead;
        public TextView tvTitle;
        public TextView tvPrice;

        public ViewHolder(View view) {
            super(view);
            sdvHead = view.findViewById(R.id.sdv_home_head);
            tvTitle = view.findViewById(R.id.tv_home_title);
            tvPrice = view.findViewById(R.id.tv_home_price);
        }
    }
}
