/*
 * Handles payment: it builds a payment order, lists a user's orders page by page and fetches the
 * getAuthoStr result. All three calls go through HttpManager to a Retrofit proxy of PayInterface
 * and send their map as a POST body, including the order listing, which other services in this
 * package would do as a GET.
 */
package com.ixvatia.kj.zhixuebao.data.service;

import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.MyOderInfo;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class PayService {


    /**
     * Builds the payment order POST body. price is
     * a String, while orignPrice and discountAmount are floats, so the body mixes text and numeric
     * amounts.
     */
    public Observable<BaseResultModel> getPayOrder(String couponUuid, int score, String outTradeNo, int transId,
                                                   int goodsType, int platformRoyalty, float orignPrice,
                                                   float discountAmount, String userPhone, int baomingRecordId, String price,
                                                   String subject, String userUuid) {
        // Each of the thirteen arguments goes under a key of the same name. The ints are boxed to
        // Integer, so score, transId, goodsType and baomingRecordId go out as numbers.
        final Map<String, Object> params = new HashMap<>();
        params.put("couponUuid", couponUuid);
        params.put("score", score);
        params.put("transId", transId);
        params.put("outTradeNo", outTradeNo);
        params.put("goodsType", goodsType);
        params.put("platformRoyalty", platformRoyalty);
        params.put("userPhone", userPhone);
        params.put("baomingRecordId", baomingRecordId);
        params.put("price", price);
        params.put("subject", subject);
        params.put("orignPrice", orignPrice);
        params.put("discountAmount", discountAmount);
        params.put("userUuid", userUuid);
        return HttpManager.create(PayInterface.class).getPayOrder(params);
    }


    /**
     * pageNum is text here and travels in the POST body rather than in a query string; for
     * example, page one is sent as the string "1".
     */
    public Observable<MyOderInfo> userOrders(String userId, String pageNum) {
        final Map<String, Object> params = new HashMap<>();
        params.put("userUuid", userId);
        params.put("pageNum", pageNum);
        return HttpManager.create(PayInterface.class).userOrders(params);
    }

    /**
     * An empty map is posted, so the body holds no fields, and the result comes back as a
     * BaseResultModel.
     */
    public Observable<BaseResultModel> getAuthoStr() {
        final Map<String, Object> params = new HashMap<>();
        return HttpManager.create(PayInterface.class).getAuthoStr(params);
    }

    public interface PayInterface {
        //卡券支付订单
        @POST("app/pay/getPayOrder")
        Observable<BaseResultModel> getPayOrder(@Body Map<String, Object> params);


        @POST("app/pay/userOrders")
        Observable<MyOderInfo> userOrders(@Body Map<String, Object> params);


        @POST("app/pay/getAuthoStr")
        Observable<BaseResultModel> getAuthoStr(@Body Map<String, Object> params);
    }
}
