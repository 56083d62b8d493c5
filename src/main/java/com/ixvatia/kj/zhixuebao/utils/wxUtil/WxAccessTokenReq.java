/*
 * Handles the text reply of a WeChat access_token request. The body is parsed as a JSON object and
 * mapped to WxAccessToken, which goes to the listener given at construction. A null parse result,
 * a JSON error in either step, or a failed request each call the listener's onFailed with the HTTP
 * status code instead.
 */
package com.ixvatia.kj.zhixuebao.utils.wxUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 向微信服务器请求access_token
 */

public class WxAccessTokenReq extends TextHttpResponseHandler {

    /**
     * May be null. Each callback checks it first, so results are then dropped.
     */
    private WxAccessTokenResp resp;

    public WxAccessTokenReq(WxAccessTokenResp resp) {
        this.resp = resp;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            JSONObject jo = JSON.parseObject(responseString);
            if (null == jo) {
                if (null != resp) {
                    resp.onFailed(statusCode);
                }
                return;
            }
            // Mapping errors are caught here and parse errors by the outer catch, and both report
            // the failure the same way.
            try {
                WxAccessToken token = JSON.toJavaObject(jo, WxAccessToken.class);
                if (null != resp) {
                    resp.onSuccess(token);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (null != resp) {
                    resp.onFailed(statusCode);
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            if (null != resp) {
                resp.onFailed(statusCode);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (null != resp) {
            resp.onFailed(statusCode);
        }
    }

}
