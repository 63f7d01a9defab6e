/*
 * Gives task screens a shared helper that turns an hour count, passed as a string, into display
 * text: 1, 6 and 12 keep the hour unit, and 24 to 120 in steps of 24 become whole days.
 */
package com.velmevia.youmi.activity;

import com.velmevia.youmi.base.BaseActivity;

//任务页面公共基类
public abstract class TaskBaseActivity extends BaseActivity {

      public String formatDuration(String hours) {
            if ("1".equals(hours)) {
                  return "1小时";
            } else if ("6".equals(hours)) {
                  return "6小时";
            } else if ("12".equals(hours)) {
                  return "12小时";
            } else if ("24".equals(hours)) {
                  return "一天";
            } else if ("48".equals(hours)) {
                  return "两天";
            } else if ("72".equals(hours)) {
                  return "三天";
            } else if ("96".equals(hours)) {
                  return "四天";
            } else if ("120".equals(hours)) {
                  return "五天";
            } else {
                  // Any value not listed, null included, is shown as is with the hour suffix; for
                  // example, "3" becomes 3 hours and null becomes the text "null" plus the suffix.
                  return hours + "小时";
            }
      }
}
