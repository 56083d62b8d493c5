/*
 * Pairs a status code with the list of VideoModel entries, exposed read-only through getters.
 */
package com.ixvatia.kj.zhixuebao.data.model;

import java.util.List;

/**
 * Videos of one resource.
 */
public class VideoResourceData {
    private int code;
    private List<VideoModel> data;

    public int getCode() {
        return code;
    }

    public List<VideoModel> getData() {
        return data;
    }
}
