/*
 * Holds the files for a streamed upload and builds its request body. Files accumulate in mFileList
 * through addFile, which creates the list on first use, and leave through removeFile.
 * getRequestBody turns the list into a stream body via BuildUtil and wraps it in
 * ProgressRequestBody when a callback was set. checkLength sums the file lengths and rejects the
 * request when the total exceeds uploadMaxLength, which defaults to Integer.MAX_VALUE.
 */
package rxhttp.wrapper.param;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.RequestBody;

import rxhttp.wrapper.callback.ProgressCallback;
import rxhttp.wrapper.entity.UpFile;
import rxhttp.wrapper.progress.ProgressRequestBody;
import rxhttp.wrapper.utils.BuildUtil;

/**
 * 文件流上传类
 */
public class StreamParam extends AbstractParam<StreamParam> implements IUploadLengthLimit, IFile<StreamParam>{
    protected ProgressCallback mCallback;
    protected List<UpFile>     mFileList;

    public StreamParam(String url, Method method){
        super(url, method);
    }
    
    @Override
    public final StreamParam setProgressCallback(ProgressCallback callback){
        this.mCallback = callback;
        return this;
    }
    
    /**
     * 构造文件流请求体，若设置了ProgressCallback，则用ProgressRequestBody包装
     */
    @Override
    public RequestBody getRequestBody(){
        // With no files the request has no body (null), including when the list exists but
        // removals have emptied it.
        if(!hasFile()){
            return null;
        }
        RequestBody body = BuildUtil.buildStreamRequestBody(this, mFileList);
        // The null check on body means ProgressRequestBody is never built around a null body, even
        // if BuildUtil returns null.
        if(mCallback != null && body != null){
            return new ProgressRequestBody(body, mCallback);
        }
        return body;
    }

    @Override
    public StreamParam addFile(UpFile upFile){
        // Duplicate keys are allowed, because each call simply appends; null entries are not
        // rejected here.
        List<UpFile> fileList = mFileList;
        if(fileList == null){
            fileList = new ArrayList<>();
            mFileList = fileList;
        }
        fileList.add(upFile);
        return this;
    }

    @Override
    public StreamParam removeFile(String key){
        List<UpFile> fileList = mFileList;
        if(fileList != null && key != null){
            // Iterator.remove deletes entries during the loop without a
            // ConcurrentModificationException; if two files are both queued under "img", both are
            // removed. A null key or a list that was never created leaves everything unchanged.
            Iterator<UpFile> i = fileList.iterator();
            while(i.hasNext()){
                final UpFile upFile = i.next();
                if(key.equals(upFile.getKey())){
                    i.remove();
                }
            }
        }
        return this;
    }

    private boolean hasFile(){
        List<UpFile> fileList = mFileList;
        return fileList != null && fileList.size() > 0;
    }
    //获得整个list的文件总长度，便于检查
    private long getTotalFileLength(){
        long totalFileLength = 0;
        List<UpFile> fileList = mFileList;
        if(fileList == null){
            return totalFileLength;
        }
        for(UpFile upFile : fileList){
            if(upFile == null){
                continue;
            }
            // Null entries are skipped and lengths are summed as long; for example, files of 3 and
            // 5 bytes give 8.
            totalFileLength += upFile.length();
        }
        return totalFileLength;
    }

    /**
     * The default cap is Integer.MAX_VALUE bytes (about 2 GiB), even though the field and setter
     * take a long.
     */
    private long uploadMaxLength = Integer.MAX_VALUE;

    @Override
    public StreamParam setUploadMaxLength(long maxLength){
        this.uploadMaxLength = maxLength;
        return this;
    }

    @Override
    public void checkLength() throws IOException{
        //总的尺寸不能大于uploadMaxLength
        final long totalFileLength = getTotalFileLength();
        // Only a total strictly greater than the cap fails. With a cap of 100, files of 60 and 40
        // pass, while 60 and 41 throw.
        if(totalFileLength > uploadMaxLength){
            throw new IOException("The current total file length is " + totalFileLength + " byte, this length "
                    + "cannot be greater than " + uploadMaxLength + " byte");
        }
    }
}
