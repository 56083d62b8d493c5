/*
 * Read-only course record. All its fields are primitives or Strings, so it serialises along with
 * the TrainModes that holds it.
 */
package com.ixvatia.kj.zhixuebao.data.model;

import java.io.Serializable;

/**
 * One course of an institution; Serializable because TrainModes carries a list of them.
 */
public class CourseInfoData implements Serializable {
    private int courseInfoId;
    private String courseName;
    /**
     * The price before any coupon, held as a float.
     */
    private float originalPrice;
    /**
     * Numeric category id. CourseTagDate holds category ids as text, so a comparison needs a
     * conversion.
     */
    private int classificationInfoId;
    private String courseDescribed;

    public int getCourseInfoId() {
        return courseInfoId;
    }

    public String getCourseName() {
        return courseName;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public int getClassificationInfoId() {
        return classificationInfoId;
    }

    public String getCourseDescribed() {
        return courseDescribed;
    }
}
