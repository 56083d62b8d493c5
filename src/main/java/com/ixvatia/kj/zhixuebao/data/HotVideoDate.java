package com.ixvatia.kj.zhixuebao.data;

import com.ixvatia.kj.zhixuebao.data.model.ResourceDOListBean;

/**
 * One hot resource on the home page: the same fields as a course resource.
 */
public class HotVideoDate extends ResourceDOListBean {
}
