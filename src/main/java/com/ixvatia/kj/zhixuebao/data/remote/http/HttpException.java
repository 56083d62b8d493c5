/*
 * Unchecked exception that carries an HTTP status along with the message; from() turns any
 * throwable into one.
 */
package com.ixvatia.kj.zhixuebao.data.remote.http;

/**
 * 请求失败：code() 是 HTTP 状态码，连不上或读不懂回答时为 -1。
 */
public class HttpException extends RuntimeException {
    private final int code;

    public HttpException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int code() {
        return code;
    }

    public static HttpException from(Throwable throwable) {
        if (throwable instanceof HttpException) {
            // An HttpException is returned as it is, so wrapping twice never nests it.
            return (HttpException) throwable;
        }
        if (throwable instanceof retrofit2.HttpException) {
            retrofit2.HttpException e = (retrofit2.HttpException) throwable;
            return new HttpException(e.code(), e.message(), e);
        }
        // String.valueOf turns a null message into the text "null", so the message is never null
        // here.
        return new HttpException(-1, String.valueOf(throwable.getMessage()), throwable);
    }
}
