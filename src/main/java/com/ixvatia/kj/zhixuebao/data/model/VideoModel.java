/*
 * Describes one playable video by path and name. Only the selection flag has a setter, so a list
 * can mark and unmark entries in place.
 */
package com.ixvatia.kj.zhixuebao.data.model;

/**
 * One video; click is the client-side selection flag.
 */
public class VideoModel {
    private String path;
    private String name;
    private boolean click;

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
