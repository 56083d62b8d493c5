package com.ixvatia.kj.zhixuebao.utils;

import android.content.Context;

/**
 * Screen helpers for the dialogs.
 */
public class Utils {

    /**
     * Width of the display in pixels.
     */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
