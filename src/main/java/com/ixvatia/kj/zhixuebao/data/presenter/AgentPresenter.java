/*
 * Sends the agent check and the agent registration through AgentService and hands each reply to
 * the view. Both calls go through the base class, so they run off the main thread, deliver their
 * results on it, and are cancelled together by destory(). The two calls are independent and may be
 * made in any order.
 */
package com.ixvatia.kj.zhixuebao.data.presenter;

import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.presenter.base.AbsLoadDataPresenter;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpException;
import com.ixvatia.kj.zhixuebao.data.service.AgentService;
import com.ixvatia.kj.zhixuebao.data.view.AgentView;

import rx.functions.Action1;

/**
 * Checks whether the user is an agent and registers a new one.
 */
public class AgentPresenter extends AbsLoadDataPresenter<AgentView> {
    private AgentService agentService = new AgentService();

    public AgentPresenter(AgentView view) {
        super(view);
    }

    public void checkAgent(String userUuid) {
        subscribeObservable(agentService.checkAgent(userUuid), new Action1<BaseResultModel>() {
            @Override
            public void call(BaseResultModel baseResultModel) {
                view.checkAgentOk(baseResultModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                // Both requests report failure through the same setError call, so the view gets no
                // sign of which one failed beyond the HttpException itself.
                view.setError(e);
            }
        });
    }

    public void addAgent(String agentName, String agentPhone, String userUuid) {
        subscribeObservable(agentService.addAgent(agentName, agentPhone, userUuid), new Action1<BaseResultModel>() {
            @Override
            public void call(BaseResultModel baseResultModel) {
                view.addAgentOk(baseResultModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
}
