/*
 * Callbacks for two video lookups that return different types, ResourceModel and
 * VideoResourceData.
 */
package com.ixvatia.kj.zhixuebao.data.view;

import com.ixvatia.kj.zhixuebao.data.model.ResourceModel;
import com.ixvatia.kj.zhixuebao.data.model.VideoResourceData;

public interface CourseVideoView extends LoadDataView{
    void findMyVideosOk(ResourceModel model);
    void findNewVideosOk(VideoResourceData model);
}
