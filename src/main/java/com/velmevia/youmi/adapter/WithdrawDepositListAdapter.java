/*
 * Lists bill entries with title, time and amount, reusing RoyaltiesListAdapter's ViewHolder and
 * the same money row layout. Entries start from the constructor's list, kept by reference, and
 * later pages arrive through addData.
 */
package com.velmevia.youmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velmevia.youmi.R;
import com.velmevia.youmi.bean.WithdrawRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单明细：说明、时间和金额（服务器给出带符号的金额）。
 */
public class WithdrawDepositListAdapter extends RecyclerView.Adapter<RoyaltiesListAdapter.ViewHolder> {
    public Context context;
    public List<WithdrawRecordBean.DataBean.MlistBean> list;

    public WithdrawDepositListAdapter(List<WithdrawRecordBean.DataBean.MlistBean> list, Context context) {
        // A null list becomes a new empty one, so getItemCount and addData need no check.
        this.list = list == null ? new ArrayList<WithdrawRecordBean.DataBean.MlistBean>() : list;
        this.context = context;
    }

    /**
     * 追加一页，null 或空页不变
     */
    public void addData(ArrayList<WithdrawRecordBean.DataBean.MlistBean> list) {
        if (list != null && list.size() != 0) {
            // Appends to the held list and redraws all rows, so a page of 20 after 20 rows gives
            // 40.
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RoyaltiesListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_money, parent, false);
        return new RoyaltiesListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoyaltiesListAdapter.ViewHolder holder, int position) {
        WithdrawRecordBean.DataBean.MlistBean item = list.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvTime.setText(item.getAddtime());
        // Shown as sent, with no "+" added, unlike the commission list that shares this row.
        holder.tvMoney.setText(item.getMoney());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
