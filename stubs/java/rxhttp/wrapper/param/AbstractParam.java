// Replacement of the RxHttp library (not served by Maven Central), written from its callers, on OkHttp.
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * URL, method, headers and key-value parameters of one request; subclasses give the body.
 */
@SuppressWarnings("unchecked")
public abstract class AbstractParam<P extends Param<P>> implements Param<P> {
    protected final Map<String, Object> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private String url;
    private final Method method;

    public AbstractParam(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    @Override
    public P add(String key, Object value) {
        params.put(key, value);
        return (P) this;
    }

    @Override
    public P addHeader(String key, String value) {
        headers.add(key, value == null ? "" : value);
        return (P) this;
    }

    @Override
    public P setHeader(String key, String value) {
        headers.set(key, value == null ? "" : value);
        return (P) this;
    }

    public String getHeader(String key) {
        return headers.get(key);
    }

    /** Body of the request; null for a request that sends its parameters in the URL. */
    public abstract RequestBody getRequestBody();

    protected HttpUrl getHttpUrl() {
        return HttpUrl.get(url);
    }

    @Override
    public Request buildRequest() {
        RequestBody body = getRequestBody();
        if (body == null && method != Method.GET) {
            body = RequestBody.create(null, new byte[0]);
        }
        return new Request.Builder().url(getHttpUrl()).headers(headers.build()).method(method.name(), body).build();
    }
}
