/*
 * Lists a user's own videos page by page and fetches newer video resources under a parent id. Both
 * methods build a query map and issue a GET through a Retrofit proxy of CourseVideoInterface
 * obtained from HttpGetManager.
 */
package com.ixvatia.kj.zhixuebao.data.service;

import com.ixvatia.kj.zhixuebao.data.model.ResourceModel;
import com.ixvatia.kj.zhixuebao.data.model.VideoResourceData;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpGetManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 我的视频
 */

public class CourseVideoService {


    /**
     * userId goes out as userUuid, and pagenum, which is already text, goes out as pageNum.
     */
    public Observable<ResourceModel> findMyVideos(String userId, String pagenum) {
        final Map<String, Object> params = new HashMap<>();
        params.put("userUuid", userId);
        params.put("pageNum", pagenum);
        return HttpGetManager.create(CourseVideoInterface.class).findMyVideos(params);
    }


    /**
     * id is sent under the key pid, the same key that getVideoResources in CourseService uses.
     */
    public Observable<VideoResourceData> getNewVideoResources(String userUuid, String id) {
        final Map<String, Object> params = new HashMap<>();
        params.put("userUuid", userUuid);
        params.put("pid", id);
        return HttpGetManager.create(CourseVideoInterface.class).getNewVideoResources(params);
    }

    public interface CourseVideoInterface {


        @GET("app/resource/findMyVideos")
        Observable<ResourceModel> findMyVideos(@QueryMap Map<String, Object> params);

        @GET("app/resource/getNewVideoResources")
        Observable<VideoResourceData> getNewVideoResources(@QueryMap Map<String, Object> params);


    }
}
