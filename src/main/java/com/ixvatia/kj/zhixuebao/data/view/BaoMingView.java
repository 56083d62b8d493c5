/*
 * Three result callbacks: TransModelData from the Trns lookup, a BaseResultModel after adding a
 * record, and a BaoMingModel of records.
 */
package com.ixvatia.kj.zhixuebao.data.view;

import com.ixvatia.kj.zhixuebao.data.model.BaoMingModel;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.TransModelData;

public interface BaoMingView extends LoadDataView{
    void findTrnsOk(TransModelData model);
    void addRecordOk(BaseResultModel model);
    void findRecordsOk(BaoMingModel model);
}
