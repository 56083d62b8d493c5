package com.ixvatia.kj.zhixuebao.data.service;

import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.ReplyModel;
import com.ixvatia.kj.zhixuebao.data.model.TopicModel;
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
 * 动态相关
 */

public class TopicService {


    /**
     * solveStatus and pageNum are Strings sent as query text. A null in either makes Retrofit
     * reject the map.
     */
    public Observable<TopicModel> topics(String solveStatus, String pagenum) {
        final Map<String, Object> params = new HashMap<>();
        params.put("solveStatus", solveStatus);
        params.put("pageNum", pagenum);
        return HttpGetManager.create(TopicInterface.class).topics(params);
    }

    /**
     * id is sent as replyId, uuid as topicId and uuid2 as delType. All three are Integers in the
     * POST body.
     */
    public Observable<BaseResultModel> deleTopic(int id, int uuid, int uuid2) {
        final Map<String, Object> params = new HashMap<>();
        params.put("replyId", id);
        params.put("topicId", uuid);
        params.put("delType", uuid2);
        return HttpManager.create(TopicInterface.class).deleTopic(params);
    }


    /**
     * Replies are paged per topic, with topicUuid selecting the topic and pagenum the page.
     */
    public Observable<ReplyModel> replys(String topicUuid, String pagenum) {
        final Map<String, Object> params = new HashMap<>();
        params.put("topicUuid", topicUuid);
        params.put("pageNum", pagenum);
        return HttpGetManager.create(TopicInterface.class).replys(params);
    }


    /**
     * uid is sent as topicUser, title as topicTitle, uuid as topicImgs and content as
     * topicContent.
     */
    public Observable<BaseResultModel> insertTopic(String uid, String title, String uuid, String content) {
        final Map<String, Object> params = new HashMap<>();
        params.put("topicUser", uid);
        params.put("topicTitle", title);
        params.put("topicImgs", uuid);
        params.put("topicContent", content);
        return HttpManager.create(TopicInterface.class).insertTopic(params);
    }


    /**
     * Here title carries the topicUuid being answered, and uuid carries replyImgs. The argument
     * names do not match the keys.
     */
    public Observable<BaseResultModel> answerTopic(String uid, String title, String uuid, String content) {
        final Map<String, Object> params = new HashMap<>();
        params.put("replyUser", uid);
        params.put("topicUuid", title);
        params.put("replyImgs", uuid);
        params.put("replyContent", content);
        return HttpManager.create(TopicInterface.class).answerTopic(params);
    }

    /**
     * uuid is sent as replyId and userUuid as praiseUser.
     */
    public Observable<BaseResultModel> dianZan(String uuid, String userUuid) {
        final Map<String, Object> params = new HashMap<>();
        params.put("replyId", uuid);
        params.put("praiseUser", userUuid);
        return HttpManager.create(TopicInterface.class).dianZan(params);
    }


    /**
     * Only replyId is sent, so the server must find the topic from the reply.
     */
    public Observable<BaseResultModel> acceptAnswer(String id) {
        final Map<String, Object> params = new HashMap<>();
        params.put("replyId", id);
        return HttpManager.create(TopicInterface.class).acceptAnswer(params);
    }

    /**
     * The GETs send a query map through HttpGetManager. The POSTs send a body through HttpManager.
     */
    public interface TopicInterface {


        @GET("app/question/topics")
        Observable<TopicModel> topics(@QueryMap Map<String, Object> params);


        @GET("app/question/replys")
        Observable<ReplyModel> replys(@QueryMap Map<String, Object> params);


        @POST("app/question/insertTopic")
        Observable<BaseResultModel> insertTopic(@Body Map<String, Object> params);

        @POST("app/question/answerTopic")
        Observable<BaseResultModel> answerTopic(@Body Map<String, Object> params);

        @POST("app/question/dianZan")
        Observable<BaseResultModel> dianZan(@Body Map<String, Object> params);

        @POST("app/question/acceptAnswer")
        Observable<BaseResultModel> acceptAnswer(@Body Map<String, Object> params);

        @POST("app/question/deleTopic")
        Observable<BaseResultModel> deleTopic(@Body Map<String, Object> params);
    }
}
