package com.ixvatia.kj.zhixuebao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Relative times for the question and reply lists.
 */
public class DateUtils {

    /**
     * Turns "yyyy-MM-dd HH:mm:ss" into "刚刚", "5分钟前", "3小时前", "2天前", or the day itself
     * ("yyyy-MM-dd") once it is 30 days or more ago. A null or empty date gives "", a date in
     * another form is returned as it is.
     */
    public static String CalculateTime(String date) {
        if (date == null || "".equals(date)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date time;
        try {
            time = format.parse(date);
        } catch (ParseException e) {
            return date;
        }
        long minutes = (System.currentTimeMillis() - time.getTime()) / (60 * 1000);
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }
}
