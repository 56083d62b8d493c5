/*
 * Carries an int code and a msg, unlike the text code of BaseResultModel, with the resource list
 * under data.
 */
package com.ixvatia.kj.zhixuebao.data.model;

import java.util.List;

/**
 * One page of course resources.
 */
public class ResourceModel {
    /**
     * Numeric status code, and 0 when absent.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply omits it.
         */
        private List<ResourceDOListBean> resourceDOList;

        public List<ResourceDOListBean> getResourceDOList() {
            return resourceDOList;
        }
    }
}
