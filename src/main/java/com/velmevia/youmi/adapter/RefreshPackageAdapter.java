/*
 * Shows refresh packages as rows of count and price and highlights the active one: isActive on
 * each item picks both the background and the count's color. The adapter keeps no selection of its
 * own, so the page changes the flags on the items from getDataList and must then notify the
 * adapter.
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
import com.velmevia.youmi.bean.RefreshPackageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷新套餐：次数和价格，选中的套餐带边框。选择由页面处理。
 */
public class RefreshPackageAdapter extends RecyclerView.Adapter<RefreshPackageAdapter.ViewHolder> {
    public Context context;
    /**
     * Held by reference; a null list from the constructor becomes an empty one, so getItemCount
     * never sees null.
     */
    public List<RefreshPackageBean.DataBean> dataList;

    public RefreshPackageAdapter(List<RefreshPackageBean.DataBean> dataList, Context context) {
        this.dataList = dataList == null ? new ArrayList<RefreshPackageBean.DataBean>() : dataList;
        this.context = context;
    }

    public List<RefreshPackageBean.DataBean> getDataList() {
        return dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_refresh_package, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RefreshPackageBean.DataBean item = dataList.get(position);
        holder.tvNum.setText(item.getNum() + "次");
        holder.tvPrice.setText("￥" + item.getPrice());
        // Active rows get the bordered drawable and the accent color, the rest a white background
        // and text333; both are set on every bind, so a recycled row drops any stale highlight.
        holder.itemView.setBackgroundResource(item.isActive() ? R.drawable.bg_common_light_red_with_border : R.color.white);
        holder.tvNum.setTextColor(context.getResources().getColor(item.isActive() ? R.color.colorAccent : R.color.text333));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNum;
        public TextView tvPrice;

        public ViewHolder(View view) {
            super(view);
            tvNum = view.findViewById(R.id.tv_package_num);
            tvPrice = view.findViewById(R.id.tv_package_price);
        }
    }
}
