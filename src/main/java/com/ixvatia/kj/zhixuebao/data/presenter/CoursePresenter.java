/*
 * Loads the course tabs, the resources under one tab and the course list of one institution
 * through CourseService. Each is an independent request whose reply goes to its own view callback
 * on the main thread. A screen may call findCourseTags first and then findResources with a tag
 * from that reply, but the class keeps no tag state and does not check that order.
 */
package com.ixvatia.kj.zhixuebao.data.presenter;

import com.ixvatia.kj.zhixuebao.data.model.CourseInfoModel;
import com.ixvatia.kj.zhixuebao.data.model.CourseTagModel;
import com.ixvatia.kj.zhixuebao.data.model.ResourceModel;
import com.ixvatia.kj.zhixuebao.data.presenter.base.AbsLoadDataPresenter;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpException;
import com.ixvatia.kj.zhixuebao.data.service.CourseService;
import com.ixvatia.kj.zhixuebao.data.view.CourseView;

import rx.functions.Action1;

/**
 * Course tabs, the resources of one tab and the courses of one institution.
 */
public class CoursePresenter extends AbsLoadDataPresenter<CourseView> {
    private CourseService courseService = new CourseService();

    public CoursePresenter(CourseView view) {
        super(view);
    }

    public void findCourseTags() {
        subscribeObservable(courseService.findCourseTags(), new Action1<CourseTagModel>() {
            @Override
            public void call(CourseTagModel courseTagModel) {
                view.findCourseTagOk(courseTagModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * courseTag is the tab's classification id; pageNum counts from 0.
     */
    public void findResources(String courseTag, String pageNum) {
        // Both arguments are strings, so the caller must convert a page number first, e.g. page 2
        // as "2". They are forwarded in this same order.
        subscribeObservable(courseService.findResources(courseTag, pageNum), new Action1<ResourceModel>() {
            @Override
            public void call(ResourceModel resourceModel) {
                view.findCourseResourceOk(resourceModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * trainsId is an int institution id; every call issues a fresh request with no caching.
     */
    public void findTrainsCourse(int trainsId) {
        subscribeObservable(courseService.findTrainsCourse(trainsId), new Action1<CourseInfoModel>() {
            @Override
            public void call(CourseInfoModel courseInfoModel) {
                view.findCourseInfoOk(courseInfoModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
}
