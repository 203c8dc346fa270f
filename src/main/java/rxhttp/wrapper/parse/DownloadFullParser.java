/*
 * Parses a download response by checking its status, writing the body to the destination path, and
 * returning the response itself.
 */
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Response;
import okhttp3.ResponseBody;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.utils.IOUtil;
import rxhttp.wrapper.utils.LogUtil;

/**
 * 数据下载，将响应体写入mDestPath
 */
public class DownloadFullParser implements Parser<Response>{
    private String mDestPath;

    public DownloadFullParser(String destPath){
        this.mDestPath = destPath;
    }

    @Override
    public Response onParse(Response response) throws IOException{
        // A null response yields null rather than an exception.
        if(response == null){
            return null;
        }
        ResponseBody body = response.body();
        //rcode非2xx或3xx不通过,抛出错误
        if(response.code() < HttpURLConnection.HTTP_OK || response.code() >= HttpURLConnection.HTTP_BAD_REQUEST){
            throw new HttpStatusCodeException(response);
        }
        LogUtil.log(response, mDestPath);
        // The file is written only for 200 and 206 responses. Other accepted responses
        // leave mDestPath untouched.
        boolean isRange = response.header("Content-Range") != null;
        //用response流写入文件
        if(response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_PARTIAL){
            // isRange tells IOUtil.write whether the response carried a Content-Range header.
            IOUtil.write(body.byteStream(), mDestPath, isRange);
        }
        return response;
    }
}
