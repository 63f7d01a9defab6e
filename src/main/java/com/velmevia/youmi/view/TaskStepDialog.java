/*
 * Shows a task-step dialog whose content view comes from a caller-supplied layout, and routes its
 * cancel, submit, image-pick and image-remove taps to optional listeners. onCreate sets the
 * layout, then initView looks up each known view ID, wires clicks for the tappable ones and
 * finally calls the init listener so the caller can fill the views. The image slot and its remove
 * icon share state through setUploadImage, which keeps the hash, the shown image, the data text
 * and the remove icon's visibility in step. Setters and getters work on views found in initView,
 * so they act only after the dialog has been created.
 */
package com.velmevia.youmi.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.velmevia.youmi.R;
import com.velmevia.youmi.utils.PictureImageEngine;

import app.net.ApiConfig;

public class TaskStepDialog extends Dialog implements View.OnClickListener {

    /**
     * Each listener receives the tapped view; when the upload or remove listener is absent,
     * onClick falls back to the dialog's own picker or clearing logic instead.
     */
    public interface OnUploadImageListener {
        void onClick(View v);
    }

    public interface OnRemoveImageListener {
        void onClick(View v);
    }

    public interface OnCancelListener {
        void onClick(View v);
    }

    public interface OnSubmitListener {
        void onClick(View v);
    }

    /**
     * Called at the end of initView with the dialog itself, after all view fields have been looked
     * up, so the caller can set texts or images there.
     */
    public interface OnInitDialogListener {
        void initView(TaskStepDialog dialog);
    }

    // region Variables
    public Context context;
    public int layout_id;
    public OnUploadImageListener onUploadImageListener = null;
    public OnRemoveImageListener onRemoveImageListener = null;
    public OnCancelListener onCancelListener = null;
    public OnSubmitListener onSubmitListener = null;
    public OnInitDialogListener onInitDialogListener = null;
    public TextView tvTaskStepCacnel = null;
    public TextView tvTaskStepSubmit = null;
    public TextView tvTaskStepDesc = null;
    public TextView tvTaskStepData = null;
    public TextView tvTaskStepTitle = null;
    public SimpleDraweeView ivUploadImage = null;
    public ImageView ivRemoveUploadImage = null;
    /**
     * Hash of the currently shown upload image, set by setUploadImage together with the image;
     * removal stores an empty string here.
     */
    public String imageHash = null;

    // endregion

    public TaskStepDialog(Context context, int layout_id) {
        // The dialog style is fixed here; the context is kept because uploadImage casts it to an
        // Activity.
        super(context, R.style.dialog);
        this.layout_id = layout_id;
        this.context = context;
    }

    // region Private method
    private void initView() {
        // Any lookup may return null because the caller chooses the layout, so each view is
        // optional and gets a click handler only when present.
        tvTaskStepCacnel = findViewById(R.id.task_step_cancel);
        if (tvTaskStepCacnel != null) {
            tvTaskStepCacnel.setOnClickListener(this);
        }
        tvTaskStepSubmit = findViewById(R.id.task_step_submit);
        if (tvTaskStepSubmit != null) {
            tvTaskStepSubmit.setOnClickListener(this);
        }
        tvTaskStepData = findViewById(R.id.task_step_data);
        tvTaskStepDesc = findViewById(R.id.task_step_desc);
        tvTaskStepTitle = findViewById(R.id.task_step_title);
        ivRemoveUploadImage = findViewById(R.id.task_step_upload_image_remove);
        if (ivRemoveUploadImage != null) {
            ivRemoveUploadImage.setOnClickListener(this);
        }
        ivUploadImage = findViewById(R.id.task_step_upload_image);
        if (ivUploadImage != null) {
            ivUploadImage.setOnClickListener(this);
        }
        if (onInitDialogListener != null) {
            onInitDialogListener.initView(this);
        }
    }

    /**
     * Clearing goes through setUploadImage with empty path and hash, so the image, data text and
     * hash are reset and the remove icon is hidden; afterwards getTaskImageHash() and
     * getTaskStepData() both return "".
     */
    private void removeImage() {
        setUploadImage("", "");
    }

    private void uploadImage() {
        // The context must be an Activity, or this cast throws. The picked image (at most one,
        // compressed) arrives in that Activity's onActivityResult with request code PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(PictureImageEngine.get())
                .maxSelectNum(1)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    // endregion

    // region Public method

    public String getTaskImageHash() {
        // A hash that was never set (null) is reported as an empty string.
        return null == imageHash ? "" : imageHash;
    }

    public String getTaskStepData() {
        // Returns the trimmed text, or "" when the layout has no data view; after setUploadImage
        // this text holds the image path.
        return null == tvTaskStepData ? "" : tvTaskStepData.getText().toString().trim();
    }

    public String getTaskStepDesc() {
        return null == tvTaskStepDesc ? "" : tvTaskStepDesc.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Cancel and submit do nothing without a listener, while the upload and remove taps use
        // the built-in behaviour unless a listener replaces it.
        switch (v.getId()) {
            case R.id.task_step_cancel:
                if (onCancelListener != null) {
                    onCancelListener.onClick(v);
                }
                break;
            case R.id.task_step_submit:
                if (onSubmitListener != null) {
                    onSubmitListener.onClick(v);
                }
                break;
            case R.id.task_step_upload_image:
                if (onUploadImageListener == null) {
                    uploadImage();
                    return;
                }
                onUploadImageListener.onClick(v);
                break;
            case R.id.task_step_upload_image_remove:
                if (onRemoveImageListener == null) {
                    removeImage();
                    return;
                }
                onRemoveImageListener.onClick(v);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because the view lookups search this content.
        setContentView(layout_id);
        // Tapping outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setOnInitDialogListener(OnInitDialogListener onInitDialogListener) {
        this.onInitDialogListener = onInitDialogListener;
    }

    public void setOnRemoveImageListener(OnRemoveImageListener onRemoveImageListener) {
        this.onRemoveImageListener = onRemoveImageListener;
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    public void setOnUploadImageListener(OnUploadImageListener onUploadImageListener) {
        this.onUploadImageListener = onUploadImageListener;
    }

    /**
     * Like the other setters, this silently does nothing if the view is absent or onCreate has not
     * run yet.
     */
    public void setTaskStepData(String content) {
        if (tvTaskStepData != null) {
            tvTaskStepData.setText(content);
        }
    }

    public void setTaskStepDesc(String desc) {
        if (tvTaskStepDesc != null) {
            tvTaskStepDesc.setText(desc);
        }
    }

    public void setTaskStepTitle(String title) {
        if (tvTaskStepTitle != null) {
            tvTaskStepTitle.setText(title);
        }
    }

    public void setUploadImage(String path, String hash) {
        if (ivUploadImage != null) {
            // The whole update is skipped when the layout lacks an image view, so the hash is then
            // left unchanged too.
            imageHash = hash;
            ivUploadImage.setImageURI(ApiConfig.resolveUrl(path));
            // The path is mirrored into the data text so getTaskStepData() returns it.
            setTaskStepData(path);
            if (ivRemoveUploadImage == null) {
                return;
            }
            // An empty path hides the remove icon, as after removeImage; any non-empty path shows
            // it.
            if (TextUtils.isEmpty(path)) {
                ivRemoveUploadImage.setVisibility(View.GONE);
            } else {
                ivRemoveUploadImage.setVisibility(View.VISIBLE);
            }
        }
    }
    // endregion

}
