// Replacement of the RxHttp library (not served by Maven Central), written from its callers, on OkHttp.
package rxhttp.wrapper.param;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rxhttp.wrapper.callback.ProgressCallback;
import rxhttp.wrapper.progress.ProgressRequestBody;

/**
 * A form body; with setMultiForm() a multipart body in which File values are sent as files.
 */
public class FormParam extends AbstractParam<FormParam> {
    private boolean multiForm;
    private ProgressCallback callback;

    public FormParam(String url, Method method) {
        super(url, method);
    }

    public FormParam setMultiForm() {
        multiForm = true;
        return this;
    }

    public FormParam setProgressCallback(ProgressCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public RequestBody getRequestBody() {
        RequestBody body;
        if (multiForm) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof File) {
                    File file = (File) value;
                    builder.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                } else {
                    builder.addFormDataPart(entry.getKey(), String.valueOf(value));
                }
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            body = builder.build();
        }
        return callback == null ? body : new ProgressRequestBody(body, callback);
    }
}
