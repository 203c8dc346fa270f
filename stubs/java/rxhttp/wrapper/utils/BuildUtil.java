// Replacement of the RxHttp library (not served by Maven Central), written from its callers, on OkHttp.
package rxhttp.wrapper.utils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rxhttp.wrapper.entity.UpFile;
import rxhttp.wrapper.param.AbstractParam;

public class BuildUtil {
    /** A stream body is the raw bytes of the (first) file, typed by the request's Content-Type header. */
    public static RequestBody buildStreamRequestBody(AbstractParam<?> param, List<UpFile> fileList) {
        if (fileList == null || fileList.isEmpty()) {
            return null;
        }
        String type = param.getHeader("Content-Type");
        MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
        return RequestBody.create(mediaType, new File(fileList.get(0).getValue()));
    }
}
