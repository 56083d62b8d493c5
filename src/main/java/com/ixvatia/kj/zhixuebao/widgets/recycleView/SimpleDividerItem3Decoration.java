package com.ixvatia.kj.zhixuebao.widgets.recycleView;

import android.content.Context;

/**
 * A light grey band of 5dp under every row, parting the cards of a list.
 */
public class SimpleDividerItem3Decoration extends SimpleDividerItem1Decoration {

    public SimpleDividerItem3Decoration(Context context) {
        super(context, 5, 0, 0xFFF2F2F2);
    }
}
