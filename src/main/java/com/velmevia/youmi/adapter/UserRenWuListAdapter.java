/*
 * Shows a list of tasks with picture, title, price, project name, class name, and remaining and
 * completed counts, plus three badges driven by "1" flags. convert rewrites every view of a
 * recycled row from one RenwuBean. A tap on the row opens TaskDetailActivity with the task id.
 * When the list lives inside UserDetailActivity, the picture is drawn unrounded at 45 dp.
 */
package com.velmevia.youmi.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;
import com.velmevia.youmi.activity.TaskDetailActivity;
import com.velmevia.youmi.activity.UserDetailActivity;
import com.velmevia.youmi.bean.UserRenWuBean;
import com.velmevia.youmi.utils.DensityUtils;

import app.net.ApiConfig;

public class UserRenWuListAdapter extends BaseQuickAdapter<UserRenWuBean.DataBean.RenwuBean, UserRenWuListAdapter.ViewHolder> {

    public UserRenWuListAdapter() {
        super(R.layout.item_renwu);
    }

    @Override
    public void convert(@NonNull ViewHolder holder, UserRenWuBean.DataBean.RenwuBean item) {
        // The check uses the adapter's context, so either every row of this adapter gets the
        // unrounded 45 by 45 dp picture or none does. The rounding parameters are changed in place
        // and then set back so the hierarchy applies them.
        if (mContext instanceof UserDetailActivity) {
            RoundingParams roundingParams = holder.SimpleDraweeView.getHierarchy().getRoundingParams();
            roundingParams.setRoundAsCircle(false);
            holder.SimpleDraweeView.getHierarchy().setRoundingParams(roundingParams);
            ViewGroup.LayoutParams layoutParams = holder.SimpleDraweeView.getLayoutParams();
            // dp values are turned into pixels for the screen density, so the picture keeps the
            // same physical size on every device.
            layoutParams.width = DensityUtils.dp2px(mContext, 45);
            layoutParams.height = DensityUtils.dp2px(mContext, 45);
            holder.SimpleDraweeView.setLayoutParams(layoutParams);
        }

        holder.SimpleDraweeView.setImageURI(ApiConfig.resolveUrl(item.getHeadpic()));
        holder.tvTitle.setText(item.getTitle());
        // The price gets a yuan sign prefix, and the two counts get fixed Chinese labels around
        // the numbers.
        holder.tvMoney.setText("￥" + item.getPrice());
        holder.tvRenwuName.setText(item.getXiangmu());
        holder.tvType.setText(item.getClassname());
        holder.tvRenwuSy.setText("剩余数：" + item.getLastnum());
        holder.tvRenwuYwc.setText(item.getGetnum() + "人已完成");
        holder.flItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra key "id" carries the task id to TaskDetailActivity.
                mContext.startActivity(new Intent(mContext, TaskDetailActivity.class).putExtra("id", item.getId()));
            }
        });

        // Each badge shows only for the exact string "1" and every other value hides it. Both
        // branches are needed because a recycled row may still show the badge of an earlier task.
        if (item.getZhiding().equals("1")) {
            holder.imgDing.setVisibility(View.VISIBLE);
        } else {
            holder.imgDing.setVisibility(View.GONE);
        }
        if (item.getTuijian().equals("1")) {
            holder.imgTui.setVisibility(View.VISIBLE);
        } else {
            holder.imgTui.setVisibility(View.GONE);
        }
        if (item.getBaozheng().equals("1")) {
            holder.imgBao.setVisibility(View.VISIBLE);
        } else {
            holder.imgBao.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.SimpleDraweeView)
        public SimpleDraweeView SimpleDraweeView;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_bao)
        public TextView imgBao;
        @BindView(R.id.tv_ding)
        public TextView imgDing;
        @BindView(R.id.tv_tui)
        public TextView imgTui;
        @BindView(R.id.tv_money)
        public TextView tvMoney;
        @BindView(R.id.tv_type)
        public TextView tvType;
        @BindView(R.id.tv_renwu_name)
        public TextView tvRenwuName;
        @BindView(R.id.tv_renwu_ywc)
        public TextView tvRenwuYwc;
        @BindView(R.id.tv_renwu_sy)
        public TextView tvRenwuSy;
        @BindView(R.id.fl_item)
        public FrameLayout flItem;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
