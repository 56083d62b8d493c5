/*
 * Wraps the account operations of UserService: login, fetching a Rong token, registration,
 * password reset, sending a check code, the signed call, setting a money password and real-name
 * certification. Each method passes the service observable to the inherited subscribeObservable
 * with one success action mapped to its own view callback. Its failure action sends every
 * HttpException to the shared view.setError. registUser and findPwd take their code as a plain
 * argument, and this class keeps no record of an earlier sendCheckCode call, so the order between
 * them rests with the caller.
 */
package com.ixvatia.kj.zhixuebao.data.presenter;

import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.RongModel;
import com.ixvatia.kj.zhixuebao.data.model.UserInfoModel;
import com.ixvatia.kj.zhixuebao.data.presenter.base.AbsLoadDataPresenter;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpException;
import com.ixvatia.kj.zhixuebao.data.service.UserService;
import com.ixvatia.kj.zhixuebao.data.view.UserView;

import rx.functions.Action1;

public class UserPresenter extends AbsLoadDataPresenter<UserView> {
    /**
     * One UserService per presenter, created at construction and shared by all eight methods.
     */
    private UserService userService = new UserService();

    public UserPresenter(UserView view) {
        super(view);
    }

    /**
     * 用户登录
     */
    public void userLogin(String account, String password) {
        // account and password are forwarded as given, with no trimming or empty check before the
        // request.
        subscribeObservable(userService.userLogin(account, password), new Action1<UserInfoModel>() {
            @Override
            public void call(UserInfoModel userInfo) {
                view.loginOk(userInfo);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * 获取融云token
     */
    public void getRongYunToken(String user_id, String user_name, String user_portrait) {
        // The three user fields go to the service in id, name, portrait order, and the RongModel
        // result reaches view.getRongSuccess.
        subscribeObservable(userService.getRongYunToken(user_id, user_name, user_portrait), new Action1<RongModel>() {
            @Override
            public void call(RongModel rongModel) {
                view.getRongSuccess(rongModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * 注册用户
     */
    public void registUser(String account, String password, String verification_code) {
        // verification_code is a plain argument; nothing here checks that it matches a code from
        // sendCheckCode.
        subscribeObservable(userService.registUser(account, password, verification_code), new Action1<BaseResultModel>() {
            @Override
            public void call(BaseResultModel model) {
                view.registUserOk(model);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * The new password is sent with the phone and the code sent to it.
     */
    public void findPwd(String phone, String checkCode, String newPwd) {
        subscribeObservable(userService.findPwd(phone, checkCode, newPwd), new Action1<BaseResultModel>() {
            @Override
            public void call(BaseResultModel baseResultModel) {
                view.findPwdOk(baseResultModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * process is forwarded untouched beside the account; this class defines no fixed set of values
     * for it, so the caller chooses it.
     */
    public void sendCheckCode(String account, String process) {
        subscribeObservable(userService.sendCheckCode(account, process), new Action1<BaseResultModel>() {
            @Override
            public void call(BaseResultModel baseResultModel) {
                view.sendSmsOk(baseResultModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * Only the uuid is sent, and the result goes to view.singedOk.
     */
    public void signed(String uuid) {
        subscribeObservable(userService.signed(uuid), new Action1<BaseResultModel>() {
            @Override
            public void call(BaseResultModel baseResultModel) {
                view.singedOk(baseResultModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }


    /**
     * money_password is forwarded as given with the uuid. Nothing here checks its format or
     * length.
     */
    public void setGetPwd(String uuid, String money_password) {
        subscribeObservable(userService.setGetPwd(uuid, money_password), new Action1<BaseResultModel>() {
            @Override
            public void call(BaseResultModel baseResultModel) {
                // The result goes to getMoneyPwdOk even though this method is named setGetPwd, so
                // trace this flow by the view callback name.
                view.getMoneyPwdOk(baseResultModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }


    /**
     * The id card and bank card numbers are forwarded positionally as idCard then bankCard.
     * Swapping them changes what the service receives.
     */
    public void certificationName(String phone, String realName, String uuid, String idCard, String bankCard) {
        subscribeObservable(userService.certificationName(phone, realName, uuid, idCard, bankCard), new Action1<BaseResultModel>() {
            @Override
            public void call(BaseResultModel baseResultModel) {
                view.certificationOk(baseResultModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

}
