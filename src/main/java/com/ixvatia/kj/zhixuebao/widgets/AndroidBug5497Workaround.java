/*
 * Watches the first child of the activity's content frame with a global-layout listener. On each
 * layout pass it compares the visible bottom of the window with the root view's height. When more
 * than a quarter of that height is hidden, the child's layout height is set to the visible part;
 * otherwise it goes back to MATCH_PARENT. The constructor reads the content frame's child, so the
 * content view must already be set.
 */
package com.ixvatia.kj.zhixuebao.widgets;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Makes a screen shrink above the soft keyboard where adjustResize has no effect (full-screen or
 * translucent status bar): the content view's height follows the visible part of the window.
 */
public class AndroidBug5497Workaround {

    /**
     * No reference is returned; the listener registered on the view tree holds the new object and
     * keeps it alive.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom of the visible frame is taken as the usable height, so a soft keyboard lowers
        // it.
        int usableHeightNow = r.bottom;
        // usableHeightPrevious starts at 0, so the first layout pass always runs the check.
        // Afterwards the check runs only when the visible bottom moves, so the requestLayout below
        // does not resize again on every pass.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Take a root height of 1920. A visible bottom of 1100 gives a difference of 820,
            // which is more than 480, so the height becomes 1100. A bottom of 1850 gives 70 and
            // restores MATCH_PARENT.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘收起
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
