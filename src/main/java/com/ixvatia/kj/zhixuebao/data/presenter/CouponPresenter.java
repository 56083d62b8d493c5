/*
 * Fetches a page of the user's coupons and the coupon summary for an institution through
 * CouponService. Each reply, or the HttpException on failure, goes to the view on the main thread
 * through the base class.
 */
package com.ixvatia.kj.zhixuebao.data.presenter;

import com.ixvatia.kj.zhixuebao.data.model.CouponInfo;
import com.ixvatia.kj.zhixuebao.data.model.CouponModel;
import com.ixvatia.kj.zhixuebao.data.presenter.base.AbsLoadDataPresenter;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpException;
import com.ixvatia.kj.zhixuebao.data.service.CouponService;
import com.ixvatia.kj.zhixuebao.data.view.CouponView;

import rx.functions.Action1;

/**
 * The user's coupons and the coupon summary of one institution.
 */
public class CouponPresenter extends AbsLoadDataPresenter<CouponView> {
    private CouponService couponService = new CouponService();

    public CouponPresenter(CouponView view) {
        super(view);
    }

    /**
     * pageNum counts from 0; trainingInstitutionsInfoId is -1 when no institution is chosen.
     */
    public void coupons(int pageNum, int trainingInstitutionsInfoId, String userUuid) {
        // For example, coupons(0, -1, uuid) asks for the first page with no institution chosen;
        // the -1 is forwarded as it is.
        subscribeObservable(couponService.coupons(pageNum, trainingInstitutionsInfoId, userUuid), new Action1<CouponModel>() {
            @Override
            public void call(CouponModel couponModel) {
                view.findCouponOk(couponModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * Unlike coupons, this method takes the institution id as a boxed Integer and puts the user id
     * first, so the two methods order their arguments differently.
     */
    public void couponsCount(String userUuid, Integer trainingInstitutionsInfoId) {
        subscribeObservable(couponService.couponsCount(userUuid, trainingInstitutionsInfoId), new Action1<CouponInfo>() {
            @Override
            public void call(CouponInfo couponInfo) {
                view.findCoupCount(couponInfo);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
}
