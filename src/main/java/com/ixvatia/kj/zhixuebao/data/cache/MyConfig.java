/*
 * Holds mutable static fields shared by every screen, with no locking and no saving to storage.
 * The values last only while the process lives.
 */
package com.ixvatia.kj.zhixuebao.data.cache;

import android.app.Activity;

import com.ixvatia.kj.zhixuebao.data.model.CouponInfoDOSBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局配置与缓存。header 与 VIDEO_PATH 由 MyRealApplication 从字符串资源读入。
 */
public class MyConfig {
    /** 图片地址前缀 */
    public static String header;
    /** 视频与问答图片的地址前缀 */
    public static String VIDEO_PATH;
    /**
     * Starts as an empty list rather than null, so callers can add to it at once.
     */
    public static List<Activity> mActivitys = new ArrayList<>();
    /**
     * Stays null until some code assigns a list.
     */
    public static List<CouponInfoDOSBean> couponInfoDOSBeans;
    /**
     * Latitude and longitude start at 0.0 until something writes them.
     */
    public static double latitude;
    public static double longitude;
    public static String cityName;
}
