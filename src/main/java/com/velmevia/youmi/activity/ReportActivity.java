/*
 * Lets the user write a report, optionally attach one image, and send both to the server. Picking
 * an image goes through PictureSelector. Its result arrives in onActivityResult, which uploads the
 * compressed file at once and keeps the server's reply in uploadBean. Pressing submit checks the
 * text and the network, then calls submitReport with the uploaded path from uploadBean, or an
 * empty string. Every request is signed the same way from the user id, a timestamp and a fixed
 * suffix. The shared loadingDialog is shown before each request and dismissed in its callbacks.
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
import com.google.gson.Gson;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 举报提交
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    //图片相关
    @BindView(R.id.recycler)
    public RecyclerView recyclerView;
    public int themeId;
    /**
     * Images chosen in the picker. onActivityResult replaces the whole list and hands it to the
     * adapter again, so after each pick the adapter and this field refer to the same list.
     */
    public List<LocalMedia> selectList = new ArrayList<>();
    public GridImageAdapter adapter;
    /**
     * Caps the grid at one image, matching the picker's maxSelectNum(1) and minSelectNum(1).
     */
    public int maxSelectNum = 1;
    /**
     * Parsed reply of the last image upload, null until one is parsed. Its data is the server path
     * that is sent with the report and opened in the image viewer.
     */
    public AppUpLoadBean uploadBean;

    /**
     * Created once in initData and reused for both the upload and the report request; every
     * success and error callback dismisses it.
     */
    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields through ReportActivity_ViewBinding once the
        // base class has run.
        super.onCreate(savedInstanceState);
        // 注入
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jubao_layout;
    }

    @Override
    public void initView() {
        themeId = R.style.picture_default_style;
        // Four columns, laid out vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The adapter gets the live selectList and a cap of one, and calls addPicClickListener
        // when its add slot is tapped.
        adapter = new GridImageAdapter(this, addPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against an empty list; position indexes selectList directly.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getMimeType();
                    // Video and audio open the picker's external player on the local path.
                    // Anything else opens HDImageViewActivity on the uploaded server URL rather
                    // than the local file, so nothing opens until an upload reply exists.
                    int mimeType = PictureMimeType.getMimeType(pictureType);
                    switch (mimeType) {
                        case PictureConfig.TYPE_VIDEO:
                            PictureSelector.create(ReportActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            PictureSelector.create(ReportActivity.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            if (uploadBean != null) {
                                context.startActivity(new Intent(context, HDImageViewActivity.class).putExtra("url", ApiConfig.resolveUrl(uploadBean.getData())));
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // This is the only place the dialog is created; the show and dismiss calls elsewhere rely
        // on it being non-null.
        loadingDialog = Utils.showLoadingDialog(context);
    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.btn_submit:
                // Blank or whitespace-only text is rejected, and the field's own hint text is
                // shown as the toast message.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    EasyToast.showShort(context, etContent.getHint().toString());
                } else {
                    if (Utils.isConnected(context)) {
                        loadingDialog.show();
                        // The image is optional: with no upload reply, the image parameter is an
                        // empty string.
                        submitReport(uploadBean == null ? "" : uploadBean.getData());
                    } else {
                        EasyToast.showShort(context, R.string.Networkexception);
                    }
                }
                break;
        }
    }

    /**
     * Opens the gallery for images only, exactly one, compressed, so onActivityResult can read
     * getCompressPath for every item.
     */
    public GridImageAdapter.OnAddPicClickListener addPicClickListener = new GridImageAdapter.OnAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(ReportActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(PictureImageEngine.get())
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .compress(true)
                    .cropCompressQuality(50)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * Parallel lists filled in onActivityResult: entry i of imageTypes is the multipart field name
     * for file i of imageFiles.
     */
    public List<String> imageTypes = new ArrayList<>();
    public List<File> imageFiles = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for CHOOSE_REQUEST is handled; a cancelled picker changes
        // nothing.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择结果回调
                        selectList = PictureSelector.obtainMultipleResult(data);
                        // Cleared first, so a second pick replaces the previous file instead of
                        // adding to it.
                        imageTypes.clear();
                        imageFiles.clear();
                        for (LocalMedia localMedia : selectList) {
                            imageTypes.add("pic");
                            // The compressed copy is uploaded, which depends on compress(true)
                            // being set when the picker was opened.
                            imageFiles.add(new File(localMedia.getCompressPath()));
                            LogUtil.e("JiuDianDetailActivity 压缩---->" + localMedia.getCompressPath());
                            LogUtil.e("JiuDianDetailActivity 原图---->" + localMedia.getPath());
                            LogUtil.e("JiuDianDetailActivity 裁剪---->" + localMedia.getCutPath());
                        }
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                        // The dialog covers the upload and is dismissed in uploadImages'
                        // callbacks.
                        loadingDialog.show();
                        uploadImages(imageTypes, imageFiles);
                        break;
                }
                break;
        }
    }

    /**
     * 上传图片到服务器返回路径
     *
     * @param fileKeys 图片参数名
     * @param files    图片文件
     */
    private void uploadImages(List<String> fileKeys, List<File> files) {
        //时效性
        long timestamp = System.currentTimeMillis() / 100;
        // The timestamp is in tenths of a second: 1234567 ms becomes 12345. The signature is the
        // MD5 of user id, timestamp and a fixed suffix joined in that order, so uid "7" with 12345
        // hashes "712345" followed by the suffix.
        String sign = App.instance.getUserId() + timestamp + "SIGN_SALT_PLACEHOLDER";
        HashMap<String, String> params = new HashMap<>(2);
        params.put("uid", App.instance.getUserId());
        params.put("timestamp", String.valueOf(timestamp)); // 添加时效性
        params.put("sign", Utils.md5(sign));
        params.put("type", "1");
        // Files and their field names go out as one multipart request, with params sent alongside
        // as form fields.
        VolleyHelper.sendMultipart(context, ApiConfig.APP_URL + ApiPaths.APP_UPLOAD, fileKeys, files, params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                try {
                    // Every parsed reply replaces uploadBean, whatever its code, and the server's
                    // message is toasted. If parsing throws, the previous value stays.
                    uploadBean = new Gson().fromJson(response, AppUpLoadBean.class);
                    EasyToast.showShort(context, uploadBean.getMsg());
                    if (uploadBean.getCode().equals("0")) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On failure uploadBean keeps its previous value, so a later submit sends the
                // earlier path or an empty string.
                loadingDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

    /**
     * 提交图片
     */
    private void submitPicReport(String pic) {
        //时效性
        long timestamp = System.currentTimeMillis() / 100;
        String sign = App.instance.getUserId() + timestamp + "SIGN_SALT_PLACEHOLDER";
        HashMap<String, String> params = new HashMap<>(2);
        params.put("uid", App.instance.getUserId());
        params.put("timestamp", String.valueOf(timestamp)); // 添加时效性
        params.put("sign", Utils.md5(sign));
        params.put("miaoshu", etContent.getText().toString().trim());
        // The picture path is wrapped in a PicBean and sent as its JSON form.
        PicBean picBean = new PicBean();
        picBean.setPic(pic);
        params.put("pic", GsonUtil.toJsonString(picBean));
        // These ids are copied straight from the launching Intent; a missing extra puts a null
        // value into the map.
        params.put("utype", getIntent().getStringExtra("utype"));
        params.put("fuid", getIntent().getStringExtra("fuid"));
        params.put("ftype", getIntent().getStringExtra("ftype"));
        params.put("rid", getIntent().getStringExtra("rid"));
        params.put("jid", getIntent().getStringExtra("jid"));

        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "icon_jubao", "icon_jubao", params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    // The dialog is dismissed before parsing, so a malformed reply still clears
                    // it; only code "0" closes the screen.
                    loadingDialog.dismiss();
                    CodeBean codeBean = new Gson().fromJson(response, CodeBean.class);
                    EasyToast.showShort(context, codeBean.getMsg());
                    if (codeBean.getCode().equals("0")) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

    /**
     * 提交举报
     */
    private void submitReport(String pic) {
        //时效性
        long timestamp = System.currentTimeMillis() / 100;
        String sign = App.instance.getUserId() + timestamp + "SIGN_SALT_PLACEHOLDER";
        HashMap<String, String> params = new HashMap<>(2);
        params.put("timestamp", String.valueOf(timestamp)); // 添加时效性
        params.put("sign", Utils.md5(sign));
        // The trimmed description, already checked to be non-empty in onClick.
        params.put("text", etContent.getText().toString().trim());
        params.put("image", pic);
        // The server's names differ from the Intent extras: fuid is sent as buid and rid as fid.
        params.put("buid", getIntent().getStringExtra("fuid"));
        params.put("fid", getIntent().getStringExtra("rid"));
        params.put("jid", getIntent().getStringExtra("jid"));
        params.put("uid", App.instance.getUserId());

        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "getjubao", "getjubao", params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    loadingDialog.dismiss();
                    CodeBean codeBean = new Gson().fromJson(response, CodeBean.class);
                    EasyToast.showShort(context, codeBean.getMsg());
                    // Only code "0" closes the screen; any other code leaves the user on the form
                    // with the server's message shown.
                    if (codeBean.getCode().equals("0")) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A network failure keeps the form and its text open, so the user can press submit
                // again.
                loadingDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }
}
