/*
 * Lazily built singleton holding one Retrofit for calls that need credentials. Its OkHttpClient is
 * wrapped by RetrofitUrlManager so the host can be switched at run time. An interceptor adds an
 * Authorization header to every request. Bodies are converted with Gson, and calls return RxJava
 * observables.
 */
package com.taldedor.intelligentparty3.network;

import com.taldedor.intelligentparty3.helper.RouterManager;
import com.taldedor.intelligentparty3.helper.UserHelper;

import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 普通请求：带登录凭证，域名由 RetrofitUrlManager 切换
 */
public class Http {
    private static Http instance;
    private final Retrofit retrofit;

    private Http() {
        // UserHelper is read on each request rather than when the client is built, so a login
        // after creation takes effect without rebuilding the client.
        OkHttpClient client = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder())
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", UserHelper.getAuthorization()).build()))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // BASE_URL is read only once, when the singleton is first created, so later changes to
        // that field are not seen by this Retrofit.
        retrofit = new Retrofit.Builder()
                .baseUrl(RouterManager.getInstance().BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized so that two threads calling this at the same moment cannot each build an
     * instance.
     */
    public static synchronized Http getInstance() {
        if (instance == null) {
            instance = new Http();
        }
        return instance;
    }

    public static Retrofit getRetrofit() {
        return getInstance().retrofit;
    }

    public <T> T getProxy(Class<T> service) {
        return retrofit.create(service);
    }
}
