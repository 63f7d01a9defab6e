/*
 * Copies the views of the home list header into the fields of a HomeFragment.ViewHolder, and later
 * clears them. ButterKnife.bind, called from the holder's constructor, builds this class with the
 * holder and its root view. The constructor looks up each view id under that root, and unbind
 * drops the references again.
 */
package com.velmevia.youmi.fragment;

import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RollPagerView;
import com.velmevia.youmi.R;

public class HomeFragment$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
     */
    public com.velmevia.youmi.fragment.HomeFragment.ViewHolder viewHolder;

    @UiThread
    public HomeFragment$ViewHolder_ViewBinding(com.velmevia.youmi.fragment.HomeFragment.ViewHolder holder, View source) {
        this.viewHolder = holder;
        // Each typed lookup throws if the id is missing under source or the view is not of the
        // given class, and the quoted field name goes into the message.
        holder.RollPagerView = Utils.findRequiredViewAsType(source, R.id.RollPagerView, "field 'RollPagerView'", RollPagerView.class);
        holder.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
        holder.header_game_rv = Utils.findRequiredViewAsType(source, R.id.header_game_rv, "field 'header_game_rv'", RecyclerView.class);
        // Uses the untyped lookup because the field is a plain View.
        holder.header_game_line = Utils.findRequiredView(source, R.id.header_game_line, "field 'header_game_line'");
        holder.SimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.SimpleDraweeView, "field 'SimpleDraweeView'", SimpleDraweeView.class);
        holder.tvGonggao = Utils.findRequiredViewAsType(source, R.id.tv_gonggao, "field 'tvGonggao'", AdapterViewFlipper.class);
        holder.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        holder.tvMoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_more_title, "field 'tvMoreTitle'", TextView.class);
        holder.notice_rl = Utils.findRequiredViewAsType(source, R.id.notice_rl, "field 'notice_rl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds viewHolder already null and throws, so unbind must run at most once
        // per binding.
        com.velmevia.youmi.fragment.HomeFragment.ViewHolder holder = this.viewHolder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulls every field so the holder no longer keeps the header views reachable.
            this.viewHolder = null;
            holder.RollPagerView = null;
            holder.rvRecommend = null;
            holder.header_game_rv = null;
            holder.header_game_line = null;
            holder.SimpleDraweeView = null;
            holder.tvGonggao = null;
            holder.tvMore = null;
            holder.tvMoreTitle = null;
            holder.notice_rl = null;
        }
    }
}
