/*
 * Shows a friend list through BaseQuickAdapter, reusing the item_friend row layout passed to the
 * super constructor. BaseQuickAdapter calls convert once per visible item with a ViewHolder whose
 * fields ButterKnife filled in its constructor. convert sets the avatar, the friend name and the
 * added time, and hides the three views this list has no data for.
 */
package com.velmevia.youmi.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;
import com.velmevia.youmi.bean.FriendsBean;

import app.net.ApiConfig;

public class FriendSListAdapter extends BaseQuickAdapter<FriendsBean.DataBean, FriendSListAdapter.ViewHolder> {
    public FriendSListAdapter() {
        super(R.layout.item_friend);
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.sdv_user_image)
        public SimpleDraweeView sdvUserImage;
        @BindView(R.id.tv_user_name)
        public TextView tvUserName;
        @BindView(R.id.tv_user_tel)
        public TextView tvUserTel;
        @BindView(R.id.tv_user_txmoney)
        public TextView tvUserTxMoney;
        @BindView(R.id.tv_user_getnum)
        public TextView tvUserGetNum;
        @BindView(R.id.tv_user_create_time)
        public TextView tvUserCreateTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void convert(@NonNull ViewHolder holder, FriendsBean.DataBean item) {
        // The friend's picture path is resolved through ApiConfig.resolveUrl before loading.
        holder.sdvUserImage.setImageURI(ApiConfig.resolveUrl(item.getFheadpic()));
        holder.tvUserName.setText(item.getFname());
        holder.tvUserCreateTime.setText(item.getAddtime());
        // These are hidden on every bind, since the shared layout carries phone, money and count
        // views that this list never fills.
        holder.tvUserTel.setVisibility(View.GONE);
        holder.tvUserTxMoney.setVisibility(View.GONE);
        holder.tvUserGetNum.setVisibility(View.GONE);
    }
}
