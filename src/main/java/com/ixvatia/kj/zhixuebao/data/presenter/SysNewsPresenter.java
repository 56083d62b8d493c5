/*
 * Loads one page of system news through NewsService via the inherited subscribeObservable. A
 * SysNewsModel goes to view.findNewsSuccess, and an HttpException goes to view.setError.
 */
package com.ixvatia.kj.zhixuebao.data.presenter;

import com.ixvatia.kj.zhixuebao.data.model.SysNewsModel;
import com.ixvatia.kj.zhixuebao.data.presenter.base.AbsLoadDataPresenter;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpException;
import com.ixvatia.kj.zhixuebao.data.service.NewsService;
import com.ixvatia.kj.zhixuebao.data.view.NewsView;

import rx.functions.Action1;

public class SysNewsPresenter extends AbsLoadDataPresenter<NewsView> {
    /**
     * Built together with the presenter; it is the only state this class adds beyond the base.
     */
    private NewsService newsService = new NewsService();

    public SysNewsPresenter(NewsView view) {
        super(view);
    }


    /**
     * Only the page number is sent, with no token. Success and failure each end in exactly one view
     * callback.
     */
    public void findNews(String pageNum) {
        subscribeObservable(newsService.findNews(pageNum), new Action1<SysNewsModel>() {
            @Override
            public void call(SysNewsModel sysNewsModel) {
                view.findNewsSuccess(sysNewsModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
}
