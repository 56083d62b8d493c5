/*
 * Loads the home page data with one BannerService request and passes the IndexDateModel reply, or
 * the failure as an HttpException, to the view on the main thread.
 */
package com.ixvatia.kj.zhixuebao.data.presenter;

import com.ixvatia.kj.zhixuebao.data.model.IndexDateModel;
import com.ixvatia.kj.zhixuebao.data.presenter.base.AbsLoadDataPresenter;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpException;
import com.ixvatia.kj.zhixuebao.data.service.BannerService;
import com.ixvatia.kj.zhixuebao.data.view.BannerView;

import rx.functions.Action1;

/**
 * Home page data: banner images and hot resources in one request.
 */
public class BannerPresenter extends AbsLoadDataPresenter<BannerView> {
    private BannerService bannerService = new BannerService();

    public BannerPresenter(BannerView view) {
        super(view);
    }

    public void findIndexDates() {
        subscribeObservable(bannerService.findIndexDates(), new Action1<IndexDateModel>() {
            @Override
            public void call(IndexDateModel indexDateModel) {
                // Banner images and hot resources arrive together, so the view fills both sections
                // from this single callback.
                view.findIndexDatesOk(indexDateModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
}
