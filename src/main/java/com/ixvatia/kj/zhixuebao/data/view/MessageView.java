package com.ixvatia.kj.zhixuebao.data.view;

import com.ixvatia.kj.zhixuebao.data.model.MessageModel;

/**
 * findPwdOk here takes a MessageModel, not the BaseResultModel used by UserView.findPwdOk.
 */
public interface MessageView extends LoadDataView {
    void findPwdOk(MessageModel model);
}
