/*
 * RecyclerView adapter for punished users. setData replaces the list for a first page and addData
 * appends later pages. Each bind fills one item_adapter_user row with the resolved avatar URL,
 * name, display id, time and reason, and every row gets the fixed 已拉黑 label.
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
import com.velmevia.youmi.bean.BlackListBean;

import app.net.ApiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台黑名单：头像、昵称、UID、处罚原因和时间。
 */
public class BlackListAdapter extends RecyclerView.Adapter<BlackListAdapter.ViewHolder> {
    public Context context;
    /**
     * Starts empty so getItemCount works before any data arrives.
     */
    public List<BlackListBean.DataBean.PunishBean> list = new ArrayList<>();

    public BlackListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 替换全部数据（第一页），null 视为空列表
     */
    public void setData(List<BlackListBean.DataBean.PunishBean> list) {
        // Keeps the caller's list itself rather than a copy, so a later addData appends into that
        // same list.
        this.list = list == null ? new ArrayList<BlackListBean.DataBean.PunishBean>() : list;
        notifyDataSetChanged();
    }

    /**
     * 追加一页，null 或空页不变
     */
    public void addData(List<BlackListBean.DataBean.PunishBean> list) {
        if (list != null && list.size() != 0) {
            // Appends into whatever list setData last stored, so that list must support addAll.
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BlackListBean.DataBean.PunishBean item = list.get(position);
        // Server paths go through ApiConfig.resolveUrl before Fresco loads them.
        holder.sdvHead.setImageURI(ApiConfig.resolveUrl(item.getHeadpic()));
        holder.tvName.setText(item.getUsername());
        holder.tvUid.setText("UID：" + item.getDisplayid());
        holder.tvTime.setText(item.getAddtime());
        holder.tvReason.setText("原因：" + item.getReason());
        holder.tvState.setText("已拉黑");
    }

    @Override
    public int getItemCount() {
        // Counts only real items; there is no header or footer row.
        return list.size();
    }

    /**
     * Looks up the row's six views once per inflated layout, so binding needs no further lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView sdvHead;
        public TextView tvName;
        public TextView tvUid;
        public TextView tvTime;
        public TextView tvReason;
        public TextView tvState;

        public ViewHolder(View view) {
            super(view);
            sdvHead = view.findViewById(R.id.sdv_row_head);
            tvName = view.findViewById(R.id.tv_row_name);
            tvUid = view.findViewById(R.id.tv_row_uid);
            tvTime = view.findViewById(R.id.tv_row_time);
            tvReason = view.findViewById(R.id.tv_row_reason);
            tvState = view.findViewById(R.id.tv_row_state);
        }
    }
}
