/*
 * Connects MessageFragment's view fields to the views under a given root and disconnects them
 * later. The constructor looks up each id in source and assigns it to the target; the required
 * lookups fail when a view is missing or has the wrong type. unbind forgets the target and nulls
 * every field, and a second call throws.
 */
package com.velmevia.youmi.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;
import com.velmevia.youmi.view.ClassicalRefreshLayout;
import com.velmevia.youmi.view.SakuraRecycleView;

public class MessageFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null means the bindings are already cleared.
     */
    public MessageFragment target;

    @UiThread
    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.llMsgCenter = Utils.findRequiredViewAsType(source, R.id.LL_MSG_CENTER, "field 'llMsgCenter'", LinearLayout.class);
        target.llSystemBoard = Utils.findRequiredViewAsType(source, R.id.LL_SYSTEM_BOARD, "field 'llSystemBoard'", LinearLayout.class);
        target.llInviteShare = Utils.findRequiredViewAsType(source, R.id.LL_INVITE_SHARE, "field 'llInviteShare'", LinearLayout.class);
        target.rvMsgListList = Utils.findRequiredViewAsType(source, R.id.rv_msg_list_list, "field 'rvMsgListList'", SakuraRecycleView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", ClassicalRefreshLayout.class);
        target.llRanking = Utils.findRequiredViewAsType(source, R.id.ll_ranking, "field 'llRanking'", LinearLayout.class);
        // v_line is taken as a plain View, so no type check applies to it.
        target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        // Guards against unbinding twice, which throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTitle = null;
        target.llMsgCenter = null;
        target.llSystemBoard = null;
        target.llInviteShare = null;
        target.rvMsgListList = null;
        target.refreshLayout = null;
        target.llRanking = null;
        target.v_line = null;
    }
}
