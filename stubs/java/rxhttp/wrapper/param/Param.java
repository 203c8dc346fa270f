// Replacement of the RxHttp library (not served by Maven Central), written from its callers, on OkHttp.
package rxhttp.wrapper.param;

import okhttp3.Request;

public interface Param<P extends Param<P>> {
    String getUrl();

    P add(String key, Object value);

    P addHeader(String key, String value);

    P setHeader(String key, String value);

    Request buildRequest();
}
