/*
 * Wraps a status code and a single TrainModes entry, both readable only through getters.
 */
package com.ixvatia.kj.zhixuebao.data.model;

/**
 * Reply holding one training institution.
 */
public class TransModelData {
    private int code;
    private TrainModes data;

    public int getCode() {
        return code;
    }

    public TrainModes getData() {
        return data;
    }
}
