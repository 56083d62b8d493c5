/*
 * Wraps one page of coupons. Its items are the same CouponInfoDOSBean type that MyConfig caches
 * and MessageEvent carries.
 */
package com.ixvatia.kj.zhixuebao.data.model;

import java.util.List;

/**
 * One page of the user's coupons.
 */
public class CouponModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Page number reported by the server, and 0 when absent.
         */
        private int pageNum;
        private List<CouponInfoDOSBean> couponInfoDOS;

        public int getPageNum() {
            return pageNum;
        }

        public List<CouponInfoDOSBean> getCouponInfoDOS() {
            return couponInfoDOS;
        }
    }
}
