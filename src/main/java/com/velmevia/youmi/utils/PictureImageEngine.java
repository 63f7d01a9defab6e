/*
 * Serves as the image loader that PictureSelector calls. Every load method goes through
 * ImageView.setImageURI, so decoding happens on the calling thread with no caching or resizing.
 * The long-image overload ignores the SubsamplingScaleImageView and the completion callback. One
 * shared instance comes from get().
 */
package com.velmevia.youmi.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The image loader PictureSelector wants on every selection (imageEngine): the pictures it lists
 * are local files or content URIs, which the ImageView itself reads.
 */
public class PictureImageEngine implements ImageEngine {
    /**
     * The engine holds no state, so a single instance is created eagerly.
     */
    private static final PictureImageEngine INSTANCE = new PictureImageEngine();

    public static PictureImageEngine get() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // The string is parsed as a URI, so both file paths and content URIs are passed straight
        // to the ImageView.
        imageView.setImageURI(Uri.parse(url));
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
            OnImageCompleteCallback callback) {
        // Only imageView is used here: longImageView and callback are neither loaded nor notified.
        loadImage(context, url, imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }
}
