/*
 * Drives the question topics: listing topics by solve status, listing replies to a topic, posting
 * topics and replies, dianZan on a reply, accepting an answer and deleting. Each method builds a
 * fresh map under server field names and uses a Retrofit proxy of TopicInterface. The two listings
 * send the map as GET query parameters through HttpGetManager, and every write sends it as a POST
 * body through HttpManager.
 */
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
     * Both arguments are text and go out as the solveStatus and pageNum query parameters; for
     * example, the first page is pageNum=1.
     */
    public Observable<TopicModel> topics(String solveStatus, String pagenum) {
        final Map<String, Object> params = new HashMap<>();
        params.put("solveStatus", solveStatus);
        params.put("pageNum", pagenum);
        return HttpGetManager.create(TopicInterface.class).topics(params);
    }

    /**
     * All three are Integers in the POST body.
     */
    public Observable<BaseResultModel> deleTopic(int replyId, int topicId, int delType) {
        // Both ids are always sent, whatever delType is, and the method does no checking of which
        // one applies.
        final Map<String, Object> params = new HashMap<>();
        params.put("replyId", replyId);
        params.put("topicId", topicId);
        params.put("delType", delType);
        return HttpManager.create(TopicInterface.class).deleTopic(params);
    }


    /**
     * The topic is identified here by its uuid string, not by the int topicId that deleTopic
     * takes.
     */
    public Observable<ReplyModel> replys(String topicUuid, String pagenum) {
        final Map<String, Object> params = new HashMap<>();
        params.put("topicUuid", topicUuid);
        params.put("pageNum", pagenum);
        return HttpGetManager.create(TopicInterface.class).replys(params);
    }


    /**
     * uid is sent as topicUser, title as topicTitle, imgs as topicImgs and content as
     * topicContent.
     */
    public Observable<BaseResultModel> insertTopic(String uid, String title, String imgs, String content) {
        // All four values are Strings and are sent unchanged. A null argument stays in the map as
        // a null value.
        final Map<String, Object> params = new HashMap<>();
        params.put("topicUser", uid);
        params.put("topicTitle", title);
        params.put("topicImgs", imgs);
        params.put("topicContent", content);
        return HttpManager.create(TopicInterface.class).insertTopic(params);
    }


    /**
     * uid is sent as replyUser; topicUuid names the topic being answered.
     */
    public Observable<BaseResultModel> answerTopic(String uid, String topicUuid, String replyImgs, String content) {
        // Follows the same pattern as insertTopic but with reply keys, and it ties the reply to
        // its topic by topicUuid.
        final Map<String, Object> params = new HashMap<>();
        params.put("replyUser", uid);
        params.put("topicUuid", topicUuid);
        params.put("replyImgs", replyImgs);
        params.put("replyContent", content);
        return HttpManager.create(TopicInterface.class).answerTopic(params);
    }

    /**
     * userUuid is sent as praiseUser.
     */
    public Observable<BaseResultModel> dianZan(String replyId, String userUuid) {
        // replyId is a String here, whereas deleTopic sends replyId as an int.
        final Map<String, Object> params = new HashMap<>();
        params.put("replyId", replyId);
        params.put("praiseUser", userUuid);
        return HttpManager.create(TopicInterface.class).dianZan(params);
    }


    /**
     * Only the reply id is posted, under the same replyId key that dianZan and deleTopic use.
     */
    public Observable<BaseResultModel> acceptAnswer(String id) {
        final Map<String, Object> params = new HashMap<>();
        params.put("replyId", id);
        return HttpManager.create(TopicInterface.class).acceptAnswer(params);
    }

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
