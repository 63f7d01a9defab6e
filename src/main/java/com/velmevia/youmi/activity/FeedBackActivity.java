/*
 * Collects a feedback title, text and phone number, plus at most one image, and posts them to the
 * server. Tapping the add tile opens the picture selector. Its result in onActivityResult refills
 * selectList, fileKeys and picFiles and starts uploadImages, which stores the server's reply in
 * uploadBean. Pressing submit checks that the text is non-empty and the device is online, shows
 * loadingDialog, and calls submitFeedback with uploadBean's data, or with an empty string when no
 * upload reply has been parsed. A code of "0" from the feedback post closes the activity.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.GridImageAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.AppUpLoadBean;
import com.velmevia.youmi.bean.CodeBean;
import com.velmevia.youmi.bean.PicBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.GsonUtil;
import com.velmevia.youmi.utils.LogUtil;
import com.velmevia.youmi.utils.PictureImageEngine;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.FullyGridLayoutManager;

import app.net.ApiConfig;
import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shown only by the submit path, but dismissed by both the upload and the feedback callbacks.
     */
    public Dialog loadingDialog;
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.et_title)
    public EditText etTitle;
    @BindView(R.id.et_tel)
    public EditText etTel;

    public GridImageAdapter imageAdapter;
    /**
     * Handed to the adapter in initView. onActivityResult replaces it with a new list, so it must
     * be passed to setList again there.
     */
    public List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Used as the adapter's selection limit; the gallery request below also caps picks at one.
     */
    public int maxSelectNum = 1;
    public int themeId;
    @BindView(R.id.recycler)
    public RecyclerView recyclerView;
    /**
     * Last parsed upload reply, null until an upload response parses. Its getData is what
     * submitFeedback sends as the picture.
     */
    public AppUpLoadBean uploadBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pingjia_layout;
    }

    @Override
    public void initData() {
        // This is the only place the dialog is created, and both the submit tap and the upload
        // reply call into it.
        loadingDialog = Utils.showLoadingDialog(context);//数据请求对话框
    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        themeId = R.style.picture_default_style;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(FeedBackActivity.this, 4,
                GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        imageAdapter = new GridImageAdapter(FeedBackActivity.this, picClickListener);
        imageAdapter.setList(selectList);
        imageAdapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // Taps are ignored while nothing is selected; position is used directly as an
                // index into selectList.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int mediaType = PictureMimeType.getMimeType(media.getMimeType());
                    switch (mediaType) {
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(FeedBackActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            PictureSelector.create(FeedBackActivity.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            // 预览图片
                            if (uploadBean != null) {
                                showImageDialog(uploadBean.getData());
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.btn_submit:
                // Only the content is required; title and phone may be empty and are sent trimmed.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    EasyToast.showShort(context, "请留下您的宝贵意见！");
                } else {
                    if (Utils.isConnected(context)) {
                        loadingDialog.show();
                        // uploadBean is still null if no upload reply has parsed, and then the
                        // picture value sent is the empty string.
                        if (uploadBean != null) {
                            submitFeedback(uploadBean.getData());
                        } else {
                            submitFeedback("");
                        }
                    } else {
                        EasyToast.showShort(context, R.string.Networkexception);
                    }
                }
                break;
        }

    }


    // 提交意见反馈（标题、内容、联系电话和已上传的图片）
    private void submitFeedback(String picUrl) {
        // The timestamp is in tenths of a second: 1,700,000,000,123 ms divided by 100 gives
        // 17,000,000,001. The sign is the MD5 of the user id, this number and a fixed suffix
        // joined as text.
        long timeStamp = System.currentTimeMillis() / 100L;
        String sign = App.instance.getUserId() + timeStamp + "YOUR_SIGN_SALT";

        HashMap<String, String> params = new HashMap<>(2);
        params.put("uid", App.instance.getUserId());
        params.put("timestamp", String.valueOf(timeStamp));
        params.put("sign", Utils.md5(sign));
        params.put("title", etTitle.getText().toString().trim());
        params.put("content", etContent.getText().toString().trim());
        params.put("telphone", etTel.getText().toString().trim());
        // The picture travels as a JSON object built from PicBean and is sent as a single string
        // parameter.
        PicBean picBean = new PicBean();
        picBean.setPic(picUrl);
        params.put("pic", GsonUtil.toJsonString(picBean));

        // Unlike the upload, this call builds the path from a literal and passes the same word
        // again as a further argument to sendPost.
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "yijian", "yijian", params, new BaseApiCallback(context) {
            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    loadingDialog.dismiss();

                    CodeBean bean = new Gson().fromJson(response, CodeBean.class);
                    // The server's message is toasted whatever the code, and only code "0" closes
                    // the screen. A parse failure or a null code lands in the catch and leaves the
                    // screen open.
                    EasyToast.showShort(context, bean.getMsg());
                    if (bean.getCode().equals("0")) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public GridImageAdapter.OnAddPicClickListener picClickListener = new GridImageAdapter.OnAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery for images only, with one pick as both minimum and maximum and
            // compression on. The result comes back through onActivityResult with CHOOSE_REQUEST.
            PictureSelector.create(FeedBackActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(PictureImageEngine.get())
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)
                    .compress(true)// 是否压缩 true or false
                    .cropCompressQuality(50)// 裁剪压缩质量
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves selectList, the file lists and uploadBean as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Both lists are cleared first so they hold exactly the new pick, with one
                    // "pic" key per file at the same index.
                    fileKeys.clear();
                    picFiles.clear();
                    for (LocalMedia media : selectList) {
                        fileKeys.add("pic");
                        // Each pick contributes its compressed file path; the original and cut
                        // paths are only logged.
                        picFiles.add(new File(media.getCompressPath()));
                        LogUtil.e("JiuDianDetailActivity 压缩---->" + media.getCompressPath());
                        LogUtil.e("JiuDianDetailActivity 原图---->" + media.getPath());
                        LogUtil.e("JiuDianDetailActivity 裁剪---->" + media.getCutPath());
                    }
                    // The adapter still holds the old list object, so the new one is handed over
                    // before the refresh.
                    imageAdapter.setList(selectList);
                    imageAdapter.notifyDataSetChanged();
                    // An empty result shows a prompt instead of sending an upload with no files.
                    if (picFiles.isEmpty()) {
                        EasyToast.showShort(context, "请选择意见反馈的图片");
                    } else {
                        uploadImages(fileKeys, picFiles);
                    }
                    break;
            }
        }
    }

    /**
     * Kept index-aligned: each file added to picFiles gets a "pic" entry at the same position in
     * fileKeys.
     */
    public List<String> fileKeys = new ArrayList<>();
    public List<File> picFiles = new ArrayList<>();

    private void uploadImages(List<String> fileKeys, List<File> picFiles) {
        long timeStamp = System.currentTimeMillis() / 100L;
        String sign = App.instance.getUserId() + timeStamp + "YOUR_SIGN_SALT";

        HashMap<String, String> params = new HashMap<>(2);
        params.put("uid", App.instance.getUserId());
        params.put("timestamp", String.valueOf(timeStamp));
        params.put("sign", Utils.md5(sign));
        // Upload requests carry type "1" alongside the same uid, timestamp and sign scheme as
        // submitFeedback.
        params.put("type", "1");

        VolleyHelper.sendMultipart(context, ApiConfig.APP_URL + ApiPaths.APP_UPLOAD, fileKeys, picFiles, params,
                new BaseApiCallback(context) {
                    @Override
                    public void onError(VolleyError error) {
                        loadingDialog.dismiss();
                        EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                        error.printStackTrace();
                    }

                    @Override
                    public void onSuccess(String response) {
                        loadingDialog.dismiss();
                        try {
                            // Assigned whatever the code is, so a non-zero reply still supplies
                            // getData to a later submit. If parsing throws, the previous
                            // uploadBean stays in place.
                            uploadBean = new Gson().fromJson(response, AppUpLoadBean.class);

                            if (uploadBean.getCode().equals("0")) {
                                EasyToast.showShort(context, uploadBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
