/*
 * Callbacks receiving banner image results and index date results, plus the inherited loading
 * hooks.
 */
package com.ixvatia.kj.zhixuebao.data.view;

import com.ixvatia.kj.zhixuebao.data.model.BannerModel;
import com.ixvatia.kj.zhixuebao.data.model.IndexDateModel;

public interface BannerView extends LoadDataView {
    void findImgsSuccess(BannerModel model);
    void findIndexDatesOk(IndexDateModel model);

}
