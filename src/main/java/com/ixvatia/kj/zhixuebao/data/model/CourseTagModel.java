/*
 * The data is a plain list of tabs with no paging.
 */
package com.ixvatia.kj.zhixuebao.data.model;

import java.util.List;

/**
 * Course tabs.
 */
public class CourseTagModel {
    private List<CourseTagDate> data;

    public List<CourseTagDate> getData() {
        return data;
    }
}
