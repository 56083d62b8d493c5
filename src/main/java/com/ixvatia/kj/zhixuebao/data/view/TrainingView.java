/*
 * Single callback delivering the school lookup result as a TrainingModel.
 */
package com.ixvatia.kj.zhixuebao.data.view;

import com.ixvatia.kj.zhixuebao.data.model.TrainingModel;

public interface TrainingView extends LoadDataView {
    void findSchoolOk(TrainingModel model);
}
