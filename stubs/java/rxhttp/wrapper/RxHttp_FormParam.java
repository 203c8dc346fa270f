// Replacement of the RxHttp library (not served by Maven Central), written from its callers, on OkHttp.
package rxhttp.wrapper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import rxhttp.HttpSender;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.param.FormParam;
import rxhttp.wrapper.parse.SimpleParser;

public class RxHttp_FormParam extends RxHttp<FormParam, RxHttp_FormParam> {
    public RxHttp_FormParam(FormParam param) {
        super(param);
    }

    public RxHttp_FormParam setMultiForm() {
        param.setMultiForm();
        return this;
    }

    public Observable<String> asUpload(Consumer<Progress<String>> consumer) {
        return HttpSender.uploadProgress(addDefaultDomainIfAbsent(param), SimpleParser.get(String.class), scheduler)
                .doOnNext(consumer)
                .filter(Progress::isFinish)
                .map(Progress::getResult);
    }
}
