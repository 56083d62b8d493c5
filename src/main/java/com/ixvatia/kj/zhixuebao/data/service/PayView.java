/*
 * Callbacks, extending LoadDataView, that receive one result each for PayService's three calls:
 * the order list, the payment order and the getAuthoStr response.
 */
package com.ixvatia.kj.zhixuebao.data.service;

import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.MyOderInfo;
import com.ixvatia.kj.zhixuebao.data.view.LoadDataView;

public interface PayView extends LoadDataView {
    void getOrdersOk(MyOderInfo data);

    void getPayOrderOk(BaseResultModel data);

    void getPayAuthOk(BaseResultModel modelData);

}
