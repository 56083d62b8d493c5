/*
 * Wraps the two agent endpoints as Rx Observables. Each public method packs its arguments into a
 * fresh HashMap under server field names and hands it to a Retrofit proxy of AgentInterface.
 * addAgent posts the map as the request body through HttpManager. checkAgent sends it as query
 * parameters through HttpGetManager.
 */
package com.ixvatia.kj.zhixuebao.data.service;

import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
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
 * 代理商相关
 */

public class AgentService {


    /**
     * The three keys are fixed server field names. Their insertion order differs from the argument
     * order, which is harmless because a HashMap keeps no order.
     */
    public Observable<BaseResultModel> addAgent(String agentName,String agentPhone,String userUuid) {
        final Map<String, Object> params = new HashMap<>();
        params.put("agentPhone", agentPhone);
        params.put("agentName", agentName);
        params.put("userUuid", userUuid);
        return HttpManager.create(AgentInterface.class).addAgent(params);
    }



    public Observable<BaseResultModel> checkAgent(String userUuid) {
        final Map<String, Object> params = new HashMap<>();
        params.put("userUuid", userUuid);
        return HttpGetManager.create(AgentInterface.class).checkAgent(params);
    }

    public interface AgentInterface {

        @POST("app/agentInfo/addAgent")
        Observable<BaseResultModel> addAgent(@Body Map<String, Object> params);



        /**
         * The leading slash makes Retrofit resolve this path from the host root rather than under
         * the base URL's own path, unlike the addAgent path.
         */
        @GET("/app/agentInfo/checkAgent")
        Observable<BaseResultModel> checkAgent(@QueryMap Map<String, Object> params);


    }
}
