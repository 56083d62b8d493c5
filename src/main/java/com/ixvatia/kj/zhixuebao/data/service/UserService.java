/*
 * Builds request bodies for the user-account HTTP endpoints and hands back each response as an
 * RxJava Observable of a typed model. Every public method copies its arguments into a fresh
 * HashMap under the key names the server expects. It then asks HttpManager for an implementation
 * of the nested Retrofit interface and calls the matching POST method with that map as the body.
 * The class has no fields of its own, so its methods can be called in any order.
 */
package com.ixvatia.kj.zhixuebao.data.service;

import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.RongModel;
import com.ixvatia.kj.zhixuebao.data.model.UserInfoModel;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class UserService {
    public interface UserInterface {
        /**
         * This is the only endpoint here that answers with a RongModel.
         */
        @POST("app/v1/users/getToken")
        Observable<RongModel> getRongYunToken(@Body Map<String, Object> params);

        /**
         * Its wrapper below is the only one that sends five entries.
         */
        @POST("app/v1/users/certificationName")
        Observable<BaseResultModel> certificationName(@Body Map<String, Object> params);

        /**
         * 登陆
         *
         * @param params
         * @return
         */
        @POST("app/v1/login/userLogin")
        Observable<UserInfoModel> userLogin(@Body Map<String, Object> params);

        /**
         * 注册
         * @param params
         * @return
         */
        @POST("app/v1/users/registUser")
        Observable<BaseResultModel> registUser(@Body Map<String, Object> params);

        /**
         * 找回密码
         * @param params
         * @return
         */
        @POST("app/v1/users/findPwd")
        Observable<BaseResultModel> findPwd(@Body Map<String, Object> params);

        /**
         * 验证码
         * @param params
         * @return
         */
        @POST("app/v1/users/sendCheckCode")
        Observable<BaseResultModel> sendCheckCode(@Body Map<String, Object> params);

        /**
         * 签到
         * @param params
         * @return
         */
        @POST("app/v1/users/signed")
        Observable<BaseResultModel> signed(@Body Map<String, Object> params);

        /**
         * 提现密码设置
         * @param params
         * @return
         */
        @POST("app/v1/users/setGetPwd")
        Observable<BaseResultModel> setGetPwd(@Body Map<String, Object> params);

    }

    /**
     * 实名认证
     *
     * @param phone    手机号
     * @param realName 真实姓名
     * @param sign     身份标识
     * @param IdCard   身份证号码
     * @param bank     银行卡号
     * @return
     */
    public Observable<BaseResultModel> certificationName(String phone, String realName, String sign, String IdCard, String bank) {
        // The wire keys differ from the parameter names: sign goes under uuid and bank under
        // accountBankCard. Renaming a key string changes what the server receives, but renaming a
        // parameter does not.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("realName", realName);
        map.put("uuid", sign);
        map.put("idCard", IdCard);
        map.put("accountBankCard", bank);
        return HttpManager.create(UserInterface.class).certificationName(map);
    }

    /**
     * All three values are put in as given, so a null portraitUri becomes a null map value rather
     * than a missing key. Whether that null is sent depends on the converter.
     */
    public Observable<RongModel> getRongYunToken(String userId, String name, String portraitUri) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("name", name);
        map.put("portraitUri", portraitUri);
        return HttpManager.create(UserInterface.class).getRongYunToken(map);
    }

    /**
     * 登陆
     *
     * @param account
     * @param password
     * @return
     */
    public Observable<UserInfoModel> userLogin(String account, String password) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The account argument is sent under the phone key, and the body holds only these two
        // entries.
        map.put("phone", account);
        map.put("password", password);
        return HttpManager.create(UserInterface.class).userLogin(map);
    }

    /**
     * The argument order is phone, password, checkCode. findPwd below takes checkCode before the
     * new password, so callers passing positional strings must not swap them.
     */
    public Observable<BaseResultModel> registUser(String phone, String password, String checkCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("checkCode", checkCode);
        return HttpManager.create(UserInterface.class).registUser(map);
    }

    public Observable<BaseResultModel> findPwd(String phone, String checkCode, String newPwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // The new password travels under the same password key that registUser uses.
        map.put("password", newPwd);
        map.put("checkCode", checkCode);
        return HttpManager.create(UserInterface.class).findPwd(map);
    }

    /**
     * type is forwarded as given, with no check or default applied here.
     */
    public Observable<BaseResultModel> sendCheckCode(String phone, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", type);
        return HttpManager.create(UserInterface.class).sendCheckCode(map);
    }

    /**
     * The body carries only the uuid entry.
     */
    public Observable<BaseResultModel> signed(String uuid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uuid", uuid);
        return HttpManager.create(UserInterface.class).signed(map);
    }

    /**
     * pwd is sent under getMoneyPassword, alongside the uuid that identifies whose password is
     * set.
     */
    public Observable<BaseResultModel> setGetPwd(String uuid, String pwd){
        Map<String, Object> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("getMoneyPassword", pwd);
        return HttpManager.create(UserInterface.class).setGetPwd(map);
    }
}
