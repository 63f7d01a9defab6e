/*
 * Supplies the home carousel: the loop pager asks for a view per real position, and each call
 * builds a fresh image view that fills the container, center-cropped, loading the URL at that
 * index.
 */
package com.velmevia.youmi.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import app.net.ApiConfig;

import java.util.List;

/**
 * 首页轮播图，每页一张图片。
 */
public class LoopAdapter extends LoopPagerAdapter {
    public List<String> imgUrls;

    public LoopAdapter(RollPagerView viewPager, List<String> imgUrls) {
        super(viewPager);
        this.imgUrls = imgUrls;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        SimpleDraweeView view = new SimpleDraweeView(container.getContext());
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setImageURI(ApiConfig.resolveUrl(imgUrls.get(position)));
        return view;
    }

    @Override
    public int getRealCount() {
        // A null imgUrls counts as zero pages.
        return imgUrls == null ? 0 : imgUrls.size();
    }
}
