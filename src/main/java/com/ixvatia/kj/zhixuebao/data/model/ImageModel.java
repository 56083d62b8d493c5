/*
 * Holds only the image address, as sent.
 */
package com.ixvatia.kj.zhixuebao.data.model;

/**
 * One banner image.
 */
public class ImageModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
