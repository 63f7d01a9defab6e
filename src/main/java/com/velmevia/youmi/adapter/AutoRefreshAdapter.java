/*
 * Fills each plan row from an AutoRefreshBean.DataBean; repeating plans show only the hours and
 * minutes of begin and end, and other plans show the stored strings.
 */
package com.velmevia.youmi.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmevia.youmi.R;
import com.velmevia.youmi.bean.AutoRefreshBean;
import com.velmevia.youmi.utils.DateUtils;

/**
 * 自动刷新计划列表：名称、时间段、刷新间隔和开关状态。点开关是子控件点击（tv_refresh_switch），
 * 由页面去切换状态。
 */
public class AutoRefreshAdapter extends BaseQuickAdapter<AutoRefreshBean.DataBean, BaseViewHolder> {

    public AutoRefreshAdapter() {
        super(R.layout.item_adapter_auto_refresh);
    }

    @Override
    public void convert(BaseViewHolder helper, AutoRefreshBean.DataBean item) {
        helper.setText(R.id.tv_refresh_name, item.getName());
        // In the repeat case, begin and end must be in yyyy-MM-dd HH:mm form, since they are
        // parsed with that pattern before being reformatted.
        if (item.getIsrepeat() == 1) {
            // 每天重复：只显示时分
            helper.setText(R.id.tv_refresh_time, "每天 "
                    + DateUtils.date2Str(DateUtils.str2Date(item.getBegintime(), "yyyy-MM-dd HH:mm"), "HH:mm") + " - "
                    + DateUtils.date2Str(DateUtils.str2Date(item.getEndtime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
        } else {
            helper.setText(R.id.tv_refresh_time, item.getBegintime() + " 至 " + item.getEndtime());
        }
        helper.setText(R.id.tv_refresh_interval, "每" + formatInterval(item.getInterval()) + "刷新一次");
        // state 1 开启，0 关闭
        TextView tvSwitch = helper.getView(R.id.tv_refresh_switch);
        tvSwitch.setText(item.getState() == 1 ? "已开启" : "已关闭");
        // State 1 uses colorAccent and every other value uses text666, matching the 已开启/已关闭 text.
        tvSwitch.setTextColor(mContext.getResources().getColor(item.getState() == 1 ? R.color.colorAccent : R.color.text666));
        // Registers the switch as a child view, so its clicks reach the page's child-click
        // listener rather than the row click.
        helper.addOnClickListener(R.id.tv_refresh_switch);
    }

    /**
     * 秒数显示为分钟、小时或天
     */
    private String formatInterval(int seconds) {
        // Division truncates at every step: 30 s gives 0分钟, 5400 s gives 90 min and so 1小时, and
        // 172800 s gives 48 h and so 2天.
        int min = seconds / 60;
        int hour = min / 60;
        if (min < 60) {
            return min + "分钟";
        } else if (hour < 24) {
            return hour + "小时";
        }
        return hour / 24 + "天";
    }
}
