// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): a header view that the layout shows while it refreshes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /** Colours set through RefreshLayout.setPrimaryColorsId: the first is the background, the second the accent. */
    void setPrimaryColors(int... colors);
}
