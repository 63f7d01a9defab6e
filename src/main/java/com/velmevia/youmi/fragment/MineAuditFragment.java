/*
 * Shows the user's profile page: avatar, nickname, display id, VIP expiry, deposit badge, balance
 * and withdrawable amount, along with customer-service contact details and a new-message dot, and
 * sends taps on menu entries to other screens. Each section is filled by its own POST request
 * through VolleyHelper. The JSON reply is parsed with Gson and applied only when its code field is
 * the string "0". loadData sends every request, while onResume and a confirmed logout resend only
 * the profile and message-flag requests. ButterKnife binds the views in onCreateView and unbinds
 * them in onDestroyView, so the view fields are usable only between those two calls.
 */
package com.velmevia.youmi.fragment;

import android.annotation.SuppressLint;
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
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Extends BaseLazyFragment, which supplies the createView, initView, loadData and onInvisible
 * hooks overridden below, as well as the inherited isFirstLoad flag.
 */
public class MineAuditFragment extends BaseLazyFragment {
    /**
     * Deposit badge: hidden when the profile's is_baozheng is 0 and shown for any other value.
     */
    @BindView(R.id.tv_isbao)
    public TextView tvIsbao;
    /**
     * New-message dot: shown when any of the three flags from hasnewmsg is true, and hidden
     * outright whenever the user is not logged in.
     */
    @BindView(R.id.tv_new_msg_flag)
    public TextView tvNewMsgFlag;
    /**
     * Arrow next to the name, visible only when the profile has a non-empty nickname.
     */
    @BindView(R.id.iv_head_more)
    public ImageView ivHeadMore;
    @BindView(R.id.tv_kfdh)
    public TextView tvKfdh;
    @BindView(R.id.tv_banquan)
    public TextView tvBanquan;
    /**
     * Holds one name：number line per QQ entry from the kefu reply, with the lines joined by
     * newlines.
     */
    @BindView(R.id.tv_kfcontent)
    public TextView tvKfcontent;
    /**
     * Avatar view. The field has the same name as its type, so inside this class the simple name
     * SimpleDraweeView resolves to this field, not to the class.
     */
    @BindView(R.id.SimpleDraweeView)
    public SimpleDraweeView SimpleDraweeView;
    @BindView(R.id.mine_scroll)
    public NestedScrollView mineScroll;
    @BindView(R.id.mine_title_ll)
    public LinearLayout mineTitleLl;
    @BindView(R.id.tv_gzsj)
    public TextView tvGzsj;
    /**
     * Host activity, captured in createView. It serves as the context for every request, toast and
     * Intent, so it is null until createView runs.
     */
    public Context mContext;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    /**
     * Stays null until onCreateView assigns it; onResume checks it before refreshing anything.
     */
    public View rootView = null; //Fragment根视图
    @BindView(R.id.tv_sygg)
    public TextView tvSygg;
    @BindView(R.id.tv_XSGL)
    public TextView tvXSGL;
    @BindView(R.id.tv_kf)
    public TextView tvKf;
    @BindView(R.id.tv_yqhy)
    public TextView tvYqhy;
    @BindView(R.id.tv_wdxx)
    public TextView tvWdxx;
    @BindView(R.id.tv_wdjd)
    public TextView tvWdjd;
    @BindView(R.id.tv_about)
    public TextView tvAbout;
    @BindView(R.id.tv_yjfk)
    public TextView tvYjfk;
    @BindView(R.id.tv_user_declare)
    public TextView tvUserDeclare;
    @BindView(R.id.tv_user_private)
    public TextView tvUserPrivate;
    @BindView(R.id.tv_exit)
    public TextView tv_exit;
    @BindView(R.id.tv_tx_gz)
    public TextView tvTxGz;
    @BindView(R.id.tv_black)
    public TextView tvBlack;
    @BindView(R.id.tv_cjwt)
    public TextView tvCjwt;
    @BindView(R.id.fl_head)
    public FrameLayout flHead;
    @BindView(R.id.tv_username)
    public TextView tvUsername;
    @BindView(R.id.tv_user_id)
    public TextView tvUserId;
    /**
     * VIP expiry line, shown together with the member icon only when level is exactly "1".
     */
    @BindView(R.id.tv_user_vip)
    public TextView tvUserVip;
    @BindView(R.id.iv_super_member_icon)
    public ImageView ivSuperMemberIcon;
    @BindView(R.id.rl_KTHY)
    public RelativeLayout rlKTHY;
    @BindView(R.id.tv_tx_mx)
    public TextView tvTxMx;
    /**
     * Balance: the ￥ sign plus the server string, or ￥0.00 when that string is null or empty.
     */
    @BindView(R.id.tv_yue)
    public TextView tvYue;
    @BindView(R.id.tv_yue_tx)
    public TextView tvYueTx;
    @BindView(R.id.tv_yue_mx)
    public TextView tvYueMx;
    @BindView(R.id.tv_wdfs)
    public TextView tvWdfs;
    @BindView(R.id.rl_user)
    public RelativeLayout rlUser;
    /**
     * Logout row, visible only when the profile has a non-empty nickname.
     */
    @BindView(R.id.ll_exit)
    public LinearLayout llExit;
    @BindView(R.id.ll_mine_head)
    public LinearLayout llMineHead;
    @BindView(R.id.tv_Title)
    public TextView tvTitle;
    @BindView(R.id.tv_txe)
    public TextView tvTxe;

    /**
     * Inflates the layout with attachToRoot false and leaves attaching it to the fragment
     * machinery. mContext is set here first so it is ready before any request or click.
     */
    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        return inflater.inflate(R.layout.fragment_mine_audit, container, false);
    }

    /**
     * Posts the uid to the baozhengsm endpoint and parses the reply as BaoZhengSmBean. A null code
     * or a malformed body throws inside the try and is only logged.
     */
    private void loadAuditStatement(){
        HashMap<String, String> map = new HashMap<>(1);
        // The map is sized for its single entry, the uid taken from the App singleton.
        map.put("uid", App.instance.getUserId());

        VolleyHelper.sendPost(mContext,
                ApiConfig.APP_URL + "baozhengsm",
                "baozhengsm", map, new BaseApiCallback(mContext) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BaoZhengSmBean bean = new Gson().fromJson(response, BaoZhengSmBean.class);
                            if (bean.getCode().equals("0")){
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Transport failures show the generic internal_error toast and print the
                        // stack trace.
                        EasyToast.showShort(mContext,
                                getResources().getString(R.string.internal_error));
                        error.printStackTrace();
                    }
                });
    }

    private void loadCustomerService(){
        HashMap<String, String> map = new HashMap<>(1);
        map.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(mContext,
                ApiConfig.APP_URL + "kefu",
                "kefu", map, new BaseApiCallback(mContext) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ServiceBean bean = new Gson().fromJson(response, ServiceBean.class);
                            // Success means the code equals the string "0"; any other code leaves
                            // the previous texts as they were. A null code throws
                            // NullPointerException, which the catch logs. The setters run in
                            // order, so an exception partway through, such as a null QQ list,
                            // leaves the earlier fields already updated.
                            if (bean.getCode().equals("0")){
                                tvGzsj.setText(bean.getData().getWorktime());
                                tvKfdh.setText("客服电话："+bean.getData().getTel());
                                tvBanquan.setText(bean.getData().getBanquan());
                                // Separates entries with newlines and puts none before the first.
                                // Example: entries (A, 111) and (B, 222) give "A：111\nB：222". An
                                // empty list sets empty text.
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < bean.getData().getQq().size(); i++) {
                                    if (sb.length()==0){
                                        sb.append(bean.getData().getQq().get(i).getName()+"："+bean.getData().getQq().get(i).getQqnum());
                                    }else {
                                        sb.append("\n"+bean.getData().getQq().get(i).getName()+"："+bean.getData().getQq().get(i).getQqnum());
                                    }
                                }
                                tvKfcontent.setText(sb.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        EasyToast.showShort(mContext,
                                getResources().getString(R.string.internal_error));
                        error.printStackTrace();
                    }
                });
    }


    @Override
    public void loadData() {
        // Offline, nothing is sent and the Networkexception toast appears instead.
        if (Utils.isConnected(mContext)) {
            // The profile, customer-service and deposit requests are all sent at once, and their
            // replies may arrive in any order. Each one writes only its own views.
            loadUserInfo();
            loadCustomerService();
            loadAuditStatement();
            // The message flag is requested only for a logged-in user; otherwise the dot is hidden
            // straight away.
            if (App.instance.isLoggedIn()){
                loadNewMsgFlag();
            }else {
                tvNewMsgFlag.setVisibility(View.GONE);
            }

        }else {
            EasyToast.showShort(mContext, getResources().getString(R.string.Networkexception));
        }

    }

    @Override
    public void initView() {
        // ImmersionBar places the title layout below the status bar.
        ImmersionBar.setTitleBar(this, mineTitleLl);
        // Underlines the agreement and privacy links so they read as links.
        tvUserDeclare.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvUserPrivate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // The balance-detail link is wired here by hand, not through the @OnClick list, so it
        // repeats the login check itself. It opens the same withdrawal list with type "1" as
        // tv_tx_mx.
        tvYueMx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!App.instance.isLoggedIn()){
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(mContext, WithdrawDepositListActivity.class).putExtra("type","1"));
            }
        });
    }


    /**
     * Requests the profile from the USER_INFO path and maps it onto the header and wallet views.
     * Each field is applied on its own. A null data or user object throws on the first access, and
     * the catch skips everything that follows.
     */
    @SuppressLint("SetTextI18n")
    private void loadUserInfo(){

        HashMap<String, String> map = new HashMap<>(1);
        map.put("uid", App.instance.getUserId());

        VolleyHelper.sendPost(mContext,
                ApiConfig.APP_URL + ApiPaths.USER_INFO,
                ApiPaths.USER_INFO, map, new BaseApiCallback(mContext) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(String response) {
                        try {
                            UserInfoBean bean = new Gson().fromJson(response, UserInfoBean.class);
                            if (bean.getCode().equals("0")){

                                //头像
                                String avatar = ApiConfig.resolveUrl(bean.getData().getUser().getHeadpic());
                                if (TextUtils.isEmpty(avatar)) {
                                    SimpleDraweeView.setImageResource(R.mipmap.icon_default_user);
                                } else {
                                    SimpleDraweeView.setImageURI(avatar);
                                }



                                //用户名和更多箭头 未登录和未填写昵称隐藏更多箭头登录按钮
                                //用户名
                                final String nick = bean.getData().getUser().getUsername();
                                // An empty nickname is treated as logged out: the name reads 点击登录,
                                // and the arrow and logout row are hidden.
                                if (!TextUtils.isEmpty(nick)) {



                                    tvUsername.setText(nick);
                                    //是否显示更多箭头登录按钮
                                    ivHeadMore.setVisibility(View.VISIBLE);
                                    llExit.setVisibility(View.VISIBLE);
                                } else {
                                    tvUsername.setText("点击登录");
                                    //是否显示更多箭头登录按钮
                                    ivHeadMore.setVisibility(View.GONE);
                                    llExit.setVisibility(View.GONE);
                                }

                                //UID
                                final String displayid = bean.getData().getUser().getDisplayid();
                                // The UID line is hidden entirely when displayid is empty, rather
                                // than showing a bare label.
                                if (!TextUtils.isEmpty(displayid)) {
                                    tvUserId.setText("UID：" + bean.getData().getUser().getDisplayid());
                                    tvUserId.setVisibility(View.VISIBLE);
                                } else {
                                    tvUserId.setVisibility(View.GONE);
                                }

                                //VIP
                                if ("1".equals(bean.getData().getUser().getLevel())) {
                                    tvUserVip.setText("VIP到期时间："+bean.getData().getUser().getHyendtime());
                                    tvUserVip.setVisibility(View.VISIBLE);
                                    ivSuperMemberIcon.setVisibility(View.VISIBLE);
                                } else {
                                    tvUserVip.setVisibility(View.GONE);
                                    ivSuperMemberIcon.setVisibility(View.GONE);
                                }
                                //是否显示缴纳保证金
                                if (bean.getData().getUser().getIs_baozheng() == 0) {
                                    tvIsbao.setVisibility(View.GONE);
                                }else {
                                    tvIsbao.setVisibility(View.VISIBLE);
                                }

                                //余额
                                if (!TextUtils.isEmpty(bean.getData().getUser().getMoney())) {
                                    tvYue.setText("￥"+bean.getData().getUser().getMoney());
                                }else {
                                    tvYue.setText("￥0.00");
                                }

                                //提现额
                                if (!TextUtils.isEmpty(bean.getData().getUser().getTxmoney())) {
                                    tvTxe.setText("￥"+bean.getData().getUser().getTxmoney());
                                }else {
                                    tvTxe.setText("￥0.00");
                                }




                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(VolleyError error) {
                        EasyToast.showShort(mContext,
                                getResources().getString(R.string.internal_error));
                        error.printStackTrace();
                        // When the profile request fails, the inherited isFirstLoad flag is set
                        // back to true; the other error handlers do not do this.
                        isFirstLoad = true;
                    }

                });
    }

    /**
     * 获取是否有新消息
     */
    private void loadNewMsgFlag(){
        HashMap<String, String> map = new HashMap<>(1);
        // The timestamp counts units of 100 ms, not seconds or milliseconds. For example, a clock
        // reading of 1700000000123 ms becomes 17000000001.
        long time = System.currentTimeMillis() / 100;

        // The signature source joins uid, timestamp and a fixed suffix with no separators. The
        // timestamp sent in the body is the same value that goes into the hash, so both come from
        // one clock reading.
        String source = App.instance.getUserId() + time + "YOUR_SIGN_SALT";
        map.put("uid", App.instance.getUserId());
        map.put("timestamp", String.valueOf(time));
        // Utils.md5 hashes that joined string, and the hash is sent as the sign field next to uid
        // and timestamp.
        map.put("sign", Utils.md5(source));

        VolleyHelper.sendPost(mContext,
                ApiConfig.APP_URL + "hasnewmsg",
                "hasnewmsg", map, new BaseApiCallback(mContext) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            GetChatMsgFlagBean bean = new Gson().fromJson(response, GetChatMsgFlagBean.class);
                            if (bean.getCode().equals("0")){
                                // Any one of the three flags, bjubao, jubao or chat, is enough to
                                // show the dot.
                                if (bean.getData().isBjubao() || bean.getData().isJubao() || bean.getData().isChat()){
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
                        // Failures here are only logged, with no toast, so the dot keeps its
                        // previous visibility.
                        error.printStackTrace();
                    }
                });
    }

    /**
     * One handler for every menu entry in the list. Six of them open without login: the agreement,
     * privacy, blacklist, FAQ, withdrawal rules and about pages. Any other tap by a logged-out
     * user opens LoginActivity and stops there.
     */
    @OnClick({R.id.tv_yue_tx, R.id.tv_tx_mx, R.id.tv_sygg, R.id.rl_KTHY, R.id.rl_user,
            R.id.tv_wdxx, R.id.tv_wdfs, R.id.tv_wdjd, R.id.tv_XSGL, R.id.tv_yqhy, R.id.tv_yjfk, R.id.tv_exit,
            R.id.tv_about, R.id.tv_user_declare, R.id.tv_user_private, R.id.tv_black, R.id.tv_cjwt, R.id.tv_tx_gz})
    public void onClick(View view) {
        if (view.getId()!=R.id.tv_about && view.getId()!=R.id.tv_user_declare && view.getId()!=R.id.tv_user_private && view.getId()!=R.id.tv_black &&
                view.getId()!=R.id.tv_cjwt && view.getId()!=R.id.tv_tx_gz) {
            if (!App.instance.isLoggedIn()){
                startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
        }

       // Switching on view ids compiles only because the R.id values are compile-time constants in
       // this module.
       switch (view.getId()) {
            case R.id.tv_user_declare:
                // The three H5 pages use one article URL under BASE_URL and differ only in the
                // type parameter (10, 3 and 8) and the title passed to H5Activity.
                startActivity(new Intent(mContext, H5Activity.class).putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=10").putExtra("title", "用户协议"));
                break;
            case R.id.tv_user_private:
                startActivity(new Intent(mContext, H5Activity.class).putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=3").putExtra("title", "隐私政策"));
                break;
            case R.id.tv_black:
                startActivity(new Intent(mContext, BlacklistActivity.class));
                break;
            case R.id.tv_cjwt:
                startActivity(new Intent(mContext, FAQListActivity.class));
                break;
            case R.id.tv_tx_gz:
                startActivity(new Intent(mContext, H5Activity.class).putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=8").putExtra("title", "提现规则"));
                break;
            case R.id.tv_sygg:
                startActivity(new Intent(mContext, MeTopActivity.class));
                break;

            case R.id.rl_KTHY:
                startActivity(new Intent(mContext, GouMaiHYActivity.class));
                break;
            case R.id.rl_user:
                startActivity(new Intent(context, MyMessageActivity.class));
                break;
            case R.id.tv_wdfs:
                startActivity(new Intent(mContext, FriendListActivity.class));
                break;
            case R.id.tv_wdxx:
                startActivity(new Intent(mContext, MyMessageCenter.class));
                break;
            case R.id.tv_wdjd:
                startActivity(new Intent(mContext, OrderReceivingListActivity.class));
                break;
            case R.id.tv_XSGL:
                startActivity(new Intent(mContext, RewardActivity.class));
                break;
            case R.id.tv_yqhy:
                startActivity(new Intent(mContext, InviteActivity.class));
                break;
            case R.id.tv_about:
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.tv_yjfk:
                startActivity(new Intent(mContext, FeedBackActivity.class));
                break;
            case R.id.tv_exit:
                // Logout asks for confirmation first; cancelling only dismisses the dialog.
                new CommomDialog(mContext, R.style.dialog, "您确定退出登录么？",
                            new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {

                                        dialog.dismiss();
                                        // After App logs out, a LogoutEvent with loggedIn false is
                                        // posted on the default EventBus for other subscribers,
                                        // and then this page refreshes itself.
                                        App.instance.logout();
                                        EventBus.getDefault().post(new LogoutEvent().withLoggedIn(false));

                                        // The refresh checks the login state again instead of
                                        // assuming logout cleared it. The profile request is still
                                        // sent, with whatever user id App now returns.
                                        if (Utils.isConnected(mContext)) {
                                            loadUserInfo();
                                            if (App.instance.isLoggedIn()){
                                                loadNewMsgFlag();
                                            }else {
                                                tvNewMsgFlag.setVisibility(View.GONE);
                                            }
                                        } else {
                                            EasyToast.showShort(mContext,
                                                    getResources().getString(R.string.Networkexception));
                                        }
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            }).setTitle("提示").show();
                break;
            case R.id.tv_tx_mx:
                // Same list and type "1" as the balance-detail link. The withdrawal screen below
                // takes its own extra key, txtype.
                startActivity(new Intent(mContext, WithdrawDepositListActivity.class).putExtra("type","1"));
                break;
            case R.id.tv_yue_tx:
                startActivity(new Intent(mContext, WithdrawDepositActivity.class).putExtra("txtype", "1"));
                break;
        }
    }

    @Override
    public void onInvisible() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base class's onCreateView builds the root view, so createView's layout exists before
        // binding.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Binds the @BindView fields and the @OnClick handler to the root view; rootView being
        // non-null is what onResume checks.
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
        // ButterKnife's unbind clears the view fields bound in onCreateView and removes the bound
        // click listeners.
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        // Refreshes the profile and the message flag every time the page resumes. Customer-service
        // and deposit data are not reloaded here.
        super.onResume();
        // Skips the refresh until onCreateView has produced and bound the root view.
        if (rootView != null) {
            if (Utils.isConnected(mContext)) {
                loadUserInfo();
                if (App.instance.isLoggedIn()){
                    loadNewMsgFlag();
                }else {
                    tvNewMsgFlag.setVisibility(View.GONE);
                }

            }else {
                EasyToast.showShort(mContext, getResources().getString(R.string.Networkexception));
            }
        }
    }

}
