/*
 * Fetches the list of training institutions with a GET through a Retrofit proxy of
 * TrainingInterface obtained from HttpGetManager.
 */
package com.ixvatia.kj.zhixuebao.data.service;

import com.ixvatia.kj.zhixuebao.data.model.TrainingModel;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpGetManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 培训机构相关
 */

public class TrainingService {


    public Observable<TrainingModel> findSchools() {
        // The map stays empty, so the request carries no query parameters.
        final Map<String, Object> params = new HashMap<>();
        return HttpGetManager.create(TrainingInterface.class).findSchools(params);
    }

    public interface TrainingInterface {


        @GET("app/trainInfo/findSchools")
        Observable<TrainingModel> findSchools(@QueryMap Map<String, Object> params);


    }
}
