/*
 * Fluent builder for JSON-body requests; setJsonParams passes the raw JSON string to the wrapped
 * param and returns itself for chaining.
 */
package rxhttp.wrapper;

import rxhttp.wrapper.param.JsonParam;

/**
 * 用于Json请求的RxHttp类
 */
public class RxHttp_JsonParam extends RxHttp<JsonParam, RxHttp_JsonParam> {

    public RxHttp_JsonParam(JsonParam param) {
        super(param);
    }

    public RxHttp_JsonParam setJsonParams(String json) {
        param.setJsonParams(json);
        return this;
    }
}
