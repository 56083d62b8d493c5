/*
 * Runs the question-and-answer topic operations through TopicService: posting a topic, paging
 * topics by solve status, paging a topic's replies, answering, praising a reply, accepting an
 * answer and deleting. Every success reaches the single view.oprationOk callback with an int tag
 * from 1 to 7 that identifies the operation, so the view must switch on that tag to know how to
 * treat the model. Every failure goes to view.setError with no tag, so an error does not say which
 * operation produced it.
 */
package com.ixvatia.kj.zhixuebao.data.presenter;

import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.ReplyModel;
import com.ixvatia.kj.zhixuebao.data.model.TopicModel;
import com.ixvatia.kj.zhixuebao.data.presenter.base.AbsLoadDataPresenter;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpException;
import com.ixvatia.kj.zhixuebao.data.service.TopicService;
import com.ixvatia.kj.zhixuebao.data.view.TopicView;

import rx.functions.Action1;

public class TopicPresenter extends AbsLoadDataPresenter<TopicView> {
    /**
     * Created with the presenter and used by all seven operations.
     */
    private TopicService topicService = new TopicService();

    public TopicPresenter(TopicView view) {
        super(view);
    }

    public void insertTopic(String topicUser, String topicTitle, String topicImgs, String topicContent) {
        subscribeObservable(topicService.insertTopic(topicUser, topicTitle, topicImgs, topicContent), new Action1<BaseResultModel>() {
            @Override
            public void call(BaseResultModel baseResultModel) {
                // Tag 1 marks a new topic. Each method has a fixed tag: 1 insert, 2 topic page, 3
                // reply page, 4 answer, 5 praise, 6 accept, 7 delete. Renumbering one here without
                // changing the view breaks its dispatch.
                view.oprationOk(baseResultModel, 1);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }


    public void topics(String solveStatus, String pageNum) {
        subscribeObservable(topicService.topics(solveStatus, pageNum), new Action1<TopicModel>() {
            @Override
            public void call(TopicModel topicModel) {
                // Tag 2 is the only one carrying a TopicModel, and tag 3 the only one carrying a
                // ReplyModel; the other five carry a BaseResultModel, so any cast in the view must
                // follow the tag.
                view.oprationOk(topicModel, 2);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }


    public void replys(String topicUuid, String pageNum) {
        subscribeObservable(topicService.replys(topicUuid, pageNum), new Action1<ReplyModel>() {
            @Override
            public void call(ReplyModel replyModel) {
                view.oprationOk(replyModel, 3);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }


    public void answerTopic(String replyUser, String topicUuid, String replyImgs, String replyContent) {
        subscribeObservable(topicService.answerTopic(replyUser, topicUuid, replyImgs, replyContent), new Action1<BaseResultModel>() {
            @Override
            public void call(BaseResultModel baseResultModel) {
                view.oprationOk(baseResultModel, 4);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * Only the two ids are forwarded.
     */
    public void dianZan(String replyId, String praiseUser) {
        subscribeObservable(topicService.dianZan(replyId, praiseUser), new Action1<BaseResultModel>() {
            @Override
            public void call(BaseResultModel baseResultModel) {
                view.oprationOk(baseResultModel, 5);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    public void acceptAnswer(String reply_id) {
        subscribeObservable(topicService.acceptAnswer(reply_id), new Action1<BaseResultModel>() {
            @Override
            public void call(BaseResultModel baseResultModel) {
                view.oprationOk(baseResultModel, 6);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * Unlike the other operations, the ids here are ints. delType is forwarded as-is next to both
     * ids, and this class gives its values no meaning.
     */
    public void deleTopic(int replyId, int topicId, int delType) {
        subscribeObservable(topicService.deleTopic(replyId, topicId, delType), new Action1<BaseResultModel>() {
            @Override
            public void call(BaseResultModel baseResultModel) {
                view.oprationOk(baseResultModel, 7);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
}
