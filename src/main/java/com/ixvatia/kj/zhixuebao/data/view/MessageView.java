package com.ixvatia.kj.zhixuebao.data.view;

import com.ixvatia.kj.zhixuebao.data.model.MessageModel;

/**
 * A single callback for a page of messages.
 */
public interface MessageView extends LoadDataView {
    void findMessagesOk(MessageModel model);
}
