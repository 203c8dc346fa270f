/*
 * Singleton Retrofit for calls sent without an Authorization header. Its client is still wrapped
 * by RetrofitUrlManager, but it keeps OkHttp's default timeouts instead of the 15 and 30 seconds
 * that Http sets. Like Http, it reads BASE_URL only on first creation and builds under a lock.
 */
package com.taldedor.intelligentparty3.network;

import com.taldedor.intelligentparty3.helper.RouterManager;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 不带登录凭证的请求（服务器列表、版本更新）
 */
public class HttpGet {
    private static HttpGet instance;
    private final Retrofit retrofit;

    private HttpGet() {
        retrofit = new Retrofit.Builder()
                .baseUrl(RouterManager.getInstance().BASE_URL)
                .client(RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static synchronized HttpGet getInstance() {
        if (instance == null) {
            instance = new HttpGet();
        }
        return instance;
    }

    public <T> T getProxy(Class<T> service) {
        return retrofit.create(service);
    }
}
