/*
 * Nests one page of news under data. NewsActivity stops paging when queryNews is null or empty.
 */
package com.ixvatia.kj.zhixuebao.data.model;

import java.util.List;

/**
 * One page of news.
 */
public class SysNewsModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Page number reported by the server. NewsActivity keeps its own count and does not read
         * this.
         */
        private int pageNum;
        private List<SysNewsDate> queryNews;

        public int getPageNum() {
            return pageNum;
        }

        public List<SysNewsDate> getQueryNews() {
            return queryNews;
        }
    }
}
