/*
 * Fetches the home-screen carousel images and the index data. Each request goes through its own
 * Retrofit proxy of BannerInterface obtained from HttpGetManager. Neither request takes any
 * parameters, so no map is built and each method is a single delegation.
 */
package com.ixvatia.kj.zhixuebao.data.service;

import com.ixvatia.kj.zhixuebao.data.model.BannerModel;
import com.ixvatia.kj.zhixuebao.data.model.IndexDateModel;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpGetManager;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 首页轮播图及首页数据
 */

public class BannerService {


    public Observable<BannerModel> findImgs() {
        return HttpGetManager.create(BannerInterface.class).findImgs();
    }


    public Observable<IndexDateModel> findIndexDates() {
        return HttpGetManager.create(BannerInterface.class).findIndexDates();
    }


    public interface BannerInterface {


        @GET("app/imgs/findImgs")
        Observable<BannerModel> findImgs();


        @GET("app/index/findIndexDates")
        Observable<IndexDateModel> findIndexDates();


    }
}
