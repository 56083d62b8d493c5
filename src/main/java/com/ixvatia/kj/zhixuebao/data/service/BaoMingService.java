/*
 * Handles enrollment: it lists a user's enrollment records page by page, submits a new enrollment
 * and looks up one training institution by id. Each method fills a new map with server field names
 * and hands it to a Retrofit proxy of BaomingInterface. The submission is posted as a body through
 * HttpManager, while the two lookups go as query parameters through HttpGetManager.
 */
package com.ixvatia.kj.zhixuebao.data.service;

import com.ixvatia.kj.zhixuebao.data.model.BaoMingModel;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.TransModelData;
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
 * 报名接口
 */

public class BaoMingService {


    /**
     * pageNum is taken as a String and passed through unchanged, so the caller must supply the
     * page number already as text.
     */
    public Observable<BaoMingModel> findBaomingRecords(String pageNum, String userUuid) {
        final Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("userUuid", userUuid);
        return HttpGetManager.create(BaomingInterface.class).findBaomingRecords(params);
    }

    /**
     * Each of the thirteen arguments maps onto a body key of the same name. The ints and the float
     * price are boxed, so they go out as numbers. isPay is sent as an int, not a boolean.
     */
    public Observable<BaseResultModel> addBaomingRecord(String agentPhone,int platformRoyalty, int classificationInfoId,
                                                        int courseInfoId, String courseName, int trainingInstitutionsInfoId,
                                                        String trainingInstitutionsName, float price, int isPay
            , String realName, String phone, String userUuid,String agentUserUuid) {
        final Map<String, Object> params = new HashMap<>();
        params.put("agentPhone", agentPhone);
        params.put("platformRoyalty", platformRoyalty);
        params.put("classificationInfoId", classificationInfoId);
        params.put("courseInfoId", courseInfoId);
        params.put("courseName", courseName);
        params.put("trainingInstitutionsInfoId", trainingInstitutionsInfoId);
        params.put("trainingInstitutionsName", trainingInstitutionsName);
        params.put("price", price);
        params.put("isPay", isPay);
        params.put("realName", realName);
        params.put("phone", phone);
        params.put("userUuid", userUuid);
        params.put("agentUserUuid", agentUserUuid);
        return HttpManager.create(BaomingInterface.class).addBaomingRecord(params);
    }


    public Observable<TransModelData> findTransById(Integer trainingInstitutionsInfoId) {
        final Map<String, Object> params = new HashMap<>();
        params.put("trainingInstitutionsInfoId", trainingInstitutionsInfoId);
        return HttpGetManager.create(BaomingInterface.class).findTransById(params);
    }

    public interface BaomingInterface {


        @GET("app/baoming/findBaomingRecords")
        Observable<BaoMingModel> findBaomingRecords(@QueryMap Map<String, Object> params);

        @POST("app/baoming/addBaomingRecord")
        Observable<BaseResultModel> addBaomingRecord(@Body Map<String, Object> params);

        @GET("app/trainInfo/findTransById")
        Observable<TransModelData> findTransById(@QueryMap Map<String, Object> params);
    }
}
