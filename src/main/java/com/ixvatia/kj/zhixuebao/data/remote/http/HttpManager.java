/*
 * Builds one shared Retrofit instance, with Gson for bodies and RxJava call adapters, and creates
 * service proxies from it; HttpGetManager uses the same instance.
 */
package com.ixvatia.kj.zhixuebao.data.remote.http;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.application.MyRealApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * POST 接口（JSON 请求体）的 Retrofit；服务器地址是字符串资源 base_url。
 */
public class HttpManager {
    private static Retrofit retrofit;

    public static <T> T create(Class<T> service) {
        return retrofit().create(service);
    }

    /**
     * Synchronized so that two threads asking at the same time cannot build two instances. The
     * base URL is read from resources only on that first build and stays fixed after it.
     */
    static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(MyRealApplication.getInstance().getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
