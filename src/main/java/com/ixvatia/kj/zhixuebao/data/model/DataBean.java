package com.ixvatia.kj.zhixuebao.data.model;

/**
 * Row of an expandable list; shows childRightTxt.
 */
public class DataBean {
    private String childRightTxt;

    public String getChildRightTxt() {
        return childRightTxt;
    }
}
