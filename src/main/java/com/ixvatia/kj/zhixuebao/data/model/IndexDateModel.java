/*
 * Nests the home-page reply under data. It holds a list of ImageModel banners and a list of
 * HotVideoDate items, which add nothing to ResourceDOListBean.
 */
package com.ixvatia.kj.zhixuebao.data.model;

import com.ixvatia.kj.zhixuebao.data.HotVideoDate;

import java.util.List;

/**
 * Home page data: banner images and hot resources.
 */
public class IndexDateModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ImageModel> imgsInfos;
        /**
         * Each item has the fields of a course resource, inherited from ResourceDOListBean.
         */
        private List<HotVideoDate> resourceDOS;

        public List<ImageModel> getImgsInfos() {
            return imgsInfos;
        }

        public List<HotVideoDate> getResourceDOS() {
            return resourceDOS;
        }
    }
}
