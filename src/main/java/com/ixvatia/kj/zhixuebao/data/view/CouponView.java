/*
 * Callbacks delivering the coupon list as CouponModel and the coupon count as CouponInfo.
 */
package com.ixvatia.kj.zhixuebao.data.view;

import com.ixvatia.kj.zhixuebao.data.model.CouponInfo;
import com.ixvatia.kj.zhixuebao.data.model.CouponModel;

public interface CouponView extends LoadDataView {
    void findCouponOk(CouponModel model);
    void findCoupCount(CouponInfo model);
}
