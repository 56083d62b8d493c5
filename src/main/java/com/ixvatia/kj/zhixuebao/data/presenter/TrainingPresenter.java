/*
 * Loads the school list through TrainingService with no parameters, via the inherited
 * subscribeObservable. A TrainingModel goes to view.findSchoolOk, and an HttpException goes to
 * view.setError.
 */
package com.ixvatia.kj.zhixuebao.data.presenter;

import com.ixvatia.kj.zhixuebao.data.model.TrainingModel;
import com.ixvatia.kj.zhixuebao.data.presenter.base.AbsLoadDataPresenter;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpException;
import com.ixvatia.kj.zhixuebao.data.service.TrainingService;
import com.ixvatia.kj.zhixuebao.data.view.TrainingView;

import rx.functions.Action1;

public class TrainingPresenter extends AbsLoadDataPresenter<TrainingView> {
    private TrainingService trainingService = new TrainingService();

    public TrainingPresenter(TrainingView view) {
        super(view);
    }

    /**
     * No paging or filter is sent, so the view gets whatever single model the service emits, in
     * one callback.
     */
    public void findSchools() {
        subscribeObservable(trainingService.findSchools(), new Action1<TrainingModel>() {
            @Override
            public void call(TrainingModel trainingModel) {
                view.findSchoolOk(trainingModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

}
