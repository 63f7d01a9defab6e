/*
 * Shows commission entries with the friend's username, the time and the amount, from a list fixed
 * at construction. Its ViewHolder over the money row layout is also used by
 * WithdrawDepositListAdapter, so its view ids and public fields serve both lists.
 */
package com.velmevia.youmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velmevia.youmi.R;
import com.velmevia.youmi.bean.TiChengBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请提成明细：来自哪位好友、时间和金额。
 */
public class RoyaltiesListAdapter extends RecyclerView.Adapter<RoyaltiesListAdapter.ViewHolder> {
    public Context context;
    public List<TiChengBean.DataBean> list;

    public RoyaltiesListAdapter(List<TiChengBean.DataBean> list, Context context) {
        // There is no setter or append here, so new data means a caller changing this list and
        // notifying, or a new adapter.
        this.list = list == null ? new ArrayList<TiChengBean.DataBean>() : list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_money, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TiChengBean.DataBean item = list.get(position);
        holder.tvTitle.setText(item.getUsername());
        holder.tvTime.setText(item.getAddtime());
        // Commission always shows as income: an amount "2.50" displays as "+2.50".
        holder.tvMoney.setText("+" + item.getMoney());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvTime;
        public TextView tvMoney;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_money_title);
            tvTime = view.findViewById(R.id.tv_money_time);
            tvMoney = view.findViewById(R.id.tv_money_amount);
        }
    }
}
