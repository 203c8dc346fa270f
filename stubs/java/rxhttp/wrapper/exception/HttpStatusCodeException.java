// Replacement of the RxHttp library (not served by Maven Central), written from its callers, on OkHttp.
package rxhttp.wrapper.exception;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * A response whose status is not a success; keeps the status, headers and body.
 */
public class HttpStatusCodeException extends IOException {
    private final String statusCode;
    private final Headers responseHeaders;
    private final String result;

    public HttpStatusCodeException(Response response) {
        super("<" + response.code() + "> " + response.request().url());
        this.statusCode = String.valueOf(response.code());
        this.responseHeaders = response.headers();
        String body = null;
        try {
            body = response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            body = null;
        }
        this.result = body;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public Headers getResponseHeaders() {
        return responseHeaders;
    }

    public String getResult() {
        return result;
    }

    /** The server's error code from a JSON body ("error_code"), or null. */
    public String getErrorCode() {
        if (result == null) {
            return null;
        }
        try {
            return new JSONObject(result).optString("error_code", null);
        } catch (JSONException e) {
            return null;
        }
    }
}
