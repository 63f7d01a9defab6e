/*
 * Builds the user's profile page. It inflates the layout, binds views with ButterKnife, and fills
 * them from POST requests sent through VolleyHelper: user info, customer service, guarantee info
 * and, only when logged in, an unread-message flag. Each response is parsed with Gson and applied
 * only when its code field equals "0"; an exception during parsing is printed and leaves whatever
 * was already set. Clicks open other activities, most of them behind a login check that sends
 * logged-out users to LoginActivity instead. User info and the message flag are reloaded on every
 * resume and after a confirmed logout, so the page follows account changes made elsewhere.
 */
package com.velmevia.youmi.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.activity.AboutUsActivity;
import com.velmevia.youmi.activity.BlacklistActivity;
import com.velmevia.youmi.activity.FAQListActivity;
import com.velmevia.youmi.activity.FeedBackActivity;
import com.velmevia.youmi.activity.FriendListActivity;
import com.velmevia.youmi.activity.GouMaiHYActivity;
import com.velmevia.youmi.activity.H5Activity;
import com.velmevia.youmi.activity.InviteActivity;
import com.velmevia.youmi.activity.LoginActivity;
import com.velmevia.youmi.activity.MeTopActivity;
import com.velmevia.youmi.activity.MyMessageActivity;
import com.velmevia.youmi.activity.MyMessageCenter;
import com.velmevia.youmi.activity.OrderReceivingListActivity;
import com.velmevia.youmi.activity.RewardActivity;
import com.velmevia.youmi.activity.WithdrawDepositActivity;
import com.velmevia.youmi.activity.WithdrawDepositListActivity;
import com.velmevia.youmi.base.BaseLazyFragment;
import com.velmevia.youmi.bean.BaoZhengSmBean;
import com.velmevia.youmi.bean.GetChatMsgFlagBean;
import com.velmevia.youmi.bean.ServiceBean;
import com.velmevia.youmi.bean.UserInfoBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.CommomDialog;

import app.model.LogoutEvent;
import app.net.ApiConfig;
import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends BaseLazyFragment, whose onCreateView supplies the root view that this class binds;
 * createView, initView, loadData and onInvisible are the hooks it overrides.
 */
public class MineFragment extends BaseLazyFragment {

    /**
     * Root view returned by the base onCreateView. It stays null until that has run, and onResume
     * uses this to skip refreshing before any view exists.
     */
    public View rootView;
    /**
     * Hosting activity captured in createView, used as the Context for every Intent, toast and
     * request in this class.
     */
    public Context mContext;
    public Unbinder unbinder;
    @BindView(R.id.tv_username)
    public TextView tvUsername;
    @BindView(R.id.tv_XSGL)
    public TextView tvXSGL;
    @BindView(R.id.tv_yue)
    public TextView tvYue;
    @BindView(R.id.tv_wdjd)
    public TextView tvWdjd;
    @BindView(R.id.tv_wdfs)
    public TextView tvWdfs;
    @BindView(R.id.tv_yjfk)
    public TextView tvYjfk;
    @BindView(R.id.tv_wdxx)
    public TextView tvWdxx;
    @BindView(R.id.tv_txe)
    public TextView tvTxe;
    @BindView(R.id.tv_about)
    public TextView tvAbout;
    @BindView(R.id.tv_black)
    public TextView tvBlack;
    @BindView(R.id.tv_gzsj)
    public TextView tvGzsj;
    @BindView(R.id.tv_kf)
    public TextView tvKf;
    @BindView(R.id.tv_kfcontent)
    public TextView tvKfcontent;
    @BindView(R.id.tv_banquan)
    public TextView tvBanquan;
    @BindView(R.id.tv_kfdh)
    public TextView tvKfdh;
    @BindView(R.id.tv_user_declare)
    public TextView tvUserDeclare;
    @BindView(R.id.tv_user_private)
    public TextView tvUserPrivate;
    @BindView(R.id.tv_sygg)
    public TextView tvSygg;
    @BindView(R.id.tv_cjwt)
    public TextView tvCjwt;
    @BindView(R.id.tv_yue_mx)
    public TextView tvYueMx;
    @BindView(R.id.tv_yue_tx)
    public TextView tvYueTx;
    @BindView(R.id.tv_tx_gz)
    public TextView tvTxGz;
    @BindView(R.id.tv_tx_mx)
    public TextView tvTxMx;
    @BindView(R.id.tv_user_id)
    public TextView tvUserId;
    @BindView(R.id.fl_head)
    public FrameLayout flHead;
    @BindView(R.id.iv_head_more)
    public ImageView ivHeadMore;
    /**
     * Logout entry. loadUserInfo hides it with INVISIBLE rather than GONE when no username comes
     * back, so it keeps its space in the layout.
     */
    @BindView(R.id.tv_exit)
    public TextView tv_exit;
    @BindView(R.id.SimpleDraweeView)
    public SimpleDraweeView SimpleDraweeView;
    @BindView(R.id.iv_super_member_icon)
    public ImageView ivSuperMemberIcon;
    @BindView(R.id.mine_title_ll)
    public LinearLayout mineTitleLl;
    @BindView(R.id.tv_new_msg_flag)
    public TextView tvNewMsgFlag;
    @BindView(R.id.tv_isbao)
    public TextView tvIsbao;
    @BindView(R.id.rl_user)
    public RelativeLayout rlUser;
    @BindView(R.id.ll_mine_head)
    public LinearLayout llMineHead;
    @BindView(R.id.mine_scroll)
    public NestedScrollView mineScroll;
    @BindView(R.id.tv_user_vip)
    public TextView tvUserVip;
    @BindView(R.id.rl_KTHY)
    public RelativeLayout rlKTHY;
    @BindView(R.id.tv_yqhy)
    public TextView tvYqhy;
    @BindView(R.id.tv_Title)
    public TextView tvTitle;

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // From here on, the Intents, toasts and requests below all use this activity as their
        // Context.
        mContext = getActivity();
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void initView() {
        // Pads the title row so it sits below the status bar under ImmersionBar's immersive mode.
        ImmersionBar.setTitleBar(this, mineTitleLl);
        // setFlags replaces the paint's whole flag set with UNDERLINE_TEXT_FLAG, so the two
        // agreement links are drawn underlined.
        tvUserDeclare.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvUserPrivate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The balance-detail link is wired here by hand rather than through the @OnClick list, so
        // it carries its own login check. It opens the same list screen, with type "1", that
        // tv_tx_mx opens.
        tvYueMx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!App.instance.isLoggedIn()) {//判断是否登录
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(mContext, WithdrawDepositListActivity.class)
                        .putExtra("type", "1"));
            }
        });
    }

    @Override
    public void loadData() {
        // All three general requests go out together and can finish in any order, since each
        // callback writes only its own views. The message flag is requested only for a logged-in
        // user and is hidden at once otherwise.
        if (Utils.isConnected(mContext)) {
            loadUserInfo();
            loadCustomerService();//加载客服
            loadGuaranteeInfo();//加载保障金
            if (App.instance.isLoggedIn()){//判断是否登录
                //登录才加载信息消息
                loadNewMsgFlag();
            }else {
                tvNewMsgFlag.setVisibility(View.GONE);
            }
        } else {
            // When offline, no request is sent; only a toast appears, and the views keep what they
            // held.
            EasyToast.showShort(mContext, getResources().getString(R.string.Networkexception));
        }
    }

    /**
     * Single handler for every bound clickable view except tvYueMx.
     */
    @OnClick({R.id.tv_exit, R.id.tv_about,
            R.id.tv_user_declare, R.id.tv_user_private, R.id.tv_black,
            R.id.tv_cjwt, R.id.tv_sygg, R.id.rl_user, R.id.tv_XSGL, R.id.tv_tx_gz, R.id.rl_KTHY,
            R.id.tv_wdxx, R.id.tv_yqhy, R.id.tv_wdfs, R.id.tv_wdjd, R.id.tv_yue_tx, R.id.tv_yjfk, R.id.tv_tx_mx})
    public void onClick(View view) {
        // Six entries stay reachable while logged out: about, the two agreements, blacklist, FAQ
        // and withdrawal rules. Any other id, such as tv_wdxx, opens LoginActivity and returns
        // before the switch, while tv_cjwt passes the check and reaches FAQListActivity.
        if ((!App.instance.isLoggedIn()) && !((view.getId() == R.id.tv_about)
                || (view.getId() == R.id.tv_user_declare)
                || (view.getId() == R.id.tv_user_private) || (view.getId() == R.id.tv_black)
                || (view.getId() == R.id.tv_cjwt) || (view.getId() == R.id.tv_tx_gz))) {//判断是否登录
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.tv_about:
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.tv_user_declare://用户协议
                // The three web pages share one article path on BASE_URL and differ only in the
                // type query value and the title passed to H5Activity.
                startActivity(new Intent(mContext, H5Activity.class)
                        .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=10")
                        .putExtra("title", "用户协议"));
                break;
            case R.id.tv_user_private://隐私政策
                startActivity(new Intent(mContext, H5Activity.class)
                        .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=3")
                        .putExtra("title", "隐私政策"));
                break;
            case R.id.tv_black://我的黑名单
                startActivity(new Intent(mContext, BlacklistActivity.class));
                break;
            case R.id.tv_cjwt://常见问题
                startActivity(new Intent(mContext, FAQListActivity.class));
                break;
            case R.id.tv_sygg:
                startActivity(new Intent(mContext, MeTopActivity.class));
                break;
            case R.id.rl_user:
                startActivity(new Intent(context, MyMessageActivity.class));
                break;
            case R.id.tv_yue_tx://我的余额-提现
                startActivity(new Intent(mContext, WithdrawDepositActivity.class).putExtra("txtype", "1"));
                break;
            case R.id.tv_XSGL:
                startActivity(new Intent(mContext, RewardActivity.class));
                break;
            case R.id.tv_tx_gz://提现规则
                startActivity(new Intent(mContext, H5Activity.class)
                        .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=8")
                        .putExtra("title", "提现规则"));
                break;
            case R.id.tv_tx_mx:
                startActivity(new Intent(mContext, WithdrawDepositListActivity.class).putExtra("type", "1"));
                break;
            case R.id.rl_KTHY:
                startActivity(new Intent(mContext, GouMaiHYActivity.class));
                break;
            case R.id.tv_yjfk://意见反馈
                startActivity(new Intent(mContext, FeedBackActivity.class));
                break;
            case R.id.tv_wdxx://我的消息
                startActivity(new Intent(mContext, MyMessageCenter.class));
                break;
            case R.id.tv_yqhy://邀请好友
                startActivity(new Intent(mContext, InviteActivity.class));
                break;
            case R.id.tv_wdfs://我的粉丝
                startActivity(new Intent(mContext, FriendListActivity.class));
                break;
            case R.id.tv_wdjd://我的接单
                startActivity(new Intent(mContext, OrderReceivingListActivity.class));
                break;
            case R.id.tv_exit://退出登录
                // Logout happens only on confirmation; cancelling just dismisses the dialog and
                // leaves the session as it was.
                new CommomDialog(mContext, R.style.dialog, "您确定退出登录么？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            App.instance.logout();
                            // Posts the logout state on the default EventBus for other
                            // subscribers. This page does not wait for the event and refreshes
                            // itself directly below.
                            EventBus.getDefault().post(new LogoutEvent().withLoggedIn(false));//发送广播
                            if (Utils.isConnected(mContext)) {
                                // Reloading user info returns the header to "点击登录" when the server
                                // sends no username. The message flag is rechecked with isLoggedIn
                                // rather than assumed hidden.
                                loadUserInfo();
                                if (App.instance.isLoggedIn()) {
                                    //登录才加载信息消息
                                    loadNewMsgFlag();//加载新消息标识
                                } else {
                                    tvNewMsgFlag.setVisibility(View.GONE);
                                }
                            } else {
                                EasyToast.showShort(mContext, getResources().getString(R.string.Networkexception));
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).setTitle("提示").show();
                break;
        }
    }


    /**
     * Fetches the profile for the current uid and updates the header, VIP, guarantee and balance
     * views; nothing changes unless code is "0".
     */
    private void loadUserInfo() {
        Map<String, String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(mContext, ApiConfig.APP_URL + ApiPaths.USER_INFO, ApiPaths.USER_INFO, params, new BaseApiCallback(mContext) {
            @Override
            public void onSuccess(String content) {
                try {
                    UserInfoBean bean = new Gson().fromJson(content, UserInfoBean.class);
                    if (bean.getCode().equals("0")) {
                        // The head-picture path goes through resolveUrl; an empty result shows the
                        // bundled default avatar instead of loading a URL.
                        String heardImage = ApiConfig.resolveUrl(bean.getData().getUser().getHeadpic());
                        if (TextUtils.isEmpty(heardImage)) {
                            SimpleDraweeView.setImageResource(R.mipmap.icon_default_user);
                        } else {
                            SimpleDraweeView.setImageURI(heardImage);
                        }
                        String username = bean.getData().getUser().getUsername();
                        // A non-empty username marks the header as signed in, showing the name,
                        // the more arrow and the logout entry.
                        if (!TextUtils.isEmpty(username)) {
                            tvUsername.setText(username);
                            ivHeadMore.setVisibility(View.VISIBLE);
                            tv_exit.setVisibility(View.VISIBLE);
                        } else {
                            tvUsername.setText("点击登录");//去除用户昵称，显示点击登录
                            ivHeadMore.setVisibility(View.GONE);
                            tv_exit.setVisibility(View.INVISIBLE);
                        }
                        // The displayed id comes from displayid, not from the uid sent in the
                        // request, e.g. "UID：12345"; an empty value hides the row.
                        String strUserId = bean.getData().getUser().getDisplayid();
                        if (!TextUtils.isEmpty(strUserId)) {
                            tvUserId.setText("UID：" + strUserId);
                            tvUserId.setVisibility(View.VISIBLE);
                        } else {
                            tvUserId.setVisibility(View.GONE);
                        }
                        // Only level "1" counts as VIP, which shows the expiry text from hyendtime
                        // and the member icon; every other value hides both.
                        if ("1".equals(bean.getData().getUser().getLevel())){//判断是否是VIP用户
                            tvUserVip.setText("VIP到期时间："+bean.getData().getUser().getHyendtime());
                            tvUserVip.setVisibility(View.VISIBLE);
                            ivSuperMemberIcon.setVisibility(View.VISIBLE);
                        }else {
                            tvUserVip.setVisibility(View.GONE);
                            ivSuperMemberIcon.setVisibility(View.GONE);
                        }
                        // Any non-zero is_baozheng shows the guarantee badge; 0 hides it.
                        int isBao = bean.getData().getUser().getIs_baozheng();
                        if (isBao == 0) {//是否交纳保障金
                            //没有交纳
                            tvIsbao.setVisibility(View.GONE);
                        } else {
                            tvIsbao.setVisibility(View.VISIBLE);
                        }
                        //获取账户余额
                        String strMoney = bean.getData().getUser().getMoney();
                        // A blank balance shows as "￥0.00"; a value such as "12.5" is shown as
                        // given, "￥12.5", with no number formatting.
                        if (!TextUtils.isEmpty(strMoney)) {
                            tvYue.setText("￥" + strMoney);
                        } else {
                            tvYue.setText("￥0.00");
                        }
                        //获取提现余额
                        strMoney = bean.getData().getUser().getTxmoney();
                        // The withdrawable amount reuses strMoney with the same "￥0.00" fallback.
                        if (!TextUtils.isEmpty(strMoney)) {
                            tvTxe.setText("￥" + strMoney);
                        } else {
                            tvTxe.setText("￥0.00");
                        }
                    }
                } catch (Exception e) {
                    // An exception thrown partway, for example from a missing data or user object,
                    // ends the update here, and views set earlier in the block keep their new
                    // values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                EasyToast.showShort(mContext, getResources().getString(R.string.internal_error));
                error.printStackTrace();
                // Only this request's failure sets the inherited isFirstLoad flag back to true;
                // the other requests' errors leave it untouched.
                isFirstLoad = true;
            }
        });
    }

    /**
     * Left empty, so this override neither cancels pending requests nor clears any views when the
     * page is hidden.
     */
    @Override
    public void onInvisible() {
    }

    private void loadCustomerService() {
        Map<String, String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(mContext, ApiConfig.APP_URL + "kefu", "kefu", params, new BaseApiCallback(mContext) {
            @Override
            public void onSuccess(String content) {
                try {
                    ServiceBean bean = new Gson().fromJson(content, ServiceBean.class);
                    if (bean.getCode().equals("0")) {
                        tvGzsj.setText(bean.getData().getWorktime());
                        tvKfdh.setText("客服电话：" + bean.getData().getTel());
                        tvBanquan.setText(bean.getData().getBanquan());
                        // Joins the contacts as "name：qqnum", one per line with no trailing
                        // newline. For example, two entries give "A：1\nB：2", and an empty list
                        // leaves the text empty.
                        StringBuffer qq = new StringBuffer();
                        for (int i = 0; i < bean.getData().getQq().size(); i++) {
                            if (qq.length() == 0) {
                                qq.append(bean.getData().getQq().get(i).getName() + "：" + bean.getData().getQq().get(i).getQqnum());
                            } else {
                                qq.append("\n" + bean.getData().getQq().get(i).getName() + "：" + bean.getData().getQq().get(i).getQqnum());
                            }
                        }
                        tvKfcontent.setText(qq.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Unlike loadUserInfo's error path, this one only toasts and logs, leaving
                // isFirstLoad unchanged.
                EasyToast.showShort(mContext, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates the root view, and binding must follow it because the @BindView
        // fields are null until ButterKnife.bind runs.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView, pairing each view creation with one unbind.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // rootView is null until onCreateView has run, so an earlier resume sends nothing. After
        // that, every resume refreshes user info and the message flag, but not the service or
        // guarantee data.
        if (rootView!=null){
            if (Utils.isConnected(mContext)) {
                loadUserInfo();
                if (App.instance.isLoggedIn()) {
                    //登录才加载信息消息
                    loadNewMsgFlag();//加载新消息标识
                } else {
                    tvNewMsgFlag.setVisibility(View.GONE);
                }
            } else {
                EasyToast.showShort(mContext, getResources().getString(R.string.Networkexception));
            }
        }
    }

    /**
     * 加载保障金
     */
    private void loadGuaranteeInfo() {
        // Posts the uid to baozhengsm and parses the reply into BaoZhengSmBean; transport errors
        // show the internal-error toast.
        Map<String, String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(mContext, ApiConfig.APP_URL + "baozhengsm", "baozhengsm", params, new BaseApiCallback(mContext) {
            @Override
            public void onSuccess(String content) {
                try {
                    BaoZhengSmBean bean = new Gson().fromJson(content, BaoZhengSmBean.class);
                    if (bean.getCode().equals("0")) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                EasyToast.showShort(mContext, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

    /**
     * 获取未读消息标识
     */
    private void loadNewMsgFlag() {
        Map<String, String> params = new HashMap<>(1);
        // The timestamp is milliseconds divided by 100, so 1,700,000,000,000 ms gives
        // 17,000,000,000. The same value goes into the sign input and the timestamp parameter, so
        // the two must stay in step.
        long timeStamp = System.currentTimeMillis() / 100;
        // The sign input is the uid, then the timestamp digits, then a fixed literal, joined with
        // no separator; its MD5 from Utils is sent as sign.
        String sign = App.instance.getUserId() + timeStamp + "SIGN_SALT_PLACEHOLDER";
        params.put("uid", App.instance.getUserId());
        params.put("timestamp", String.valueOf(timeStamp));
        params.put("sign", Utils.md5(sign));
        VolleyHelper.sendPost(mContext, ApiConfig.APP_URL + "hasnewmsg", "hasnewmsg", params, new BaseApiCallback(mContext) {
            @Override
            public void onSuccess(String content) {
                try {
                    GetChatMsgFlagBean bean = new Gson().fromJson(content, GetChatMsgFlagBean.class);
                    if (bean.getCode().equals("0")) {
                        // Any one of the three flags, bjubao, jubao or chat, shows the unread
                        // marker; the marker is hidden only when all three are false.
                        if (bean.getData().isBjubao() || bean.getData().isJubao() || bean.getData().isChat()) {
                            //显示信息图标
                            tvNewMsgFlag.setVisibility(View.VISIBLE);
                        }else {
                            tvNewMsgFlag.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(VolleyError error) {
                // Failures are only logged, with no toast, so a failed check leaves the marker as
                // it was.
                error.printStackTrace();
            }
        });
    }

}
