package com.ixvatia.kj.zhixuebao.data.model;

/**
 * One coupon: couponType 0 belongs to an institution, others are platform-wide; preferentialPrice is the discount in tenths.
 */
public class CouponInfoDOSBean {
    private String uuid;
    private int couponType;
    private String startDate;
    private String expiryDate;
    private Integer trainingInstitutionsInfoId;
    private String trainingInstitutionsName;
    private String courseName;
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

    public Integer getTrainingInstitutionsInfoId() {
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
