/*
 * The status code here is an int, unlike the text code of BaseResultModel.
 */
package com.ixvatia.kj.zhixuebao.data.model;

/**
 * Coupon summary reply.
 */
public class CouponInfo {
    private int code;
    private CouponForm data;

    public int getCode() {
        return code;
    }

    public CouponForm getData() {
        return data;
    }
}
