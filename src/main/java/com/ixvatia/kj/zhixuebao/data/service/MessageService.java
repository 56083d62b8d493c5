/*
 * Fetches one page of a user's messages as a GET by passing a query map to a Retrofit proxy of
 * MessageInfterce obtained from HttpGetManager.
 */
package com.ixvatia.kj.zhixuebao.data.service;

import com.ixvatia.kj.zhixuebao.data.model.MessageModel;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpGetManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 我的消息
 */

public class MessageService {


    public Observable<MessageModel> list(String id, int pageNum) {
        final Map<String, Object> params = new HashMap<>();
        // The id is sent under the key useUuid. The int page number is rendered as text, so page 3
        // becomes pageNum=3.
        params.put("useUuid", id);
        params.put("pageNum", pageNum);
        return HttpGetManager.create(MessageInfterce.class).list(params);
    }


    public interface MessageInfterce {


        @GET("app/message/list")
        Observable<MessageModel> list(@QueryMap Map<String, Object> params);
    }
}
