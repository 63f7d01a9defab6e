/*
 * Shows one task fetched by the "id" intent extra and lets the user sign up for it, attach
 * pictures to its steps and submit proof. loadTaskDetail fills the header views and builds the
 * step adapter. Picked pictures come back through onActivityResult, go to uploadPictures, and the
 * returned data is stored on the step at selectedIndex. The submit button's own text acts as the
 * mode: one label sends state 1, and any other text sends state 2 with the step list as JSON.
 * loadingDialog and adapter are shared by all requests, so initData and a successful detail load
 * must come before uploads or proof submission.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.EditRenWuDetailListAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.AppUpLoadBean;
import com.velmevia.youmi.bean.TaskBean;
import com.velmevia.youmi.bean.UserJdBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.SpUtil;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.CommomDialog;

import app.net.ApiConfig;
import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import com.google.gson.Gson;

import razerdp.basepopup.QuickPopupConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.widget.QuickPopup;

public class EditTaskDetailActivity extends BaseActivity {

    /**
     * Created once in initData and reused by every request, so uploadPictures and submitDetail
     * depend on initData having run first.
     */
    public Dialog loadingDialog;
    /**
     * Static, so the value is shared by every instance of this screen; -1 means no step is chosen,
     * and uploadPictures reads it to decide which step gets the uploaded picture data.
     */
    public static int selectedIndex = -1;
    /**
     * Stays null until the detail request succeeds with code "0"; uploadPictures and the proof
     * branch of submitDetail both read its step list.
     */
    public EditRenWuDetailListAdapter adapter;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_wcsl)
    public TextView tvWcsl;
    @BindView(R.id.tv_sysl)
    public TextView tvSysl;
    @BindView(R.id.tv_miaoshu)
    public TextView tvMiaoshu;
    @BindView(R.id.tv_submit)
    public Button tvSubmit;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.tv_shebei)
    public TextView tvShebei;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.SimpleDraweeView)
    public SimpleDraweeView SimpleDraweeView;
    @BindView(R.id.rv_renwu)
    public RecyclerView rvRenwu;
    @BindView(R.id.fl_buzhou)
    public FrameLayout flBuzhou;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.cb_bztx)
    public CheckBox cbBztx;
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.rl_head)
    public RelativeLayout rlHead;
    @BindView(R.id.forum_context)
    public WebView forumContext;
    @BindView(R.id.rl_more)
    public FrameLayout rlMore;
    @BindView(R.id.tv_zdsj)
    public TextView tvZdsj;
    @BindView(R.id.tv_shsj)
    public TextView tvShsj;


    @Override
    public int getLayoutId() {
        return R.layout.activcity_edit_task_detail;
    }

    @Override
    public void initData() {

        // The dialog is shown before the request starts and is dismissed in both callbacks of
        // loadTaskDetail.
        loadingDialog = Utils.showLoadingDialog(context);
        loadingDialog.show();
        loadTaskDetail();
    }


    private void loadTaskDetail() {
        // The capacity is only a sizing hint; the map grows to hold both entries.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("rid", getIntent().getStringExtra("id"));
        map.put("uid", App.instance.getUserId());

        VolleyHelper.sendPost(context, ApiConfig.APP_URL + ApiPaths.TASK, ApiPaths.TASK,
                map, new BaseApiCallback(context) {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            loadingDialog.dismiss();
                            TaskBean taskBean = new Gson().fromJson(result, TaskBean.class);
                            // Any code other than "0" leaves every view empty and the adapter
                            // null. Exceptions from parsing or from null fields are caught below
                            // after the dialog is already dismissed.
                            if (taskBean.getCode().equals("0")) {
                                // The click listener captures this response's bean, so tapping the
                                // avatar opens the publisher's profile with the uid from the
                                // latest load.
                                SimpleDraweeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(context,
                                                UserDetailActivity.class)
                                                .putExtra("id", taskBean.getData().getUid()));
                                    }
                                });

                                SimpleDraweeView.setImageURI(ApiConfig.resolveUrl(taskBean.getData().getHeadpic()));
                                tvTitle.setText(taskBean.getData().getTitle());
                                tvType.setText(taskBean.getData().getXiangmu() + "|" + taskBean.getData().getClassname());
                                // The currency sign added here is removed again by substring(1) in
                                // share, so the price text must keep exactly one leading character
                                // before the number.
                                tvPrice.setText("￥" + taskBean.getData().getPrice());
                                String shebei = taskBean.getData().getShebei();
                                // Values other than "1", "2" and "3" leave the device text as it
                                // was in the layout.
                                if (shebei.equals("1")) {
                                    tvShebei.setText("支持设备：安卓  苹果");
                                } else if (shebei.equals("2")) {
                                    tvShebei.setText("支持设备：安卓");
                                } else if (shebei.equals("3")) {
                                    tvShebei.setText("支持设备：苹果");
                                }
                                // The label set here is the only record of sign-up state: "0"
                                // means not yet joined, and the click handler and submitDetail
                                // both compare against this exact text.
                                if (taskBean.getData().getIs_jie().equals("0")) {
                                    tvSubmit.setText("立即报名");
                                } else {
                                    tvSubmit.setText("上传凭证");
                                }
                                tvMiaoshu.setText(taskBean.getData().getShuoming());
                                tvSysl.setText(taskBean.getData().getLastnum());
                                tvWcsl.setText(taskBean.getData().getGetnum());
                                // Known hour counts are turned into readable durations, for
                                // example "24" becomes one day and "120" five days. Any other
                                // value, such as "12", is shown as received.
                                String zdend = taskBean.getData().getZdend();
                                if (zdend.equals("1")) {
                                    tvZdsj.setText("1小时");
                                } else if (zdend.equals("6")) {
                                    tvZdsj.setText("6小时");
                                } else if (zdend.equals("24")) {
                                    tvZdsj.setText("一天");
                                } else if (zdend.equals("48")) {
                                    tvZdsj.setText("两天");
                                } else if (zdend.equals("72")) {
                                    tvZdsj.setText("三天");
                                } else if (zdend.equals("120")) {
                                    tvZdsj.setText("五天");
                                } else {
                                    tvZdsj.setText(taskBean.getData().getZdend());
                                }
                                // Uses the same hour-to-text mapping as the deadline above,
                                // applied to the review time.
                                String shenhe = taskBean.getData().getShenhe();
                                if (shenhe.equals("1")) {
                                    tvShsj.setText("1小时");
                                } else if (shenhe.equals("6")) {
                                    tvShsj.setText("6小时");
                                } else if (shenhe.equals("24")) {
                                    tvShsj.setText("一天");
                                } else if (shenhe.equals("48")) {
                                    tvShsj.setText("两天");
                                } else if (shenhe.equals("72")) {
                                    tvShsj.setText("三天");
                                } else if (shenhe.equals("120")) {
                                    tvShsj.setText("五天");
                                } else {
                                    tvShsj.setText(taskBean.getData().getShenhe());
                                }

                                // The adapter receives this activity so step rows can call back
                                // into it; it is created anew on every successful load.
                                adapter = new EditRenWuDetailListAdapter(taskBean.getData().getBuzhou(), EditTaskDetailActivity.this);
                                rvRenwu.setAdapter(adapter);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Network failures only dismiss the dialog and show a toast; the adapter
                        // stays null, so later uploads in this session have no step list to write
                        // into.
                        loadingDialog.dismiss();
                        EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                        error.printStackTrace();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields; any view field used before this call is still null.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

        // Vertical linear layout for the step list; the adapter is attached later, once the detail
        // response arrives.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);//线性展示
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRenwu.setLayoutManager(mLayoutManager);
        rvRenwu.setItemAnimator(new DefaultItemAnimator());

    }


    /**
     * fileKeys and picFiles are parallel lists: entry i of each describes the same multipart part.
     */
    public List<String> fileKeys = new ArrayList<>();
    public List<File> picFiles = new ArrayList<>();
    public List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so the previous selection and lists stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The new selection replaces the old one completely; both upload lists are
                    // cleared so no file from an earlier pick is sent again.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    fileKeys.clear();
                    picFiles.clear();
                    for (LocalMedia m : selectedMedia) {
                        // Every part uses the same form key, so picking three images gives three
                        // "pic" parts in selection order.
                        fileKeys.add("pic");
                        // Uses each item's compressed path rather than its original path.
                        picFiles.add(new File(m.getCompressPath()));
                    }
                    // An empty result sends no request and leaves the loading dialog hidden.
                    if (!picFiles.isEmpty()) {
                        uploadPictures(fileKeys, picFiles);
                    }
            }
        }
    }

    public QuickPopup popup;

    @Override
    public void onResume() {
        super.onResume();
        // The rules page is reloaded on every resume, so returning from another screen refreshes
        // its content.
        String url = ApiConfig.BASE_URL + "index.php/index/index/getart?type=9";
        forumContext.getSettings().setDomStorageEnabled(true);
        forumContext.getSettings().setJavaScriptEnabled(true);
        forumContext.getSettings().setAppCacheEnabled(true);
        forumContext.loadUrl(url);
    }

    @Override
    public void initListener() {
        // An empty stored "bztx" value, including the first launch when nothing is stored, shows
        // the guide overlay; "1" keeps it hidden.
        if (TextUtils.isEmpty((String) SpUtil.get(context, "bztx", ""))) {
            flBuzhou.setVisibility(View.VISIBLE);
        } else {
            flBuzhou.setVisibility(View.GONE);
        }
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking the box saves "1" so the overlay stays hidden on later visits; leaving
                // it unticked saves an empty value and the overlay returns next time.
                if (cbBztx.isChecked()) {
                    SpUtil.putAndApply(context, "bztx", "1");
                } else {
                    SpUtil.putAndApply(context, "bztx", "");
                }
                flBuzhou.setVisibility(View.GONE);
            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Comparing the visible text decides the action: the sign-up label submits at
                // once, while the upload label first asks for confirmation.
                if (tvSubmit.getText().toString().equals("立即报名")) {
                    submitDetail();
                } else {
                    final CommomDialog dialog = new CommomDialog(context, R.style.dialog, "请确定已提交完整凭证！",
                            new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    // Both branches dismiss the dialog; only a confirmed choice
                                    // goes on to submit the proof.
                                    if (!confirm) {
                                        dialog.dismiss();
                                    } else {
                                        dialog.dismiss();
                                        submitDetail();
                                    }
                                }
                            }).setTitle("提示");
                    dialog.show();
                }

            }
        });
        rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap and kept in the field so each item's click
                // handler can dismiss it after acting.
                popup = QuickPopupBuilder.with(context)
                        .contentView(R.layout.renwu_fabu_content)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.BOTTOM | Gravity.RIGHT)
                                .withClick(R.id.tv_JDGZ, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Opens the same rules page that the embedded WebView
                                        // loads in onResume, titled for a full-screen read.
                                        startActivity(new Intent(context,
                                                H5Activity.class)
                                                .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=9")
                                                .putExtra("title", "接单规则"));
                                        popup.dismiss();
                                    }
                                })
                                .withClick(R.id.tv_MZSM, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        startActivity(new Intent(context,
                                                H5Activity.class)
                                                .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=10")
                                                .putExtra("title", "免责声明"));
                                        popup.dismiss();
                                    }
                                })
                                .withClick(R.id.tv_FXWX, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // share reads the price label, so sharing before the
                                        // detail has loaded uses whatever text the layout holds.
                                        share();
                                        popup.dismiss();
                                    }
                                })
                        ).show(rlMore);
            }
        });
    }

    private void uploadPictures(final List<String> fileKeys, final List<File> files) {
        loadingDialog.show();
        // Dividing milliseconds by 100 gives tenths of a second, for example 12345 ms gives 123;
        // the server receives the same value as both the timestamp and part of the sign.
        long timeStamp = System.currentTimeMillis() / 100;
        String key = "YOUR_SIGN_SECRET";
        // The sign input is plain concatenation: uid "42" with timestamp 123 gives "42123"
        // followed by the key, and that whole string is MD5-hashed below.
        String sign = App.instance.getUserId() + timeStamp + key;
        HashMap<String, String> map = new HashMap<>(2);
        map.put("uid", App.instance.getUserId());
        map.put("timestamp", String.valueOf(timeStamp));
        map.put("sign", Utils.md5(sign));
        // The type value is sent unchanged with every picture upload from this screen.
        map.put("type", "1");
        VolleyHelper.sendMultipart(context, ApiConfig.APP_URL + ApiPaths.APP_UPLOAD,
                fileKeys,
                files,
                map,
                new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String result) {
                        //解析数据
                        try {
                            loadingDialog.dismiss();
                            AppUpLoadBean upLoadBean = new Gson().fromJson(result, AppUpLoadBean.class);
                            if (upLoadBean.getCode().equals("0")) {
                                EasyToast.showShort(context, upLoadBean.getMsg());
                                // Writes the returned data onto the step at selectedIndex. While
                                // selectedIndex is -1, or the adapter is still null, this line
                                // throws and the catch below only dismisses the dialog and logs.
                                adapter.getBuzhouList().get(selectedIndex).setSjjtContentBack(upLoadBean.getData());
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Dismissing again is harmless when the dialog was already dismissed
                            // at the start of the try block.
                            loadingDialog.dismiss();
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

    private void submitDetail() {
        loadingDialog.show();
        // Builds the timestamp and sign the same way as uploadPictures, so both requests carry
        // matching fields.
        long timeStamp = System.currentTimeMillis() / 100;
        String key = "YOUR_SIGN_SECRET";
        String sign = App.instance.getUserId() + timeStamp + key;
        HashMap<String, String> map = new HashMap<>(2);
        map.put("uid", App.instance.getUserId());//用户id
        map.put("timestamp", String.valueOf(timeStamp));//时间戳
        map.put("sign", Utils.md5(sign));//用户id+时间戳+密钥 的MD5
        map.put("rid", getIntent().getStringExtra("id"));//任务id
        // The mode again follows the button label: state 1 signs up, and state 2 sends proof
        // together with the serialized step list, including any uploaded picture data stored on
        // the steps.
        if (tvSubmit.getText().toString().equals("立即报名")) {
            map.put("state", "1");
        } else {
            map.put("state", "2");
            // Serializes the adapter's whole step list, so the adapter must exist; if the detail
            // never loaded this line throws before any request is made.
            map.put("detail", new Gson().toJson(adapter.getBuzhouList()));//提交的详情
        }
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + ApiPaths.USER_AUTH, ApiPaths.USER_AUTH,
                map, new BaseApiCallback(context) {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            loadingDialog.dismiss();
                            UserJdBean succesBean = new Gson().fromJson(result, UserJdBean.class);
                            // The server message is shown whether the request succeeded or failed.
                            EasyToast.showShort(context, succesBean.getMsg());
                            if (succesBean.getCode().equals("0")) {
                                // After a successful sign-up the label switches, so the next tap
                                // takes the proof path with the confirmation dialog; after a proof
                                // submission the label stays the same.
                                tvSubmit.setText("上传凭证");
                            }

                        } catch (Exception e) {
                            // Unlike onSuccess in uploadPictures, a parse failure here leaves the
                            // dialog state to the dismiss call above; that call runs first, so the
                            // dialog is already closed.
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

    private void share() {
        OnekeyShare oks = new OnekeyShare();
        // Strips the first character of the price label, for example "￥5.00" becomes "5.00", and
        // builds the share title from that amount and the app name.
        oks.setTitle(tvPrice.getText().toString().substring(1)+"元悬赏任务，快来和我一起瓜分赏金吧！- " +
                getResources().getString(R.string.app_name));
        // The title link and the share URL both carry the current user's id, so the shared page is
        // tied to the sharer.
        oks.setTitleUrl(ApiConfig.BASE_URL + "index.php/index/index/register?uid=" + App.instance.getUserId());
        oks.setText("下载" + getResources().getString(R.string.app_name)+"APP，完成任务即可提现！");
        // Casting to BitmapDrawable assumes the logo resource decodes to a bitmap and not to a
        // vector or another drawable type.
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.youmi_logo)).getBitmap();
        oks.setImageData(bitmap);
        oks.setUrl(ApiConfig.BASE_URL + "index.php/index/index/register?uid=" + App.instance.getUserId());
        oks.show(this);
    }
}
