package com.xdf.spt.tk.data.presenter.base;

/**
 * 所有 presenter 的基类：页面销毁时调用 destory() 释放它发出的请求。
 */
public abstract class AbsPresenter {
    public abstract void destory();
}
