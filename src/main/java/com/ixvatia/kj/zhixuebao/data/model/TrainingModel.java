/*
 * Holds a reply for a list of training institutions: a status code, a message and the TrainModes
 * entries, all read-only through getters.
 */
package com.ixvatia.kj.zhixuebao.data.model;

import java.util.List;

/**
 * List of training institutions.
 */
public class TrainingModel {
    private int code;
    private String msg;
    private List<TrainModes> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<TrainModes> getData() {
        return data;
    }
}
