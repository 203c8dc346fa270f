// Replacement of the RxHttp library (not served by Maven Central), written from its callers, on OkHttp.
package rxhttp.wrapper.parse;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Response;

import rxhttp.wrapper.exception.HttpStatusCodeException;

/**
 * Takes a successful response's body as a String, or as an object read from JSON; any other status fails.
 */
public class SimpleParser<T> implements Parser<T> {
    private final Class<T> type;

    private SimpleParser(Class<T> type) {
        this.type = type;
    }

    public static <T> SimpleParser<T> get(Class<T> type) {
        return new SimpleParser<>(type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T onParse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new HttpStatusCodeException(response);
        }
        String body = response.body() == null ? "" : response.body().string();
        return type == String.class ? (T) body : new Gson().fromJson(body, type);
    }
}
