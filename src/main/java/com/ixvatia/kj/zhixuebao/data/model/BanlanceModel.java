/*
 * Wraps one page of balance records in a data object. Either data or its list can be null when the
 * reply omits them.
 */
package com.ixvatia.kj.zhixuebao.data.model;

import java.util.List;

/**
 * One page of balance records.
 */
public class BanlanceModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BanlanceItemModel> list;
        /**
         * Total number of pages, and 0 when the reply omits it.
         */
        private int totalPage;

        public List<BanlanceItemModel> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
