/*
 * Renders home-screen game tiles from GetBannerBean column entries, using BaseQuickAdapter and the
 * item_home_game layout. convert runs per item and sets each tile's icon and name.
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
import com.velmevia.youmi.bean.GetBannerBean;

public class HomeGameAdapter extends BaseQuickAdapter<GetBannerBean.DataBean.Column, HomeGameAdapter.ViewHolder> {
    public HomeGameAdapter() {
        super(R.layout.item_home_game);
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.item_game_iv)
        public SimpleDraweeView itemGameIv;
        @BindView(R.id.item_game_tv)
        public TextView itemGameTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void convert(@NonNull ViewHolder holder, GetBannerBean.DataBean.Column item) {
        // The icon value goes to Fresco as given, without the ApiConfig.resolveUrl step the friend
        // adapters use, so it must already be a loadable URI.
        holder.itemGameIv.setImageURI(item.getIcon());
        holder.itemGameTv.setText(item.getName());
    }
}
