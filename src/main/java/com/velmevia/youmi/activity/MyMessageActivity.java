/*
 * Shows and edits the signed-in user's profile: avatar, nickname, phone, Alipay name and account,
 * and the WeChat binding. initData loads the profile into the views and keeps the server copy in
 * userBean. Edits are made in place on the views and the WeChat fields; on submit or back they are
 * sent in one request. WeChat authorization first goes through the wxlogin endpoint, and its
 * result is saved only on the next profile upload. The avatar is uploaded as soon as a picture is
 * picked. The shared loadingDialog is shown and dismissed by all of these requests.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.AppUpLoadBean;
import com.velmevia.youmi.bean.LoginBean;
import com.velmevia.youmi.bean.UpUserInfoBean;
import com.velmevia.youmi.bean.UserInfoBean;
import com.velmevia.youmi.bean.WXBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.LogUtil;
import com.velmevia.youmi.utils.PictureImageEngine;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.ChangeNameDialog;
import com.velmevia.youmi.view.CommomDialog;

import com.google.gson.Gson;
import app.net.ApiConfig;
import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every network result returns on a callback that updates the views directly. userBean stays null
 * until the first profile load succeeds, and the back and save logic checks for that.
 */
public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.tv_Title)
    public TextView tvTitle;
    @BindView(R.id.SimpleDraweeView)
    public SimpleDraweeView sdwUserHeadImage;
    @BindView(R.id.rl_change_touxiang)
    public LinearLayout rlChangeTouxiang;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.r_change_name)
    public LinearLayout rChangeName;
    @BindView(R.id.tv_mobile)
    public TextView tvMobile;
    @BindView(R.id.tv_alipay_account)
    public TextView tvAlipayAccount;
    @BindView(R.id.tv_alipay_name)
    public TextView tvAlipayName;
    @BindView(R.id.tv_bangding)
    public TextView tvBangding;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.tv_change_head)
    public TextView tvChangeHead;
    @BindView(R.id.sdw_wx_img)
    public SimpleDraweeView sdwWxImg;
    @BindView(R.id.tv_wx_name)
    public TextView tvWxName;
    @BindView(R.id.ll_weixin_info)
    public LinearLayout llWexinInfo;
    /**
     * The WeChat identity the screen will submit. It is first filled from the loaded profile and
     * then replaced after a successful bindWeChat; it is compared with userBean to detect a
     * pending change.
     */
    public String unionid;
    public String wxName;
    public String wxHeadImg;
    public String openid;

    /**
     * Refilled from the picker result on each pick. picTypeList and fileList are kept
     * index-aligned: one "pic" entry for each file sent in the multipart upload.
     */
    public List<LocalMedia> selectList = new ArrayList<>();
    public List<String> picTypeList = new ArrayList<>();
    public List<File> fileList = new ArrayList<>();
    /**
     * Server copy of the profile, used as the baseline for change detection. It is updated after a
     * plain submit so that a later back press does not ask again.
     */
    public UserInfoBean.DataBean.UserBean userBean;
    /**
     * Created once in initData. Requests dismiss it without checking, so it must exist before any
     * request is sent.
     */
    public Dialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_layout;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The dialog is created even when offline, because the listeners and request callbacks
        // later use it unconditionally.
        loadingDialog = Utils.showLoadingDialog(context);
        if (Utils.isConnected(context)) {
            loadingDialog.show();
            loadUserInfo();
        } else {
            EasyToast.showShort(context, R.string.Networkexception);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so the lists and avatar keep their previous values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Cleared so that files from an earlier pick are not uploaded again with the
                    // new one.
                    picTypeList.clear();
                    fileList.clear();
                    for (LocalMedia media : selectList) {
                        picTypeList.add("pic");
                        // Uses the compressed path, which the picker provides because
                        // compress(true) is set when it is opened.
                        fileList.add(new File(media.getCompressPath()));
                        LogUtil.e("JiuDianDetailActivity 压缩---->" + media.getCompressPath());
                        LogUtil.e("JiuDianDetailActivity 原图---->" + media.getPath());
                        LogUtil.e("JiuDianDetailActivity 裁剪---->" + media.getCutPath());
                    }

                    //上传用户头像
                    uploadAvatar(picTypeList, fileList);
                    // The uploaded avatar is shown from the server's reply, not from the local
                    // file.
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the on-screen back button, so unsaved edits
        // are never dropped without asking.
        confirmSaveAndFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields before initView, initData and initListener can use them. This
        // assumes BaseActivity calls those after this returns.
        ButterKnife.bind(this);
    }

    /**
     * 询问保存并且返回
     */
    private void confirmSaveAndFinish() {
        // If the profile never loaded, there is no baseline to compare against, so the screen
        // closes without asking.
        if (userBean != null) {
            int count = 0;
            // Counts the fields that differ, treating null as empty. For example, a changed
            // nickname plus a changed Alipay account gives count 2 and shows the save prompt. The
            // phone and avatar are not compared: the phone cannot be edited here and the avatar is
            // saved on its own.
            count += isChanged(userBean.getUsername(), tvName.getText().toString());
            count += isChanged(userBean.getUnionid(), unionid);
            count += isChanged(userBean.getTruename(), tvAlipayName.getText().toString());
            count += isChanged(userBean.getAlipay(), tvAlipayAccount.getText().toString());

            if (count > 0) {
                new CommomDialog(context, R.style.dialog, "个人资料有修改，是否需要保存？",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    // Passing true makes a successful save close the screen. If
                                    // the save fails, the screen stays open with the edits.
                                    uploadUserInfo(true);
                                } else {
                                    dialog.dismiss();
                                    // Declining discards the edits by simply leaving the screen.
                                    finish();
                                }
                            }
                        }).show();

            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void initListener() {
        //返回事件
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSaveAndFinish();
            }
        });


        //修改昵称
        rChangeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname only changes tvName here. It reaches the server through
                // uploadUserInfo.
                new ChangeNameDialog(context, R.style.dialog, "请输入昵称",
                        new ChangeNameDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    EditText et = dialog.findViewById(R.id.content);
                                    String content = et.getText().toString();
                                    // On empty input the dialog stays open and the field's hint is
                                    // shown as the message.
                                    if (TextUtils.isEmpty(content)) {
                                        EasyToast.showShort(context, et.getHint().toString());
                                    } else {
                                        // At most 12 characters are allowed: a 12-character name
                                        // is accepted and a 13-character one is rejected with the
                                        // dialog left open.
                                        if (et.getText().toString().length() > 12) {
                                            EasyToast.showShort(context, "用户名过长");
                                        } else {
                                            tvName.setText(et.getText().toString());
                                            dialog.dismiss();
                                        }
                                    }

                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("修改昵称").show();
            }
        });


        tvAlipayName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ChangeNameDialog(context, R.style.dialog, "请输入支付宝姓名",
                        new ChangeNameDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // Unlike the nickname dialog, this one has no length limit. Cancel
                                // and a valid entry both fall through to the dismiss below.
                                if (confirm) {
                                    EditText et = dialog.findViewById(R.id.content);
                                    String content = et.getText().toString();
                                    if (TextUtils.isEmpty(content)) {
                                        EasyToast.showShort(context, et.getHint().toString());
                                        // Returning early keeps the dialog open so the user can
                                        // correct the empty input.
                                        return;
                                    } else {
                                        tvAlipayName.setText(content);
                                    }
                                }

                                dialog.dismiss();
                            }
                        }).setTitle("支付宝姓名").show();
            }
        });

        tvAlipayAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ChangeNameDialog(context, R.style.dialog, "请输入支付宝收款账户",
                        new ChangeNameDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    EditText et = dialog.findViewById(R.id.content);
                                    String content = et.getText().toString();
                                    if (TextUtils.isEmpty(content)) {
                                        EasyToast.showShort(context, et.getHint().toString());
                                        return;
                                    } else {
                                        tvAlipayAccount.setText(content);
                                    }
                                }

                                dialog.dismiss();
                            }
                        }).setTitle("支付宝账户").show();
            }
        });


        //选择用户头像
        rlChangeTouxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the image-only gallery. The result comes back in onActivityResult under
                // CHOOSE_REQUEST.
                PictureSelector.create(MyMessageActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(PictureImageEngine.get())
                        .compress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

        //提交
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false keeps the screen open after saving and refreshes userBean instead.
                uploadUserInfo(false);
            }
        });

        //微信绑定

        tvBangding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // Clears any cached WeChat authorization so that showUser always asks again and
                // returns fresh account data.
                wechat.removeAccount(true);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                        // Reads the authorized account from the platform's stored user data,
                        // parsed as JSON into WXBean, rather than from the res map.
                        String userDb = platform.getDb().exportData();
                        Gson parser = new Gson();
                        final WXBean wx = parser.fromJson(userDb, WXBean.class);
                        // ShareSDK callbacks may arrive off the main thread. bindWeChat touches
                        // views and the dialog, so it is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bindWeChat(wx.getUnionid(), wx.getOpenid(), wx.getNickname(), wx.getIcon());
                            }
                        });
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {
                        throwable.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is only dismissed when it is showing, since
                                // authorization itself never shows it.
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                EasyToast.showShort(getApplicationContext(), "授权取消");
                            }
                        });
                    }
                });
                // Starts authorization and the user-info fetch. Exactly one of the three listener
                // methods reports the outcome.
                wechat.showUser(null);
            }
        });

    }


    private void loadUserInfo() {
        HashMap<String, String> params = new HashMap<>(1);
        // The only parameter is the user id kept by App. The reply carries the full profile.
        params.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + ApiPaths.USER_INFO, ApiPaths.USER_INFO, params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    loadingDialog.dismiss();
                    UserInfoBean bean = new Gson().fromJson(response, UserInfoBean.class);
                    // Here code "0" means success. Any other code leaves the views empty without a
                    // message, and a parse failure is only logged.
                    if (bean.getCode().equals("0")) {
                        // Stores the baseline before the views are filled, so the back-press
                        // comparison matches exactly what is displayed.
                        userBean = bean.getData().getUser();
                        sdwUserHeadImage.setImageURI(ApiConfig.resolveUrl(bean.getData().getUser().getHeadpic()));
                        tvName.setText(bean.getData().getUser().getUsername());
                        tvMobile.setText(bean.getData().getUser().getTelphone());
                        tvAlipayAccount.setText(bean.getData().getUser().getAlipay());
                        tvAlipayName.setText(bean.getData().getUser().getTruename());
                        wxHeadImg = bean.getData().getUser().getWxheadimg();
                        wxName = bean.getData().getUser().getWxname();
                        openid = bean.getData().getUser().getOpenid();
                        unionid = bean.getData().getUser().getUnionid();

                        // A non-empty unionid is treated as an existing binding: the WeChat card
                        // is shown and the bind button is hidden, so it cannot be bound a second
                        // time from this screen.
                        if (!TextUtils.isEmpty(unionid)) {
                            //已设置微信
                            sdwWxImg.setImageURI(wxHeadImg);
                            tvWxName.setText(wxName);
                            llWexinInfo.setVisibility(View.VISIBLE);
                            tvBangding.setVisibility(View.GONE);
                        }
                        else {
                            llWexinInfo.setVisibility(View.GONE);
                            tvBangding.setVisibility(View.VISIBLE);
                        }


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
     * @param original 原始的
     * @param news     新的
     * @return 不一致返回1，两者一致返回0
     */
    private int isChanged(String original, String news) {
        // Null and empty count as equal, so a field the server never set does not look edited just
        // because the view shows an empty string.
        if (original == null) {
            original = "";
        }
        if (news == null) {
            news = "";
        }
        // For example, ("abc", "abc") gives 0, (null, "") gives 0, and ("abc", "abd") gives 1.
        // Callers add the results to count changed fields.
        return (original.equals(news) ? 0 : 1);
    }

    private void bindWeChat(final String unionid, final String openid, final String wxName, final String wxHeadImg) {
        HashMap<String, String> params = new HashMap<>(1);
        // Shown here, after authorization returns, and dismissed by both callbacks below.
        loadingDialog.show();
        params.put("openid", openid);
        params.put("unionid", unionid);
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "wxlogin", "wxlogin", params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                try {
                    LoginBean bean = new Gson().fromJson(response, LoginBean.class);
                    // This endpoint uses "1" for success, unlike the profile endpoints, where "0"
                    // means success. Code "0" here means the WeChat account is already tied to
                    // another user.
                    if ("1".equals(bean.getCode())) {
                        // Only local state changes on success. uploadUserInfo sends the new
                        // unionid later because it now differs from userBean, and back will prompt
                        // to save it.
                        MyMessageActivity.this.openid = openid;
                        MyMessageActivity.this.unionid = unionid;
                        MyMessageActivity.this.wxName = wxName;
                        MyMessageActivity.this.wxHeadImg = wxHeadImg;

                        tvWxName.setText(wxName);
                        sdwWxImg.setImageURI(wxHeadImg);
                        llWexinInfo.setVisibility(View.VISIBLE);
                        tvBangding.setVisibility(View.GONE);

                    } else if ("0".equals(bean.getCode())) {
                        EasyToast.showShort(context, "该微信已与其他账户绑定");
                    } else {
                        EasyToast.showShort(context, bean.getMsg());
                    }

                } catch (Exception e) {
                    EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 上传用户头像
     */
    private void uploadAvatar(List<String> picTypeList, List<File> fileList) {
        // The timestamp is in tenths of a second: 123456 ms becomes 1234. The same value goes into
        // both the sign and the timestamp parameter so the server can recompute the sign.
        long currentTime = System.currentTimeMillis() / 100;
        // The sign is the MD5 of the user id, the timestamp and a fixed string concatenated in
        // that order. The server's check depends on that order.
        String sign = App.instance.getUserId() + currentTime + "YOUR_SIGN_SALT";
        HashMap<String, String> params = new HashMap<>(2);
        params.put("uid", App.instance.getUserId());
        params.put("timestamp", String.valueOf(currentTime));
        params.put("sign", Utils.md5(sign));
        // Type "2" marks the upload as an avatar for the upload endpoint.
        params.put("type", "2");//设置头像类型为2
        // The avatar is sent right away and is not part of the save prompt. The two lists must be
        // the same length, one type per file.
        VolleyHelper.sendMultipart(context, ApiConfig.APP_URL + ApiPaths.APP_UPLOAD, picTypeList, fileList, params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    loadingDialog.dismiss();
                    AppUpLoadBean bean = new Gson().fromJson(response, AppUpLoadBean.class);
                    EasyToast.showShort(context, bean.getMsg());
                    // On success the reply's data is the stored image path, which is resolved to a
                    // full URL for display. The message is shown for both success and failure.
                    if (bean.getCode().equals("0")) {
                        sdwUserHeadImage.setImageURI(ApiConfig.resolveUrl(bean.getData()));
                    }
                } catch (Exception e) {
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


    private void uploadUserInfo(final boolean needCloseAfter) {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>(1);
        // Signed the same way as uploadAvatar: MD5 of uid + timestamp in tenths of a second + the
        // fixed string.
        long currentTime = System.currentTimeMillis() / 100;
        String sign = App.instance.getUserId() + currentTime + "YOUR_SIGN_SALT";
        params.put("uid", App.instance.getUserId());
        params.put("sign", Utils.md5(sign));
        params.put("timestamp", String.valueOf(currentTime));
        // The text fields are always sent as they appear on screen, whether or not they changed.
        params.put("username", tvName.getText().toString());
        params.put("alipay", tvAlipayAccount.getText().toString());
        params.put("truename", tvAlipayName.getText().toString());
        // With no loaded profile, the baseline becomes empty, so any non-empty unionid counts as a
        // change.
        String original_id = "";
        if (userBean != null) {
            original_id = userBean.getUnionid();
        }
        // The WeChat fields are only sent when the unionid differs from the baseline, so an
        // unchanged binding is never resent. Name and image fall back to empty strings so no null
        // values go into the request.
        if (isChanged(original_id, unionid) > 0) {
            params.put("unionid", unionid);
            params.put("openid", openid);
            params.put("wxname", wxName != null ? wxName : "");
            params.put("wxheadimg", wxHeadImg != null ? wxHeadImg : "");
        }

        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "upuserinfo", "upuserinfo", params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    loadingDialog.dismiss();
                    UpUserInfoBean bean = new Gson().fromJson(response, UpUserInfoBean.class);
                    EasyToast.showShort(context, bean.getMsg());
                    // Not saved: the edits stay on screen and the screen stays open.
                    if (!"0".equals(bean.getCode())) {
                        return;
                    }
                    // After a plain submit, the saved values become the new baseline so a later
                    // back press finds no changes. When closing, this update is skipped because
                    // the screen is finishing.
                    if (!needCloseAfter) {
                        //更新数据
                        userBean.setUsername(tvName.getText().toString());
                        // Copies the fields that uploadUserInfo sent. The WeChat ones are copied
                        // even if unchanged, which is harmless because they already match.
                        userBean.setUnionid(unionid);
                        userBean.setOpenid(openid);
                        userBean.setWxheadimg(wxHeadImg);
                        userBean.setWxname(wxName);
                        userBean.setTruename(tvAlipayName.getText().toString());
                        userBean.setAlipay(tvAlipayAccount.getText().toString());
                    } else {
                        //保存并且需要关闭个人信息界面
                        finish();
                    }
                } catch (Exception e) {
                    // A parse or update failure shows the exception message and leaves the screen
                    // open.
                    loadingDialog.dismiss();
                    EasyToast.showShort(context, e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A network failure leaves the edits on screen and the screen open, even when the
                // save came from the back prompt.
                loadingDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

}
