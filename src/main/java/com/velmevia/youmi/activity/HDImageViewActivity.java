/*
 * Shows one image full screen, with zoom, after loading it from the address given in the intent
 * extra url. initView checks the network, then queues a Volley image request. On success the
 * bitmap goes into the PhotoView and a PhotoViewAttacher is added for zoom; on failure a toast
 * shows and the screen closes. onDestroy cleans up the attacher only if the image loaded.
 */
package com.velmevia.youmi.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.LogUtil;
import com.velmevia.youmi.utils.Utils;

import uk.co.senab.photoview.PhotoViewAttacher;

import uk.co.senab.photoview.PhotoView;

/**
 * 描    述：高清大图
 */
public class HDImageViewActivity extends BaseActivity {

    @BindView(R.id.photoview)
    public PhotoView image;
    @BindView(R.id.img_back)
    public ImageView imgBack;
    /**
     * Stays null until the image loads, which is why onDestroy checks it before cleanup.
     */
    public PhotoViewAttacher attacher;


    @Override
    public int getLayoutId() {
        return R.layout.activity_hdimage_layout;
    }

    @Override
    public void beforeContentView() {
        super.beforeContentView();
        // Requesting no title must happen before the content view is set, which is why it is done
        // in beforeContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initView() {
        // With no network a toast shows and no request is made, but the screen stays open and
        // empty.
        if (Utils.isConnected(context)) {
            final String imgUrl = getIntent().getStringExtra("url");
            LogUtil.e("HDImageViewActivity " + imgUrl);
            // Max width and height of 0 ask Volley not to scale the image down, and RGB_565 uses
            // two bytes per pixel, half as many as ARGB_8888.
            ImageRequest imgRequest = new ImageRequest(imgUrl,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            image.setImageBitmap(response);
                            // The attacher is made only after the bitmap is set, so zooming works
                            // on the loaded image.
                            attacher = new PhotoViewAttacher(image);
                            attacher.setZoomable(true);
                            attacher.setAllowParentInterceptOnEdge(true);
                        }
                    }, 0, 0, Bitmap.Config.RGB_565,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            EasyToast.showShort(context, "图片加载失败");
                            // A failed load closes the screen after the toast.
                            finish();
                        }
                    });
            App.getRequestQueue().add(imgRequest);
        } else {
            EasyToast.showShort(context, "网络未连接");
        }

    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon acts the same as the system back button.
                onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (attacher != null) {
            attacher.cleanup();
        }
    }
}
