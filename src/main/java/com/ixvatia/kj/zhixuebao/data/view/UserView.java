/*
 * Eight callbacks whose result types match UserService's eight requests one for one. RongModel
 * comes back for the token, UserInfoModel for login, and BaseResultModel for certification,
 * registration, password recovery, check code, check-in and withdrawal-password setting.
 */
package com.ixvatia.kj.zhixuebao.data.view;

import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.RongModel;
import com.ixvatia.kj.zhixuebao.data.model.UserInfoModel;

public interface UserView extends LoadDataView {
    void getRongSuccess(RongModel model);
    void certificationOk(BaseResultModel model);
    void loginOk(UserInfoModel model);
    void registUserOk(BaseResultModel model);
    void findPwdOk(BaseResultModel model);
    void sendSmsOk(BaseResultModel model);
    void singedOk(BaseResultModel model);
    void getMoneyPwdOk(BaseResultModel model);
}
