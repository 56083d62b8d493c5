/*
 * Contract each screen implements, so shared code can load its data and hand it a toolbar and a
 * pull-to-refresh layout with its listener.
 */
package com.xdf.spt.tk.data.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;

/**
 * 所有页面接口的基类。
 */
public interface BaseView {
    void initData();

    void setToolbar(Toolbar toolbar);

    void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener listener);
}
