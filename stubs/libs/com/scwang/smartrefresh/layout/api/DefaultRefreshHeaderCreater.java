// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): the factory of the header for layouts that have none.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
