/*
 * Wraps one page of system messages with a total page count. Each ListBean has only a text and a
 * date, both as strings.
 */
package com.ixvatia.kj.zhixuebao.data.model;

import java.util.List;

/**
 * System messages.
 */
public class MessageModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Total number of pages, and 0 when the reply omits it.
         */
        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * The field name is kept exactly as it appears in the getter.
             */
            private String meesageContent;
            private String createDate;

            public String getMeesageContent() {
                return meesageContent;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }
}
