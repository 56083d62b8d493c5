/*
 * Read-only coupon record. Dates and names stay as the server's text.
 */
package com.ixvatia.kj.zhixuebao.data.model;

/**
 * One coupon: couponType 0 belongs to an institution, others are platform-wide (institution id 0); preferentialPrice is the
 * discount in tenths.
 */
public class CouponInfoDOSBean {
    /**
     * The coupon's text id, separate from the numeric institution id.
     */
    private String uuid;
    private int couponType;
    /**
     * The start and expiry dates are plain strings, and nothing here parses or compares them.
     */
    private String startDate;
    private String expiryDate;
    /**
     * Same name as the institution id in TrainModes and BaoMingRecordData, so a coupon can be
     * paired with an institution by this number.
     */
    private int trainingInstitutionsInfoId;
    private String trainingInstitutionsName;
    private String courseName;
    /**
     * A float, so fractional values such as 8.5 are possible.
     */
    private float preferentialPrice;

    public String getUuid() {
        return uuid;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public int getTrainingInstitutionsInfoId() {
        return trainingInstitutionsInfoId;
    }

    public String getTrainingInstitutionsName() {
        return trainingInstitutionsName;
    }

    public String getCourseName() {
        return courseName;
    }

    public float getPreferentialPrice() {
        return preferentialPrice;
    }
}
