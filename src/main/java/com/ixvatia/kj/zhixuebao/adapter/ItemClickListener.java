/*
 * Callback to show or hide a DataBean entry's child items.
 */
package com.ixvatia.kj.zhixuebao.adapter;

import com.ixvatia.kj.zhixuebao.data.model.DataBean;

public interface ItemClickListener {
    //显示该条数据的子项
    void onExpandChildren(DataBean dataBean);
    //隐藏该条数据的子项
    void onHideChildren(DataBean dataBean);
}
