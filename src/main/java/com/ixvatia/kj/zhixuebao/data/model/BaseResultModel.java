package com.ixvatia.kj.zhixuebao.data.model;

/**
 * Common reply: code is read as text ("200" is success), msg is the server's message or payload.
 */
public class BaseResultModel {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
