package com.ixvatia.kj.zhixuebao.data.remote.http;

/**
 * GET 接口（查询参数）的 Retrofit，与 HttpManager 用同一个服务器。
 */
public class HttpGetManager {
    public static <T> T create(Class<T> service) {
        return HttpManager.retrofit().create(service);
    }
}
