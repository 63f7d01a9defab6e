// Stand-in for RollViewPager (not served here): only the members this app calls.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import com.jude.rollviewpager.HintView;

/** A row of icons, one per page: the current page shows focusResId, the others normalResId. */
public class IconHintView extends LinearLayout implements HintView {
    private final int focusResId;
    private final int normalResId;
    private final int size;

    /** @param size the width and height of each icon in px */
    public IconHintView(Context context, @DrawableRes int focusResId, @DrawableRes int normalResId, int size) {
        super(context);
        this.focusResId = focusResId;
        this.normalResId = normalResId;
        this.size = size;
        setOrientation(HORIZONTAL);
    }

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        setGravity(gravity);
        for (int i = 0; i < length; i++) {
            ImageView icon = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            icon.setImageResource(i == 0 ? focusResId : normalResId);
            addView(icon, lp);
        }
    }

    @Override
    public void setCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == current ? focusResId : normalResId);
        }
    }
}
