// Replacement of the RxHttp library (not served by Maven Central), written from its callers, on OkHttp.
package rxhttp;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import okhttp3.Response;

import rxhttp.wrapper.RxHttp;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.param.FormParam;
import rxhttp.wrapper.param.IFile;
import rxhttp.wrapper.param.IUploadLengthLimit;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.parse.Parser;

/**
 * Runs a request on the shared client and parses the response.
 */
public final class HttpSender {
    private HttpSender() {
    }

    public static <T> Observable<T> syncFrom(Param<?> param, Parser<T> parser, Scheduler scheduler) {
        Observable<T> observable = Observable.fromCallable(() -> {
            try (Response response = RxHttp.getOkHttpClient().newCall(param.buildRequest()).execute()) {
                return parser.onParse(response);
            }
        });
        return scheduler == null ? observable : observable.subscribeOn(scheduler);
    }

    /** Uploads the request's body, sending each percent written and then the parsed result. */
    public static <T> Observable<Progress<T>> uploadProgress(Param<?> param, Parser<T> parser, Scheduler scheduler) {
        Observable<Progress<T>> observable = Observable.create(emitter -> {
            if (param instanceof IUploadLengthLimit) {
                ((IUploadLengthLimit) param).checkLength();
            }
            if (param instanceof IFile) {
                ((IFile<?>) param).setProgressCallback((progress, current, total) -> emitter.onNext(new Progress<>(progress, current, total)));
            } else if (param instanceof FormParam) {
                ((FormParam) param).setProgressCallback((progress, current, total) -> emitter.onNext(new Progress<>(progress, current, total)));
            }
            try (Response response = RxHttp.getOkHttpClient().newCall(param.buildRequest()).execute()) {
                T result = parser.onParse(response);
                emitter.onNext(new Progress<>(result));
                emitter.onComplete();
            }
        });
        return scheduler == null ? observable : observable.subscribeOn(scheduler);
    }
}
