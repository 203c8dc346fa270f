/*
 * Request body that streams an InputStream to OkHttp with a media type chosen by the caller.
 * create is the only way to build one. writeTo copies the whole stream into the sink through an
 * Okio source and closes that source afterwards, even when the copy fails.
 */
package rxhttp.wrapper.progress;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class InputStreamRequestBody extends RequestBody{
    private InputStream mInputStream;
    private MediaType   mediaType;

    public static RequestBody create(final MediaType mediaType, final InputStream inputStream){
        return new InputStreamRequestBody(inputStream, mediaType);
    }

    private InputStreamRequestBody(final InputStream inputStream, final MediaType type){
        this.mInputStream = inputStream;
        this.mediaType = type;
    }

    @Override
    public MediaType contentType(){
        return mediaType;
    }

    @Override
    public long contentLength() throws IOException{
        // The full length of a stream is not known in advance, so it is reported as unknown (-1).
        return -1;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException{
        // A null sink writes nothing and leaves the stream unread.
        if(null == bufferedSink){
            return;
        }
        Source source = null;
        try{
            // The stream can be read only once; closing the Okio source also closes mInputStream,
            // so a second writeTo cannot resend the data.
            source = Okio.source(mInputStream);
            bufferedSink.writeAll(source);
        }finally{
            Util.closeQuietly(source);
        }
    }

}
