/*
 * Loads a user's paged video list and the videos under a given resource, passing each
 * CourseVideoService observable to the inherited subscribeObservable with one success action and
 * one failure action. The two successes go to separate view methods, findMyVideosOk and
 * findNewVideosOk. Both failures go to the shared view.setError, so the view cannot tell from the
 * error alone which of the two requests failed.
 */
package com.ixvatia.kj.zhixuebao.data.presenter;

import com.ixvatia.kj.zhixuebao.data.model.ResourceModel;
import com.ixvatia.kj.zhixuebao.data.model.VideoResourceData;
import com.ixvatia.kj.zhixuebao.data.presenter.base.AbsLoadDataPresenter;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpException;
import com.ixvatia.kj.zhixuebao.data.service.CourseVideoService;
import com.ixvatia.kj.zhixuebao.data.view.CourseVideoView;

import rx.functions.Action1;

public class CourseVideoPresenter extends AbsLoadDataPresenter<CourseVideoView> {
    /**
     * Built when the presenter is constructed, so each presenter holds its own service instance
     * for its whole lifetime.
     */
    private CourseVideoService courseService = new CourseVideoService();

    public CourseVideoPresenter(CourseVideoView view) {
        super(view);
    }

    /**
     * pageNum arrives as a String and is forwarded untouched; nothing here parses it or checks its
     * range.
     */
    public void findMyVideos(String userId, String pageNum) {
        subscribeObservable(courseService.findMyVideos(userId, pageNum), new Action1<ResourceModel>() {
            @Override
            public void call(ResourceModel resourceModel) {
                view.findMyVideosOk(resourceModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * The user comes first, as in findMyVideos; pid names the resource whose videos are listed.
     */
    public void getNewVideoResources(String userUuid, String pid) {
        subscribeObservable(courseService.getNewVideoResources(userUuid, pid), new Action1<VideoResourceData>() {
            @Override
            public void call(VideoResourceData videoResourceBean) {
                view.findNewVideosOk(videoResourceBean);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

}
