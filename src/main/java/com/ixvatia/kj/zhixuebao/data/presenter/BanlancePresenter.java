/*
 * Submits a withdrawal request and pages through balance records through BanlanceService, passing
 * each reply or HttpException to the view on the main thread. Both requests share the base class's
 * subscription set, so destory() drops them together. These records page from 1, while
 * BaoMingPresenter's enrolment records page from 0.
 */
package com.ixvatia.kj.zhixuebao.data.presenter;

import com.ixvatia.kj.zhixuebao.data.model.BanlanceModel;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.presenter.base.AbsLoadDataPresenter;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpException;
import com.ixvatia.kj.zhixuebao.data.service.BanlanceService;
import com.ixvatia.kj.zhixuebao.data.view.BanlanceView;

import rx.functions.Action1;

/**
 * Balance records and withdrawal requests.
 */
public class BanlancePresenter extends AbsLoadDataPresenter<BanlanceView> {
    private BanlanceService banlanceService = new BanlanceService();

    public BanlancePresenter(BanlanceView view) {
        super(view);
    }

    /**
     * agentMoney is passed to the service as the float it was given; this method does no range or
     * sign check of its own.
     */
    public void addAuditRecord(String agentUuid, float agentMoney, String agentPhone) {
        subscribeObservable(banlanceService.addAuditRecord(agentUuid, agentMoney, agentPhone), new Action1<BaseResultModel>() {
            @Override
            public void call(BaseResultModel baseResultModel) {
                view.submitBanlanceAuditRecord(baseResultModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * pageNum counts from 1.
     */
    public void findBanlanceRecords(int pageNum, String userUuid) {
        // Each page is a separate request and results are not merged here, so the view must add
        // page 2 to page 1 itself.
        subscribeObservable(banlanceService.findBanlanceRecords(pageNum, userUuid), new Action1<BanlanceModel>() {
            @Override
            public void call(BanlanceModel banlanceModel) {
                view.findBanlancesOk(banlanceModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
}
