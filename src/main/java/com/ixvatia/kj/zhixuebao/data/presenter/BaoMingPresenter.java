/*
 * Drives the enrolment screens through BaoMingService: it fetches one institution by id, pages
 * through the user's enrolment records and submits a new enrolment. Each call subscribes through
 * the base class, which runs it on an IO thread, delivers on the main thread and sends any failure
 * to view.setError as an HttpException. The three requests are independent. A form may look up the
 * institution before it submits, but this class does not enforce that order.
 */
package com.ixvatia.kj.zhixuebao.data.presenter;

import com.ixvatia.kj.zhixuebao.data.model.BaoMingModel;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.TransModelData;
import com.ixvatia.kj.zhixuebao.data.presenter.base.AbsLoadDataPresenter;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpException;
import com.ixvatia.kj.zhixuebao.data.service.BaoMingService;
import com.ixvatia.kj.zhixuebao.data.view.BaoMingView;

import rx.functions.Action1;

/**
 * Enrolment records, new enrolments and the institution lookup.
 */
public class BaoMingPresenter extends AbsLoadDataPresenter<BaoMingView> {
    private BaoMingService baoMingService = new BaoMingService();

    public BaoMingPresenter(BaoMingView view) {
        super(view);
    }

    /**
     * The id is a boxed Integer and is passed to the service unchanged, null included.
     */
    public void findTransById(Integer trainingInstitutionsInfoId) {
        subscribeObservable(baoMingService.findTransById(trainingInstitutionsInfoId), new Action1<TransModelData>() {
            @Override
            public void call(TransModelData transModelData) {
                view.findTrnsOk(transModelData);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * pageNum counts from 0.
     */
    public void findBaomingRecords(String pageNum, String userUuid) {
        subscribeObservable(baoMingService.findBaomingRecords(pageNum, userUuid), new Action1<BaoMingModel>() {
            @Override
            public void call(BaoMingModel baoMingModel) {
                // Each page arrives as its own BaoMingModel; the view decides whether to append it
                // or replace what it shows.
                view.findRecordsOk(baoMingModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * Arguments go to the service in the same order; agentPhone and agentUserUuid are null for a
     * self-made enrolment.
     */
    public void addBaomingRecord(String agentPhone, int platformRoyalty, int classificationInfoId,
                                 int courseInfoId, String courseName, int trainingInstitutionsInfoId,
                                 String trainingInstitutionsName, float price, int isPay,
                                 String realName, String phone, String userUuid, String agentUserUuid) {
        // Several int parameters sit next to each other (platformRoyalty, classificationInfoId,
        // courseInfoId, trainingInstitutionsInfoId, isPay), so swapping two of them in a call
        // still compiles. When editing, check each position against the service signature.
        subscribeObservable(baoMingService.addBaomingRecord(agentPhone, platformRoyalty, classificationInfoId, courseInfoId,
                courseName, trainingInstitutionsInfoId, trainingInstitutionsName, price, isPay, realName, phone,
                userUuid, agentUserUuid), new Action1<BaseResultModel>() {
            @Override
            public void call(BaseResultModel baseResultModel) {
                view.addRecordOk(baseResultModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
}
