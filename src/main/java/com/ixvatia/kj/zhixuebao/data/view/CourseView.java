/*
 * Callbacks for course screens, one per response type: course info, video resources, tags, course
 * resources, hot resources, and the BaseResultModel after buying a resource. Each call carries the
 * parsed model for its request, so one screen can handle several requests at once.
 */
package com.ixvatia.kj.zhixuebao.data.view;

import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.CourseInfoModel;
import com.ixvatia.kj.zhixuebao.data.model.CourseTagModel;
import com.ixvatia.kj.zhixuebao.data.model.HotVideosModel;
import com.ixvatia.kj.zhixuebao.data.model.ResourceModel;
import com.ixvatia.kj.zhixuebao.data.model.SysResourceModel;

public interface CourseView extends LoadDataView {
    void findCourseInfoOk(CourseInfoModel model);
    void findVideoResourckOk(SysResourceModel model);
    void findCourseTagOk(CourseTagModel model);
    void findCourseResourceOk(ResourceModel model);
    void loadHotResourcesOk(HotVideosModel model);
    void buyResourceOk(BaseResultModel model);
}
