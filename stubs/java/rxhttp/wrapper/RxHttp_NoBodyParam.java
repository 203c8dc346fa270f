// Replacement of the RxHttp library (not served by Maven Central), written from its callers, on OkHttp.
package rxhttp.wrapper;

import rxhttp.wrapper.param.NoBodyParam;

public class RxHttp_NoBodyParam extends RxHttp<NoBodyParam, RxHttp_NoBodyParam> {
    public RxHttp_NoBodyParam(NoBodyParam param) {
        super(param);
    }
}
