/*
 * Read-only order record. Amounts are floats, dates and ids stay as text, and the two type codes
 * are ints.
 */
package com.ixvatia.kj.zhixuebao.data.model;

/**
 * One order: payType 0 Alipay, 1 WeChat; goodsType 0 course, 1 points.
 */
public class SysGoodsOrderInfoDOListBean {
    private TransInfoBean transInfo;
    private String subject;
    /**
     * Creation time, kept as the server's text.
     */
    private String gmtCreate;
    /**
     * The trade number is text.
     */
    private String tradeNo;
    private int payType;
    private int goodsType;
    private int score;
    /**
     * The three amounts are stored as sent. Nothing here derives one from the others.
     */
    private float totalAmount;
    /**
     * The field name is kept exactly as it appears in the getter.
     */
    private float orginPrice;
    private float discountAmount;

    public TransInfoBean getTransInfo() {
        return transInfo;
    }

    public String getSubject() {
        return subject;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public int getPayType() {
        return payType;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getScore() {
        return score;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public float getOrginPrice() {
        return orginPrice;
    }

    public float getDiscountAmount() {
        return discountAmount;
    }
}
