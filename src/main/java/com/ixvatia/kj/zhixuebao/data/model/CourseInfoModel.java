/*
 * The data is the course list itself, with no page wrapper. It is null when absent.
 */
package com.ixvatia.kj.zhixuebao.data.model;

import java.util.List;

/**
 * Courses of one institution.
 */
public class CourseInfoModel {
    private List<CourseInfoData> data;

    public List<CourseInfoData> getData() {
        return data;
    }
}
