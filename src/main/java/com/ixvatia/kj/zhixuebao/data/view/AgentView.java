/*
 * Callbacks for the agent add and agent check results, each receiving a BaseResultModel.
 */
package com.ixvatia.kj.zhixuebao.data.view;

import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;

public interface AgentView extends LoadDataView {
    void addAgentOk(BaseResultModel model);
    void checkAgentOk(BaseResultModel model);
}
