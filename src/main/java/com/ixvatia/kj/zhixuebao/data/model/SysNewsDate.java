/*
 * Read-only news item. Its id is the int that NewsActivity compares with its newsId extra.
 */
package com.ixvatia.kj.zhixuebao.data.model;

/**
 * One news item.
 */
public class SysNewsDate {
    private String title;
    private String content;
    private String img;
    /**
     * Reads as 0 when absent, so it never matches the -1 that NewsActivity uses for a missing
     * extra.
     */
    private int id;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public int getId() {
        return id;
    }
}
