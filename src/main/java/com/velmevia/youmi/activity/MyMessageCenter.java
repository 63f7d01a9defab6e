/*
 * Shows an entry screen for three message categories and marks which ones have unread items.
 * initListener wires the back button and the three category rows. loadNewMessageFlags posts a
 * signed request, and its reply turns the three badge views on or off. It runs from initData and
 * again on each onResume while connected, so the badges refresh after returning from a list.
 * Tapping a row opens MyMessageListActivity with a type extra of "0", "1" or "2", which selects
 * the category there.
 */
package com.velmevia.youmi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.GetChatMsgFlagBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import java.util.HashMap;

/**
 * The activity itself is the click listener for the three category rows; the back button has its
 * own listener.
 */
public class MyMessageCenter extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.ll_chat_task)
    public LinearLayout llChatTask;
    @BindView(R.id.ll_chat_bjubao)
    public LinearLayout llChatBjubao;
    @BindView(R.id.ll_chat_jubao)
    public LinearLayout llChatJubao;

    /**
     * Badge views that are visible only while the server reports unread messages in the matching
     * category.
     */
    @BindView(R.id.tv_chat_new_flag)
    public TextView tvChatNewFlag;
    @BindView(R.id.tv_jubao_new_flag)
    public TextView tvJubaoNewFlag;
    @BindView(R.id.tv_bjubao_new_flag)
    public TextView tvBjubaoNewFlag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message_center;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        llChatTask.setOnClickListener(this);
        llChatBjubao.setOnClickListener(this);
        llChatJubao.setOnClickListener(this);
    }

    @Override
    public void initData() {
        loadNewMessageFlags();
    }

    /**
     * Sends uid, a timestamp and an md5 signature; only code "0" updates the badges, and any other
     * code leaves them as they were.
     */
    private void loadNewMessageFlags() {
        HashMap<String, String> params = new HashMap<>(1);
        // The timestamp counts hundreds of milliseconds, for example 12,345 ms gives 123. The same
        // value feeds both the signature and the timestamp parameter, so it is computed once.
        long timeStamp = System.currentTimeMillis() / 100;
        // request signature: md5 of uid + timestamp + salt
        String signTex = App.instance.getUserId() + timeStamp + "SIGN_SALT_PLACEHOLDER";
        // For uid "42" and timestamp 123, the signed text is "42123" followed by the salt string.
        params.put("uid", App.instance.getUserId());
        params.put("timestamp", timeStamp + "");
        params.put("sign", Utils.md5(signTex));
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "hasnewmsg", "hasnewmsg", params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    GetChatMsgFlagBean flagBean = new Gson().fromJson(response, GetChatMsgFlagBean.class);

                    // If the reply has no code or no data, the call here throws and lands in the
                    // catch below, which shows the generic error toast.
                    if (flagBean.getCode().equals("0")) {

                        // Each flag maps true to VISIBLE and false to GONE, so a hidden badge
                        // takes no space in its row.
                        tvChatNewFlag.setVisibility(flagBean.getData().isChat() ? View.VISIBLE : View.GONE);
                        tvJubaoNewFlag.setVisibility(flagBean.getData().isJubao() ? View.VISIBLE : View.GONE);
                        tvBjubaoNewFlag.setVisibility(flagBean.getData().isBjubao() ? View.VISIBLE : View.GONE);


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
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When offline, the badges keep their last state and only a network toast is shown.
        if (Utils.isConnected(context)) {
            loadNewMessageFlags();
        } else {
            EasyToast.showShort(context, getResources().getString(R.string.Networkexception));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chat_task:
                // MyMessageListActivity reads this type string to choose its title, its request
                // type and its empty-list text.
                startActivity(new Intent(context, MyMessageListActivity.class).putExtra("type", "0"));
                break;
            case R.id.ll_chat_jubao:
                startActivity(new Intent(context, MyMessageListActivity.class).putExtra("type", "1"));
                break;
            case R.id.ll_chat_bjubao:
                startActivity(new Intent(context, MyMessageListActivity.class).putExtra("type", "2"));
                break;
            default:
                break;
        }
    }
}
