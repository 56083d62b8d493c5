/*
 * Fetches one page of a user's messages through MessageService via the inherited
 * subscribeObservable. A MessageModel goes to view.findMessagesOk, and an HttpException goes to
 * view.setError.
 */
package com.ixvatia.kj.zhixuebao.data.presenter;

import com.ixvatia.kj.zhixuebao.data.model.MessageModel;
import com.ixvatia.kj.zhixuebao.data.presenter.base.AbsLoadDataPresenter;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpException;
import com.ixvatia.kj.zhixuebao.data.service.MessageService;
import com.ixvatia.kj.zhixuebao.data.view.MessageView;

import rx.functions.Action1;

public class MessagePresenter extends AbsLoadDataPresenter<MessageView> {
    /**
     * One service instance per presenter, created at construction.
     */
    private MessageService messageService = new MessageService();

    public MessagePresenter(MessageView view) {
        super(view);
    }

    /**
     * Only user_id and the page (counted from 0) are forwarded. No token is sent with this request.
     */
    public void list(String user_id, int pageNum) {
        // The page is an int here, while most other presenters in this package take it as a
        // String; the value is passed through unchanged.
        subscribeObservable(messageService.list(user_id, pageNum), new Action1<MessageModel>() {
            @Override
            public void call(MessageModel messageModel) {
                view.findMessagesOk(messageModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

}
