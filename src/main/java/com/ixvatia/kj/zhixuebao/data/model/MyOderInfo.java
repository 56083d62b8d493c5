/*
 * Wraps one page of orders under data. Both data and its list may be null when the reply omits
 * them.
 */
package com.ixvatia.kj.zhixuebao.data.model;

import java.util.List;

/**
 * One page of the user's orders.
 */
public class MyOderInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Page number reported by the server, and 0 when absent.
         */
        private int pageNum;
        private List<SysGoodsOrderInfoDOListBean> sysGoodsOrderInfoDOList;

        public int getPageNum() {
            return pageNum;
        }

        public List<SysGoodsOrderInfoDOListBean> getSysGoodsOrderInfoDOList() {
            return sysGoodsOrderInfoDOList;
        }
    }
}
