/*
 * A training institution with its courses attached. Every field is read-only except the course
 * list, which can be replaced through its setter. No serialVersionUID is declared, so the runtime
 * computes one from the class shape, and field changes alter it.
 */
package com.ixvatia.kj.zhixuebao.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * A training institution; travels between screens as a Serializable extra.
 */
public class TrainModes implements Serializable {
    /**
     * The same id name that coupons and enrolment records carry, so they can be matched by number.
     */
    private int trainingInstitutionsInfoId;
    private String name;
    private String logo;
    private String imgs;
    private String address;
    private String desciption;
    private String lables;
    /**
     * Same name and type as the platformRoyalty field of BaoMingRecordData.
     */
    private int platformRoyalty;
    private int cooperation;
    /**
     * The only writable field. A list from CourseInfoModel can be set here before the institution
     * is passed on, and its CourseInfoData items serialise with it.
     */
    private List<CourseInfoData> courseInfoDataList;

    public int getTrainingInstitutionsInfoId() {
        return trainingInstitutionsInfoId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getImgs() {
        return imgs;
    }

    public String getAddress() {
        return address;
    }

    public String getDesciption() {
        return desciption;
    }

    public String getLables() {
        return lables;
    }

    public int getPlatformRoyalty() {
        return platformRoyalty;
    }

    public int getCooperation() {
        return cooperation;
    }

    public List<CourseInfoData> getCourseInfoDataList() {
        return courseInfoDataList;
    }

    /**
     * Stores the given list as it is, so later changes to that list show up here.
     */
    public void setCourseInfoDataList(List<CourseInfoData> courseInfoDataList) {
        this.courseInfoDataList = courseInfoDataList;
    }
}
