/*
 * Tab label plus its category id, which is kept as a String.
 */
package com.ixvatia.kj.zhixuebao.data.model;

/**
 * One course tab.
 */
public class CourseTagDate {
    private String name;
    private String classification_info_id;

    public String getName() {
        return name;
    }

    public String getClassification_info_id() {
        return classification_info_id;
    }
}
