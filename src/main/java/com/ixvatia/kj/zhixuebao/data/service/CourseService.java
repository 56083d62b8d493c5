/*
 * Serves the cloud classroom: resources filtered by course tag, the tag list, the courses of one
 * training institution, buying a course with a score, a paged list of video resources under a
 * parent id, and hot videos. Every method puts its arguments into a map under server field names
 * and calls a Retrofit proxy of CourseInterface. Only buyCourse is a POST body through
 * HttpManager; the rest are GET requests through HttpGetManager.
 */
package com.ixvatia.kj.zhixuebao.data.service;

import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.CourseInfoModel;
import com.ixvatia.kj.zhixuebao.data.model.CourseTagModel;
import com.ixvatia.kj.zhixuebao.data.model.HotVideosModel;
import com.ixvatia.kj.zhixuebao.data.model.ResourceModel;
import com.ixvatia.kj.zhixuebao.data.model.SysResourceModel;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpGetManager;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 云课堂相关
 */

public class CourseService {


    /**
     * courseTag keeps its key and pagenum goes under pageNum. The server sees only these
     * key names.
     */
    public Observable<ResourceModel> findResources(String courseTag, String pagenum) {
        final Map<String, Object> params = new HashMap<>();
        params.put("courseTag", courseTag);
        params.put("pageNum", pagenum);
        return HttpGetManager.create(CourseInterface.class).findResources(params);
    }


    /**
     * No parameters are needed, so the matching interface method declares no query map at all.
     */
    public Observable<CourseTagModel> findCourseTags() {

        return HttpGetManager.create(CourseInterface.class).findCourseTags();
    }


    /**
     * The int id goes out under the key trainsId; for example, 7 gives trainsId=7.
     */
    public Observable<CourseInfoModel> findTrainsCourse(int id) {
        final Map<String, Object> params = new HashMap<>();
        params.put("trainsId", id);
        return HttpGetManager.create(CourseInterface.class).findTrainsCourse(params);
    }


    /**
     * In the POST body, id is sent as courseId and uuid as userUuid. score is sent
     * as an Integer.
     */
    public Observable<BaseResultModel> buyCourse(String phone,int score,int id,String uuid) {
        final Map<String, Object> params = new HashMap<>();
        params.put("score", score);
        params.put("phone", phone);
        params.put("courseId", id);
        params.put("userUuid", uuid);
        return HttpManager.create(CourseInterface.class).buyCourse(params);
    }


    /**
     * pid is passed as text and pageNum as an int. Both, along with userUuid, end up as query
     * parameters.
     */
    public Observable<SysResourceModel> getVideoResources(String userUuid, String pid, int pageNum) {
        final Map<String, Object> params = new HashMap<>();
        params.put("userUuid", userUuid);
        params.put("pid", pid);
        params.put("pageNum", pageNum);
        return HttpGetManager.create(CourseInterface.class).getVideoResources(params);
    }
        public Observable<HotVideosModel> getHotVideos() {
        final Map<String, Object> params = new HashMap<>();
        return HttpGetManager.create(CourseInterface.class).getHotVideos(params);
    }

    public interface CourseInterface {


        @GET("app/resource/findResources")
        Observable<ResourceModel> findResources(@QueryMap Map<String, Object> params);


        @GET("app/courses/findCourseTags")
        Observable<CourseTagModel> findCourseTags();


        @GET("app/coursesInfo/findTrainsCourse")
        Observable<CourseInfoModel> findTrainsCourse(@QueryMap Map<String, Object> params);


        @POST("app/resource/buyCourse")
        Observable<BaseResultModel> buyCourse(@Body Map<String, Object> params);

        @GET("app/resource/getVideoResources")
        Observable<SysResourceModel> getVideoResources(@QueryMap Map<String, Object> params);

        @GET("app/resource/getHotVideos")
        Observable<HotVideosModel> getHotVideos(@QueryMap Map<String, Object> params);

    }
}
