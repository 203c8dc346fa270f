// Replacement of the RxHttp library (not served by Maven Central), written from its callers, on OkHttp.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A JSON body: the given JSON text, or else the added parameters as one JSON object.
 */
public class JsonParam extends AbstractParam<JsonParam> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private String json;

    public JsonParam(String url, Method method) {
        super(url, method);
    }

    public JsonParam setJsonParams(String json) {
        this.json = json;
        return this;
    }

    @Override
    public RequestBody getRequestBody() {
        return RequestBody.create(JSON, json != null ? json : new Gson().toJson(params));
    }
}
