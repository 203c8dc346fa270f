/*
 * An AspectJ aspect that, before any method annotated with CheckToken runs, installs an OkHttp
 * interceptor into RxHttp that recovers from HTTP 401 responses. The interceptor lets the request
 * proceed, and on a 401 that is not itself a retry it takes the class lock and reads the cached
 * login token. If the cached token differs from the one the request sent, it resends the request
 * with the cached token. Otherwise it asks the SDK to refresh the token and waits for a TokenState
 * event on EventBus, then resends with the new token. A CountDownLatch blocks the interceptor
 * thread until one of these paths finishes, and one-element arrays carry the retry response and a
 * success flag back to it. A thread-local flag marks retry calls so that their own 401s pass
 * straight through.
 */
package com.huawei.hwmbiz.aspect;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmbiz.eventbus.TokenState;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.RxHttp;

@Aspect
public class TokenAspect {
    static final String TAG = TokenAspect.class.getSimpleName();

    /**
     * Set only while executeRetry runs a retry call synchronously on the current thread. If that
     * call passes through tokenInterceptor again, a second 401 is returned as is instead of
     * starting another recovery.
     */
    private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<>();

    /**
     * The one instance that aspectOf hands out; it is created eagerly when the class loads.
     */
    private static final TokenAspect ajc$perSingletonInstance = new TokenAspect();

    public TokenAspect() {
    }

    public static TokenAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.huawei.hwmbiz.aspect.TokenAspect", null);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Named pointcut matching anything annotated with CheckToken; the empty body is only a handle
     * that authPoint refers to.
     */
    @Pointcut("@annotation(com.huawei.hwmbiz.aspect.CheckToken)")
    public void checkTokenBehavior() {
    }

    /**
     * Holds the interceptor in a field so that authPoint hands RxHttp the same instance each time.
     */
    private Interceptor tokenInterceptor = chain -> {
        Request request = chain.request();
        //检查TOKEN
        Response response = chain.proceed(request);
        // Only a 401 on a request that is not itself a retry triggers the retry path; every other
        // response is returned untouched.
        if ("401".equals(String.valueOf(response.code())) && !Boolean.TRUE.equals(RETRYING.get())) {
            // Only one 401 recovery runs at a time, across all requests. A later queued request
            // can find the cache already holding a newer token and just resend with it.
            synchronized (TokenAspect.class) {
                HCLog.e(TAG, "token auth failed. request url: " + request.url().encodedPath());
                // Count of one, released by whichever branch in checkToken or sendNewRequest ends
                // first; a second countDown on a released latch has no effect.
                CountDownLatch countDownLatch = new CountDownLatch(1);
                final Response[] tempResponse = new Response[1];
                boolean[] isRetryCall = checkToken(request, countDownLatch, tempResponse);
                try {
                    // Blocks this OkHttp thread until the background work releases the latch. An
                    // interrupt is only logged, and the code goes on with whatever the flags hold
                    // at that moment.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    HCLog.e(TAG, "countDownLatch await failed:" + e.toString());
                }
                // True only after a retry call has actually been executed; the retry's response
                // then replaces the 401, otherwise the original 401 is returned.
                if (isRetryCall[0]) {
                    HCLog.i(TAG, "request retry success. request url:" + request.url().encodedPath());
                    response = tempResponse[0];
                } else {
                    HCLog.i(TAG, "request retry failed. request url:" + request.url().encodedPath());
                }
            }
        }
        return response;
    };

    /**
     * Needs an Application from the current top Activity to reach LoginInfoCache. With no
     * Activity, the latch is released at once and the returned flag stays false, so the caller
     * keeps the 401. atomicString records the cached token so the refresh handler can compare
     * against it.
     */
    private boolean[] checkToken(Request request, CountDownLatch countDownLatch, Response[] tempResponse) {
        String[] atomicString = new String[1];
        boolean[] isRetryCall = {false};
        Activity topActivity = HCActivityManager.getInstance().getCurActivity();
        if (topActivity != null) {
            sendNewRequest(request, countDownLatch, tempResponse, atomicString, isRetryCall, topActivity.getApplication());
        } else {
            countDownLatch.countDown();
        }
        return isRetryCall;
    }

    /**
     * Reads the cached token on the sub-thread scheduler. Every result comes back through the
     * shared arrays and the latch rather than the returned Disposable, which checkToken ignores.
     */
    private Disposable sendNewRequest(Request request, CountDownLatch countDownLatch, Response[] tempResponse,
                                      String[] atomicString, boolean[] isRetryCall, Application application) {
        return LoginInfoCache.getInstance(application).getTokenBlock()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(latestToken -> {
                    atomicString[0] = latestToken;
                    boolean[] isXAuthToken = {false};
                    Request[] newRequest = new Request[1];

                    // Requests that carry neither token header are not retried; the else branch
                    // below just releases the latch.
                    if (request.header("X-Auth-Token") != null || request.header("X-Access-Token") != null) {
                        String oldRequestToken = getOldRequestToken(request, isXAuthToken);
                        // A mismatch means the token was already replaced after this request was
                        // sent. For example, if the request sent "A" and the cache now holds "B",
                        // it resends with "B" and skips the refresh.
                        if (!latestToken.equals(oldRequestToken)) {
                            HCLog.w(TAG, "request retry. request url: " + request.url().encodedPath());
                            getNewRequest(request, latestToken, isXAuthToken, newRequest);

                            // Runs synchronously on the subscribing thread through executeRetry,
                            // so a 401 from this retry is not handled again.
                            Call call1 = RxHttp.getOkHttpClient().newCall(newRequest[0]);
                            tempResponse[0] = executeRetry(call1);
                            isRetryCall[0] = true;
                            countDownLatch.countDown();
                        } else {
                            HCLog.i(TAG, "token was invalid. refresh token. old token: " + StringUtil.formatString(oldRequestToken));
                            //如果token还是旧的，则去刷新token
                            Object objects = new Object() {
                                @Subscribe(threadMode = ThreadMode.MAIN)
                                public void subscriberTokenState(TokenState tokenState) throws IOException {
                                    String refreshToken = null;
                                    if (tokenState != null) {
                                        refreshToken = tokenState.getToken();
                                    }
                                    EventBus.getDefault().unregister(this);
                                    // Retries only with a non-empty refreshed token that differs
                                    // from the cached token read earlier; an equal or empty token
                                    // releases the latch without a retry.
                                    if (!TextUtils.isEmpty(refreshToken) && !refreshToken.equals(atomicString[0])) {
                                        // 判断刷新token是否不同、不为空
                                        Disposable disposable = Observable.just(refreshToken).subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule()).subscribe(refreshedToken -> {
                                            HCLog.i(TAG, "request with refreshedToken, url: " + request.url().encodedPath());
                                            getNewRequest(request, refreshedToken, isXAuthToken, newRequest);
                                            Call call = RxHttp.getOkHttpClient().newCall(newRequest[0]);
                                            tempResponse[0] = executeRetry(call);
                                            isRetryCall[0] = true;
                                            // 同步结果
                                            countDownLatch.countDown();
                                        }, error -> {
                                            HCLog.e(TAG, error.toString());
                                            countDownLatch.countDown();
                                        });
                                    } else {
                                        countDownLatch.countDown();
                                    }
                                }
                            };

                            // Registered before refreshAccessToken is called, so a TokenState
                            // posted during the refresh reaches this subscriber.
                            EventBus.getDefault().register(objects);
                            int retSdk = SDK.getLoginApi().refreshAccessToken();
                            // A non-zero return means the SDK did not start a refresh; the latch
                            // is released so the interceptor returns the original 401.
                            if (retSdk != 0) {
                                HCLog.i(TAG, "only allow to refresh once in 20s");
                                countDownLatch.countDown();
                            }
                        }
                    } else {
                        countDownLatch.countDown();
                    }
                }, error -> {
                    // Any failure reading the token, or an exception thrown by the success handler
                    // such as an IOException from the retry, ends here and releases the latch.
                    HCLog.e(TAG, error.toString());
                    countDownLatch.countDown();
                });
    }

    /**
     * When both headers are present, X-Auth-Token wins. isXAuthToken records which header was read
     * so that getNewRequest rewrites that same header.
     */
    private String getOldRequestToken(Request request, boolean[] isXAuthToken) {
        String oldRequestToken;
        if (request.header("X-Auth-Token") == null) {
            oldRequestToken = request.header("X-Access-Token");
        } else {
            isXAuthToken[0] = true;
            oldRequestToken = request.header("X-Auth-Token");
        }
        return oldRequestToken;
    }

    /**
     * Copies the request and replaces the value of just one token header, chosen by isXAuthToken.
     * The result goes back through newRequest[0].
     */
    final void getNewRequest(Request request, String latestToken, boolean[] isXAuthToken, Request[] newRequest) {
        if (isXAuthToken[0]) {
            newRequest[0] = request.newBuilder().header("X-Auth-Token", latestToken).build();
        } else {
            newRequest[0] = request.newBuilder().header("X-Access-Token", latestToken).build();
        }
    }

    /**
     * Clears the flag in finally, even when execute() throws, so later requests on the same pooled
     * thread get normal 401 handling.
     */
    private static Response executeRetry(Call retryCall) throws IOException {
        RETRYING.set(Boolean.TRUE);
        try {
            return retryCall.execute();
        } finally {
            RETRYING.remove();
        }
    }

    /**
     * Runs before each CheckToken-annotated join point and passes the same interceptor instance to
     * RxHttp every time.
     */
    @Before("checkTokenBehavior()")
    public void authPoint(JoinPoint joinPoint) {
        RxHttp.updateInterceptor(tokenInterceptor);
    }
}
