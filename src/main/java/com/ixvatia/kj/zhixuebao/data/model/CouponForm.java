/*
 * Two values with getters only. They read as 0 and 0.0 when the reply omits them.
 */
package com.ixvatia.kj.zhixuebao.data.model;

/**
 * Coupon count and best saving.
 */
public class CouponForm {
    private int couponCount;
    private double maxCouponPrice;

    public int getCouponCount() {
        return couponCount;
    }

    public double getMaxCouponPrice() {
        return maxCouponPrice;
    }
}
