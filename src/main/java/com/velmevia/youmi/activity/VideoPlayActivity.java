/*
 * Plays one video in a VideoView with standard media controls. The source is the video_path intent
 * extra resolved through ApiConfig.resolveUrl, and playback stops when the screen is destroyed.
 */
package com.velmevia.youmi.activity;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;

import app.net.ApiConfig;

/**
 * 视频播放，地址由 video_path 传入（服务器上的路径按 ApiConfig 补全）
 */
public class VideoPlayActivity extends BaseActivity {
    public FrameLayout rlBack;
    public VideoView videoView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initView() {
        rlBack = findViewById(R.id.rl_back);
        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        videoView.setVideoURI(Uri.parse(ApiConfig.resolveUrl(getIntent().getStringExtra("video_path"))));
        // start() may be called before preparation finishes; VideoView begins playing once the
        // source is ready.
        videoView.start();
    }

    @Override
    public void onDestroy() {
        // Stops playback before super.onDestroy so the player is released along with the screen.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
