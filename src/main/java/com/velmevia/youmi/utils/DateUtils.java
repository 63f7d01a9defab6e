/*
 * Converts between strings and Dates with a new SimpleDateFormat in the default locale on each
 * call, and checks the order of two "yyyy-MM-dd HH:mm" strings.
 */
package com.velmevia.youmi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";

    /**
     * 按格式解析时间，失败返回 null
     */
    public static Date str2Date(String str, String format) {
        try {
            // Only ParseException is caught, so other exceptions from the formatter reach the
            // caller.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String date2Str(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 结束时间（yyyy-MM-dd HH:mm）不早于开始时间时返回 true
     */
    public static boolean compareDate(String start, String end) {
        Date startDate = str2Date(start, FORMAT_DATE_TIME);
        Date endDate = str2Date(end, FORMAT_DATE_TIME);
        // An unparsable value returns false, the same result as an end that comes before the
        // start, so callers cannot tell the two apart. Equal times return true.
        if (startDate == null || endDate == null) {
            return false;
        }
        return !endDate.before(startDate);
    }
}
