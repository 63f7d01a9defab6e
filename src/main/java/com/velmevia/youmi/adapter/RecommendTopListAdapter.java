/*
 * Lists the home ad slots with their daily price and booking state, and turns a tap into either a
 * toast or the purchase screen. setData replaces the list and redraws; each bind reads the row's
 * state string to pick both the text and the click path.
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

import com.velmevia.youmi.R;
import com.velmevia.youmi.activity.BuyRecommendTopActivity;
import com.velmevia.youmi.bean.MeRecommendTopBean;
import com.velmevia.youmi.utils.EasyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告位排期：空闲或已被哪个任务预订到何时。点空闲的广告位进入购买页（广告位、每天价格、购买说明）。
 */
public class RecommendTopListAdapter extends RecyclerView.Adapter<RecommendTopListAdapter.ViewHolder> {
    public Context context;
    /**
     * Starts empty, and setData never stores null, so getItemCount needs no check.
     */
    public List<MeRecommendTopBean.DataBean.ScheduleBean> list = new ArrayList<>();

    public RecommendTopListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 替换全部数据并刷新，null 视为空列表
     */
    public void setData(List<MeRecommendTopBean.DataBean.ScheduleBean> list) {
        this.list = list == null ? new ArrayList<MeRecommendTopBean.DataBean.ScheduleBean>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_recommend_top, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MeRecommendTopBean.DataBean.ScheduleBean item = list.get(position);
        holder.tvPostion.setText("首页广告位 " + item.getPostion());
        holder.tvPrice.setText(item.getPrice() + "元/天");
        // Only the exact string "0" counts as free; any other value, null included, shows as
        // booked. Example: state "2" renders "已预订：" plus the title, then "至 " plus endtime on a
        // second line.
        final boolean free = "0".equals(item.getState());
        holder.tvState.setText(free ? "空闲，可预订" : "已预订：" + item.getTitle() + "\n至 " + item.getEndtime());
        // free is final and captured per bind, so a recycled row reacts to its current item's
        // state.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Booked slots stop here with a toast and never start the purchase screen.
                if (!free) {
                    EasyToast.showShort(context, "该广告位已被预订");
                    return;
                }
                // 购买页读取的键名就是 "postion"
                context.startActivity(new Intent(context, BuyRecommendTopActivity.class)
                        .putExtra("postion", item.getPostion())
                        .putExtra("price", item.getPrice())
                        .putExtra("content", item.getContent()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvPostion;
        public TextView tvPrice;
        public TextView tvState;

        public ViewHolder(View view) {
            super(view);
            tvPostion = view.findViewById(R.id.tv_top_postion);
            tvPrice = view.findViewById(R.id.tv_top_price);
            tvState = view.findViewById(R.id.tv_top_state);
        }
    }
}
