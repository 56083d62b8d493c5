/*
 * Read-only balance record built from a server reply, with getters only.
 */
package com.ixvatia.kj.zhixuebao.data.model;

/**
 * One balance record: status 0 incoming, 1 withdrawal; auitStatus 0 under review.
 */
public class BanlanceItemModel {
    /**
     * The date stays as the server's text and is not parsed.
     */
    private String createDate;
    private int status;
    /**
     * A missing amount reads as 0.0.
     */
    private double recordPrice;
    /**
     * A missing value reads as 0, which the class comment counts as under review.
     */
    private int auitStatus;

    public String getCreateDate() {
        return createDate;
    }

    public int getStatus() {
        return status;
    }

    public double getRecordPrice() {
        return recordPrice;
    }

    public int getAuitStatus() {
        return auitStatus;
    }
}
