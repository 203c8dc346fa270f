// Replacement of the RxHttp library (not served by Maven Central), written from its callers, on OkHttp.
package rxhttp.wrapper;

import java.io.File;
import java.io.RandomAccessFile;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

import rxhttp.HttpSender;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.FormParam;
import rxhttp.wrapper.param.JsonParam;
import rxhttp.wrapper.param.Method;
import rxhttp.wrapper.param.NoBodyParam;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.param.StreamParam;
import rxhttp.wrapper.parse.DownloadFullParser;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.SimpleParser;

/**
 * Request builder: a Param plus the scheduler the call runs on. One OkHttpClient is shared by
 * all requests; like the library's default client it accepts the server's certificate as is.
 */
@SuppressWarnings("unchecked")
public class RxHttp<P extends Param<P>, R extends RxHttp<P, R>> {
    private static OkHttpClient okHttpClient = newDefaultClient();

    protected final P param;
    protected Scheduler scheduler;

    protected RxHttp(P param) {
        this.param = param;
    }

    public static RxHttp_NoBodyParam get(String url) {
        return new RxHttp_NoBodyParam(new NoBodyParam(url, Method.GET));
    }

    public static RxHttp_FormParam postForm(String url) {
        return new RxHttp_FormParam(new FormParam(url, Method.POST));
    }

    public static RxHttp_JsonParam postJson(String url) {
        return new RxHttp_JsonParam(new JsonParam(url, Method.POST));
    }

    public static RxHttp_JsonParam putJson(String url) {
        return new RxHttp_JsonParam(new JsonParam(url, Method.PUT));
    }

    public static RxHttp_StreamParam postStream(String url) {
        return new RxHttp_StreamParam(new StreamParam(url, Method.POST));
    }

    public static RxHttp_StreamParam putStream(String url) {
        return new RxHttp_StreamParam(new StreamParam(url, Method.PUT));
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Puts the interceptor on the shared client, once. */
    public static synchronized void updateInterceptor(Interceptor interceptor) {
        if (!okHttpClient.interceptors().contains(interceptor)) {
            okHttpClient = okHttpClient.newBuilder().addInterceptor(interceptor).build();
        }
    }

    private static OkHttpClient newDefaultClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS);
        try {
            X509TrustManager trustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            builder.sslSocketFactory(context.getSocketFactory(), trustManager).hostnameVerifier((host, session) -> true);
        } catch (Exception e) {
            // keeps the platform's TLS settings
        }
        return builder.build();
    }

    protected P addDefaultDomainIfAbsent(P param) {
        return param;
    }

    public R add(String key, Object value) {
        param.add(key, value);
        return (R) this;
    }

    public R addHeader(String key, String value) {
        param.addHeader(key, value);
        return (R) this;
    }

    public R setHeader(String key, String value) {
        param.setHeader(key, value);
        return (R) this;
    }

    public R subscribeOn(Scheduler scheduler) {
        this.scheduler = scheduler;
        return (R) this;
    }

    public <T> Observable<T> asParser(Parser<T> parser) {
        return HttpSender.syncFrom(addDefaultDomainIfAbsent(param), parser, scheduler);
    }

    public Observable<String> asString() {
        return asParser(SimpleParser.get(String.class));
    }

    public Observable<Response> asDownloadFull(String destPath) {
        return asParser(new DownloadFullParser(destPath));
    }

    /**
     * Downloads to destPath, resuming after offsetSize bytes; sends the percent done to the
     * consumer and returns the path.
     */
    public Observable<String> asDownload(String destPath, long offsetSize, Consumer<Progress<String>> progressConsumer) {
        Observable<String> observable = Observable.fromCallable(() -> {
            Request.Builder builder = param.buildRequest().newBuilder();
            if (offsetSize > 0) {
                builder.header("Range", "bytes=" + offsetSize + "-");
            }
            try (Response response = getOkHttpClient().newCall(builder.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new HttpStatusCodeException(response);
                }
                long start = response.code() == 206 ? offsetSize : 0;
                ResponseBody body = response.body();
                long total = start + body.contentLength();
                File file = new File(destPath);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (RandomAccessFile out = new RandomAccessFile(file, "rw"); BufferedSource source = body.source()) {
                    out.setLength(start);
                    out.seek(start);
                    byte[] buffer = new byte[8192];
                    long done = start;
                    int last = -1;
                    int n;
                    while ((n = source.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : -1;
                        if (percent != last) {
                            last = percent;
                            progressConsumer.accept(new Progress<>(percent, done, total));
                        }
                    }
                }
            }
            return destPath;
        });
        return scheduler == null ? observable : observable.subscribeOn(scheduler);
    }
}
