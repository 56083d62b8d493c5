package com.ixvatia.kj.zhixuebao.widgets.recycleView;

import android.content.Context;

/**
 * A thin grey line under every row, starting 15dp in from the left (the reply list).
 */
public class SimpleDividerItem2Decoration extends SimpleDividerItem1Decoration {

    public SimpleDividerItem2Decoration(Context context) {
        super(context, 1, 15, 0xFFE5E5E5);
    }
}
