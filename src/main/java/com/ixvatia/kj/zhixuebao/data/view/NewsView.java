/*
 * Single callback receiving SysNewsModel results, plus the inherited loading hooks.
 */
package com.ixvatia.kj.zhixuebao.data.view;

import com.ixvatia.kj.zhixuebao.data.model.SysNewsModel;

public interface NewsView extends LoadDataView {
    void findNewsSuccess(SysNewsModel model);
}
