/*
 * Keeps the URL from the constructor and applies it in onCreate, which runs on the first show().
 * The views are looked up there because the caller sets the content view only after construction.
 */
package com.velmevia.youmi.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;

/**
 * Shows one image from a URL. The caller sets R.layout.dialog_img_view as the content view before
 * show(); a tap on the image closes the dialog.
 */
public class ImgDiaLog extends Dialog {
    private final String url;

    public ImgDiaLog(Context context, int themeResId, String url) {
        super(context, themeResId);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleDraweeView image = findViewById(R.id.iv_dialog_image);
        // FIT_CENTER scales the whole image to fit inside the view, keeps its aspect ratio and
        // crops nothing.
        image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        image.setImageURI(url);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
