/*
 * Base class for the data presenters. It keeps the view they report to and collects every request
 * subscription, so one destory() call releases them all. Subclasses call subscribeObservable with
 * a service Observable and two callbacks.
 */
package com.ixvatia.kj.zhixuebao.data.presenter.base;

import com.ixvatia.kj.zhixuebao.data.remote.http.HttpException;
import com.xdf.spt.tk.data.presenter.base.AbsPresenter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 请求在后台线程执行，结果回到主线程交给页面；任何失败都转成 HttpException。
 * destory() 取消还没有返回的请求。
 */
public abstract class AbsLoadDataPresenter<V> extends AbsPresenter {
    protected V view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public AbsLoadDataPresenter(V view) {
        this.view = view;
    }

    protected <T> Subscription subscribeObservable(Observable<T> observable, Action1<T> onNext,
                                                   final Action1<HttpException> onError) {
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError.call(HttpException.from(throwable));
                    }
                });
        subscriptions.add(subscription);
        // The subscription is returned so a caller can cancel one request early; it stays in the
        // set either way.
        return subscription;
    }

    @Override
    public void destory() {
        // clear() is used rather than unsubscribe(), so after destory() the set still accepts new
        // subscriptions instead of cancelling them as they are added.
        subscriptions.clear();
    }
}
