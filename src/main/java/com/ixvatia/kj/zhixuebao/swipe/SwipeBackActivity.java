package com.ixvatia.kj.zhixuebao.swipe;

import android.support.v7.app.AppCompatActivity;

/**
 * Base activity that records whether a screen may be closed by a swipe from its left edge. The
 * flag only is kept: no gesture is tracked, so every screen closes by its back button or the back
 * key.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private boolean swipeBackEnable;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }
}
