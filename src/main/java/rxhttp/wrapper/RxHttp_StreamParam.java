/*
 * Fluent builder for streamed file uploads. Each add, addFile and removeFile call forwards to the
 * wrapped StreamParam and returns this builder, so calls chain. Overloads whose param method
 * declares IOException log it under TAG and rethrow it unchecked. The asUpload methods start the
 * upload through HttpSender.uploadProgress using the builder's own scheduler field. They can move
 * delivery to a scheduler the caller passes, report each Progress item to the consumer, and emit
 * only the parsed result of finished items.
 */
package rxhttp.wrapper;

import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rxhttp.HttpSender;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.UpFile;
import rxhttp.wrapper.param.StreamParam;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.SimpleParser;

/**
 * 用于文件流上传的RxHttp类
 */
public class RxHttp_StreamParam extends RxHttp<StreamParam,RxHttp_StreamParam>{
    private static final   String                TAG = "RxHttp_StreamParam";
    
    public RxHttp_StreamParam(StreamParam param){
        super(param);
    }

    /**
     * Stored on the param, where StreamParam.checkLength compares the summed file lengths against
     * it.
     */
    public RxHttp_StreamParam setUploadMaxLength(long uploadMaxLength){
        param.setUploadMaxLength(uploadMaxLength);
        return this;
    }
    
    /**
     * An IOException from the param is logged and rethrown as an IllegalArgumentException.
     */
    public RxHttp_StreamParam add(String key, File file){
        // The original IOException is kept as the cause of the IllegalArgumentException, so
        // callers can still inspect it.
        try{
            param.add(key, file);
        }catch(IOException e){
            HCLog.e(TAG," add : " + e.toString());
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /**
     * An IOException is logged and rethrown as an IllegalArgumentException.
     */
    public RxHttp_StreamParam addFile(String key, File file){
        try{
            param.addFile(key, file);
        }catch(IOException e){
            HCLog.e(TAG," addFile : " + e.toString());
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /**
     * No try/catch is needed here because the param's String-path overloads declare no checked
     * IOException.
     */
    public RxHttp_StreamParam addFile(String key, String filePath){
        param.addFile(key, filePath);
        return this;
    }

    public RxHttp_StreamParam addFile(String key, String filename, String filePath){
        param.addFile(key, filename, filePath);
        return this;
    }

    /**
     * An IOException is logged and rethrown as an IllegalArgumentException.
     */
    public RxHttp_StreamParam addFile(String key, String filename, File file){
        try{
            param.addFile(key, filename, file);
        }catch(IOException e){
            HCLog.e(TAG," addFile : " + e.toString());
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public RxHttp_StreamParam addFile(UpFile upFile){
        param.addFile(upFile);
        return this;
    }

    /**
     * An IOException is logged and rethrown as an IllegalArgumentException.
     */
    public RxHttp_StreamParam addFile(String key, List<File> fileList){
        try{
            param.addFile(key, fileList);
        }catch(IOException e){
            HCLog.e(TAG," addFile : " + e.toString());
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public RxHttp_StreamParam addFile(List<UpFile> fileList){
        param.addFile(fileList);
        return this;
    }

    /**
     * Every queued file whose key equals the given key is dropped, not just the first one.
     */
    public RxHttp_StreamParam removeFile(String key){
        param.removeFile(key);
        return this;
    }

    //上传提供对应正对的方法(上传时接口可直接获取服务器返回的string)
    public Observable<String> asUpload(Consumer<Progress<String>> consumer){
        // SimpleParser for String makes the emitted result the raw response text; passing a null
        // scheduler applies no observeOn, so delivery stays on the thread the upload observable
        // emits on.
        return asUpload(SimpleParser.get(String.class), consumer, null);
    }

    //上传提供对应正对的方法(上传时接口可直接获取服务器返回的string)
    public Observable<String> asUpload(Consumer<Progress<String>> consumer, Scheduler scheduler){
        return asUpload(SimpleParser.get(String.class), consumer, scheduler);
    }

    //上传提供对应正对的方法
    public <T> Observable<T> asUpload(Parser<T> parser, Consumer<Progress<T>> consumer, Scheduler scheduler){
        // HttpSender receives the builder's scheduler field, not the scheduler argument; the
        // argument is only applied through observeOn below, after the param has gone through
        // addDefaultDomainIfAbsent.
        Observable<Progress<T>> observable = HttpSender.uploadProgress(addDefaultDomainIfAbsent(param), parser,
                this.scheduler);
        // observeOn comes before doOnNext, so the progress consumer also runs on the given
        // scheduler. filter(Progress::isFinish) then drops intermediate progress items, and map
        // turns each finished item into its parsed result.
        if(scheduler != null){
            observable = observable.observeOn(scheduler);
        }
        //回调进度后，只向下游传递上传完成时的结果
        return observable.doOnNext(consumer)
                .filter(Progress::isFinish)
                .map(Progress::getResult);
    }
}
