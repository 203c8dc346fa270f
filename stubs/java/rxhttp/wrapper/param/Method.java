// Replacement of the RxHttp library (not served by Maven Central), written from its callers, on OkHttp.
package rxhttp.wrapper.param;

public enum Method {
    GET, POST, PUT
}
