/*
 * Lists the takers of one task in a single status, reusing BlackListAdapter's ViewHolder over the
 * item_adapter_user layout. The adapter-wide state string picks the time label and status text for
 * every row, while each row's own numeric state decides whether its rejection reason shows. Data
 * start from the constructor's list and grow through addData.
 */
package com.velmevia.youmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velmevia.youmi.R;
import com.velmevia.youmi.bean.VerifiedDetailBean;

import app.net.ApiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个任务在一个状态下的接单记录：接单人头像、昵称、UID、报名/提交时间，未通过的显示原因。
 * 点击由页面处理。
 */
public class VerifiedListAdapter extends RecyclerView.Adapter<BlackListAdapter.ViewHolder> {
    public Context context;
    public List<VerifiedDetailBean.DataBean.JieDanBean> list;
    /**
     * 任务 id
     */
    public String recordId;
    /**
     * 列表的状态：1 待提交，3 已完成，4 未通过
     */
    public String state;

    public VerifiedListAdapter(List<VerifiedDetailBean.DataBean.JieDanBean> list, String recordId, String state, Context context) {
        // Keeps the caller's list, or a new empty one for null, so addData always has a list to
        // grow.
        this.list = list == null ? new ArrayList<VerifiedDetailBean.DataBean.JieDanBean>() : list;
        this.recordId = recordId;
        this.state = state;
        this.context = context;
    }

    public List<VerifiedDetailBean.DataBean.JieDanBean> getData() {
        return list;
    }

    /**
     * 追加一页，null 或空页不变
     */
    public void addData(ArrayList<VerifiedDetailBean.DataBean.JieDanBean> list) {
        if (list != null && list.size() != 0) {
            // Appends and redraws every row; the caller's list grows as well.
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public BlackListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_user, parent, false);
        return new BlackListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BlackListAdapter.ViewHolder holder, int position) {
        VerifiedDetailBean.DataBean.JieDanBean item = list.get(position);
        holder.sdvHead.setImageURI(ApiConfig.resolveUrl(item.getHeadpic()));
        holder.tvName.setText(item.getNickname());
        holder.tvUid.setText("UID：" + item.getDisplayid());
        // Compared as strings, so a null state falls to the else branch. Example: state "4" shows
        // the submit time and "未通过", while state "3" shows the submit time and "已完成".
        if ("1".equals(state)) {
            holder.tvTime.setText("报名时间：" + item.getAddtime());
            holder.tvState.setText("联系TA");
        } else {
            holder.tvTime.setText("提交时间：" + item.getYztime());
            holder.tvState.setText("4".equals(state) ? "未通过" : "已完成");
        }
        // 未通过（state 4）显示驳回原因
        holder.tvReason.setVisibility(item.getState() == 4 ? View.VISIBLE : View.GONE);
        // The reason text is written on every bind, even when hidden, so a recycled row never
        // shows an old reason.
        holder.tvReason.setText("原因：" + item.getContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
