/*
 * Loading, retry and error hooks shared by every view interface here. showRetry is varargs, so it
 * can be called with no text.
 */
package com.ixvatia.kj.zhixuebao.data.view;

import com.xdf.spt.tk.data.view.BaseView;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpException;

/**
 * @Package : com.ixvatia.kj.zhixuebao.data.view
 * @Description :可视接口
 */
public interface LoadDataView extends BaseView {
    void showLoading();
    void hideLoading();
    void showRetry(String... contentText);
    void hideRetry();
    void setError(HttpException errorBundle);
}
