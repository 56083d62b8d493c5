// Stand-in for UMeng analytics (com.umeng.analytics): no statistics are sent; the page calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
