/*
 * Lists report entries as description and time, starting from the list passed in and growing page
 * by page through addData. The adapter owns no copy: the constructor keeps the caller's list, so
 * getData and addData both work on that same list.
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
import com.velmevia.youmi.bean.SafeguardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的举报 / 我被举报：举报描述和时间。点击由页面处理（查看处理意见）。
 */
public class ReportListAdapter extends RecyclerView.Adapter<ReportListAdapter.ViewHolder> {
    public Context context;
    public List<SafeguardBean.DataBean> list;

    public ReportListAdapter(List<SafeguardBean.DataBean> list, Context context) {
        // A null list becomes a new empty one, which addData can then grow.
        this.list = list == null ? new ArrayList<SafeguardBean.DataBean>() : list;
        this.context = context;
    }

    public List<SafeguardBean.DataBean> getData() {
        return list;
    }

    /**
     * 追加一页，null 或空页不变
     */
    public void addData(ArrayList<SafeguardBean.DataBean> list) {
        if (list != null && list.size() != 0) {
            // Appends to the held list and redraws every row; for example, 10 rows plus a page of
            // 10 gives 20. Because the list is the caller's, the caller's list grows too.
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SafeguardBean.DataBean item = list.get(position);
        holder.tvContent.setText(item.getMiaoshu());
        holder.tvTime.setText(item.getAddtime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvContent;
        public TextView tvTime;

        public ViewHolder(View view) {
            super(view);
            tvContent = view.findViewById(R.id.tv_report_content);
            tvTime = view.findViewById(R.id.tv_report_time);
        }
    }
}
