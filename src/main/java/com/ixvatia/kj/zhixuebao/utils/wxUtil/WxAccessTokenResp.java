package com.ixvatia.kj.zhixuebao.utils.wxUtil;

/**
 * 获取access_token的响应
 */
public interface WxAccessTokenResp {

    void onSuccess(WxAccessToken token);

    /**
     * Receives the HTTP status code of a failed request (0 when no response came) or of a response
     * whose body gave no token.
     */
    void onFailed(int errorCode);
}
