// Replacement of the RxHttp library (not served by Maven Central), written from its callers, on OkHttp.
package rxhttp.wrapper.param;

import java.io.IOException;

public interface IUploadLengthLimit {
    void checkLength() throws IOException;
}
