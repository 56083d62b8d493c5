/*
 * Callbacks delivering the BanlanceModel lookup and the BaseResultModel reply to submitting a
 * banlance audit record.
 */
package com.ixvatia.kj.zhixuebao.data.view;

import com.ixvatia.kj.zhixuebao.data.model.BanlanceModel;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;

public interface BanlanceView extends LoadDataView {
    void findBanlancesOk(BanlanceModel model);
    void submitBanlanceAuditRecord(BaseResultModel model);
}
