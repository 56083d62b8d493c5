/*
 * Fetches one page of news through a Retrofit proxy of the nested BannerInterface obtained from
 * HttpGetManager.
 */
package com.ixvatia.kj.zhixuebao.data.service;

import com.ixvatia.kj.zhixuebao.data.model.SysNewsModel;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpGetManager;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 资讯
 */

public class NewsService {


    public Observable<SysNewsModel> findNews(String pagenum) {
        return HttpGetManager.create(BannerInterface.class).findNews(pagenum);
    }


    public interface BannerInterface {


        @GET("app/v1/news/findNews")
        Observable<SysNewsModel> findNews(@Query("pageNum") String pageNum);
    }
}
