/*
 * Queries coupons for one user at one training institution. coupons returns a page of results, and
 * couponsCount fetches the companion CouponInfo result for the same user and institution. Both
 * build a query map and send it through a Retrofit proxy of CouponInterface obtained from
 * HttpGetManager.
 */
package com.ixvatia.kj.zhixuebao.data.service;

import com.ixvatia.kj.zhixuebao.data.model.CouponInfo;
import com.ixvatia.kj.zhixuebao.data.model.CouponModel;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpGetManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 卡券相关
 */

public class CouponService {


    /**
     * The institution id keeps its key, while pageNumber goes out as
     * pageNum and userId as userUuid.
     */
    public Observable<CouponModel> coupons(int pageNumber, int trainingInstitutionsInfoId, String userId) {

        // All three values land in the query string, and the ints are rendered as decimal text;
        // for example, page 1 becomes pageNum=1.
        final Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNumber);
        params.put("userUuid", userId);
        params.put("trainingInstitutionsInfoId", trainingInstitutionsInfoId);
        return HttpGetManager.create(CouponInterface.class).coupons(params);
    }


    /**
     * Unlike in coupons, the institution id here is a boxed Integer and may be null. Retrofit
     * rejects null query-map values, so such a call fails.
     */
    public Observable<CouponInfo> couponsCount(String userId, Integer trainingInstitutionsInfoId) {
        final Map<String, Object> params = new HashMap<>();
        params.put("userUuid", userId);
        params.put("trainingInstitutionsInfoId", trainingInstitutionsInfoId);
        return HttpGetManager.create(CouponInterface.class).couponsCount(params);
    }


    public interface CouponInterface {


        @GET("app/coupon/coupons")
        Observable<CouponModel> coupons(@QueryMap Map<String, Object> params);

        @GET("app/coupon/couponsCount")
        Observable<CouponInfo> couponsCount(@QueryMap Map<String, Object> params);
    }
}
