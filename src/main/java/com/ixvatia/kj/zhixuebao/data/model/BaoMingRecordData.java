/*
 * Read-only holder of one enrolment. Every field is a primitive or a String, so Java serialisation
 * needs nothing beyond the marker interface. No serialVersionUID is declared, so the runtime
 * computes one from the class shape, and adding or removing a field changes it.
 */
package com.ixvatia.kj.zhixuebao.data.model;

import java.io.Serializable;

/**
 * One enrolment record; travels to PayActivity as a Serializable extra.
 */
public class BaoMingRecordData implements Serializable {
    /**
     * The record's own id, separate from the course and institution ids below.
     */
    private int id;
    private String trainingInstitutionsName;
    private String courseName;
    private String createDate;
    /**
     * Links the record to its institution by number alone. The institution name is copied above as
     * text.
     */
    private int trainingInstitutionsInfoId;
    /**
     * Held as a float, so decimal prices such as 0.1 are only approximate.
     */
    private float price;
    private String agentPhone;
    private int validStatus;
    /**
     * Read only through its getter, and 0 when absent.
     */
    private int isPay;
    private int courseInfoId;
    /**
     * Same name and type as the platformRoyalty field of TrainModes.
     */
    private int platformRoyalty;

    public int getId() {
        return id;
    }

    public String getTrainingInstitutionsName() {
        return trainingInstitutionsName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getTrainingInstitutionsInfoId() {
        return trainingInstitutionsInfoId;
    }

    public float getPrice() {
        return price;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public int getValidStatus() {
        return validStatus;
    }

    public int getIsPay() {
        return isPay;
    }

    public int getCourseInfoId() {
        return courseInfoId;
    }

    public int getPlatformRoyalty() {
        return platformRoyalty;
    }
}
