package com.ixvatia.kj.zhixuebao.data;

import com.ixvatia.kj.zhixuebao.data.model.CouponInfoDOSBean;

/**
 * EventBus message between screens: code names the event, couponModel carries a picked coupon.
 */
public class MessageEvent {
    private String code;
    private String msg;
    private CouponInfoDOSBean couponModel;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public CouponInfoDOSBean getCouponModel() {
        return couponModel;
    }

    public void setCouponModel(CouponInfoDOSBean couponModel) {
        this.couponModel = couponModel;
    }
}
