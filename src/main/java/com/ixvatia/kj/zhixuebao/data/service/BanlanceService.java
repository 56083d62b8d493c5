/*
 * Sends fund-record requests: an audit submission for an agent's amount, and a paged listing of a
 * user's balance records. Each call builds a new parameter map and passes it to a Retrofit proxy
 * of BanlanceInterface. The submission goes through HttpManager as a POST body, and the listing
 * goes through HttpGetManager as query parameters.
 */
package com.ixvatia.kj.zhixuebao.data.service;

import com.ixvatia.kj.zhixuebao.data.model.BanlanceModel;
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
 * 资金记录
 */

public class BanlanceService {





    /**
     * agentMoney is boxed to a Float, so the body carries it as a number rather than text; for
     * example, 12.5f goes out as that float value.
     */
    public Observable<BaseResultModel> addAuditRecord(String agentUuid, float agentMoney, String agentPhone) {
        final Map<String, Object> params = new HashMap<>();
        params.put("agentUuid", agentUuid);
        params.put("agentMoney", agentMoney);
        params.put("agentPhone", agentPhone);
        return HttpManager.create(BanlanceInterface.class).addAuditRecord(params);
    }



    /**
     * pageNum is boxed to an Integer and rendered into the query string as decimal text, so page 2
     * becomes pageNum=2.
     */
    public Observable<BanlanceModel> findBanlanceRecords(int pageNum, String userUuid) {
        final Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("userUuid", userUuid);
        return HttpGetManager.create(BanlanceInterface.class).findBanlanceRecords(params);
    }

    public interface BanlanceInterface {

        @POST("app/userBanlanceAudit/addAuditRecord")
        Observable<BaseResultModel> addAuditRecord(@Body Map<String, Object> params);



        @GET("app/banlanceRecord/findBanlanceRecords")
        Observable<BanlanceModel> findBanlanceRecords(@QueryMap Map<String, Object> params);


    }
}
