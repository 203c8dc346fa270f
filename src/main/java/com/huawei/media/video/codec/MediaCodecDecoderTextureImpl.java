/*
 * Decodes H.264 or H.265 frames handed over from native code, using an asynchronous MediaCodec
 * that renders into a Surface backed by a SurfaceTexture owned by a dedicated GL thread. Native
 * code writes a frame into the direct buffer from getInputBuffer, calls setFrameInfo, then
 * onFrame, which copies the bytes into a FrameInfo on bufferQueue. The codec's input callback
 * drains that queue into codec buffers, and decoded frames are released to the surface.
 * onFrameAvailable then posts work to the GL thread, which latches the texture and passes the EGL
 * context handle and OES texture id back to native code. init creates the codec and starts the
 * queue thread, whose start callback configures and starts it.
 */
package com.huawei.media.video.codec;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGLSurface;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import com.huawei.media.video.JNIBridge;
import com.huawei.media.video.LogUtils;
import com.huawei.media.video.MediaCodecDecoder;
import com.huawei.media.video.gip.GLUtils;
import com.huawei.media.video.gles.EglCore;
import com.huawei.media.video.utils.RunnableQueue;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class MediaCodecDecoderTextureImpl extends MediaCodec.Callback
        implements MediaCodecDecoder, RunnableQueue.Callback, SurfaceTexture.OnFrameAvailableListener {

    /**
     * Default SurfaceTexture buffer size, used until the codec writes frames of their real size.
     */
    private static final int DEFAULT_WIDTH = 1920;
    private static final int DEFAULT_HEIGHT = 1080;

    private static String TAG = "hme_engine_java[MCDtex]";

    private static final String Model = Build.MODEL;

    //opengl
    private int oesTextureId = -1;
    private SurfaceTexture surfaceTexture = null;
    private Surface decodeSurface = null;
    private EglCore eglCore = null;
    private EGLSurface eglSurface = null;
    private RunnableQueue runnableQueue = null;

    //decode
    private MediaCodec decoder = null;
    private MediaFormat mediaFormat = null;
    /**
     * Any value other than 0 selects HEVC in init.
     */
    private int codecType = 0; // 0:H264 1:H265
    /**
     * started is set once the GL thread has started the codec. starting covers the gap from init
     * until then, so onFrame can already queue frames.
     */
    private boolean started = false;

    //JNI
    private ByteBuffer inputBuffer = null, outputBuffer = null;
    private byte[] tempBuffer = null;
    private long nativeObject = 0;
    /**
     * Describe the frame currently sitting in inputBuffer. setFrameInfo writes them and the next
     * onFrame consumes them.
     */
    private int inputDataLen = 0, isKeyFrame = 0 ,inputWidth = 0, inputHeight = 0;
    private long renderTime = 0;
    private boolean needKeyFrame = false;

    //for render
    private Map<Long, Long> timeStampMap = new ConcurrentHashMap<>();
    private final LinkedList<Integer> inputList = new LinkedList<>();

    /**
     * Filled by onFrame on the caller's thread and drained by the codec's callback thread. The
     * blocking queue makes that hand-off thread-safe.
     */
    private final LinkedBlockingQueue<FrameInfo> bufferQueue = new LinkedBlockingQueue<>();
    /**
     * Counts rejected or failed frames. Once it passes 30, onFrame asks for a keyframe.
     */
    private int stateErrorCnt = 0;

    private boolean starting = false;
    private boolean firstIndex = true;

    public MediaCodecDecoderTextureImpl() {
        LogUtils.i(TAG, "new MediaCodec Decoder TextureImpl");
    }

    @Override
    public void onRunnableQueueStart() {
        LogUtils.i(TAG, "EGL start!");

        // Runs on the queue thread. A 1x1 offscreen surface only serves to make a context current,
        // so the OES texture and later updateTexImage calls have a GL context on this thread.
        eglCore = new EglCore(null, 1);
        eglSurface = eglCore.createOffscreenSurface(1, 1);
        eglCore.makeCurrent(eglSurface);

        oesTextureId = GLUtils.createOESTexture();
        // On failure the codec is never configured. started stays false and starting stays true,
        // so onFrame keeps queueing frames that nothing decodes.
        if (oesTextureId < 0) {
            LogUtils.e(TAG, "fail to create OES texture!");
            return;
        }

        surfaceTexture = new SurfaceTexture(oesTextureId);
        surfaceTexture.setDefaultBufferSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);

        decodeSurface = new Surface(surfaceTexture);
        // Frame callbacks may arrive on another thread, so onFrameAvailable re-posts its work to
        // this queue thread.
        surfaceTexture.setOnFrameAvailableListener(this);

        int flag = 0;

        Log.i(TAG, "Model:" + Model);
        // Two listed device models get block-model configuration; every other model uses flag 0.
        if (Model.equalsIgnoreCase("HEGE-550") || Model.equalsIgnoreCase("HEGE-560")) {
            LogUtils.i(TAG, "enable fast-output-mode for hegel");
            flag = MediaCodec.CONFIGURE_FLAG_USE_BLOCK_MODEL;
        }
        /**
         * enable fast-output-mode
         */
         if (Model.equalsIgnoreCase("PLAT-760")) {
             // A vendor-specific format key, set for one model before configure reads the format.
             mediaFormat.setString("vendor.hisi.fast-output-mode","true");
             LogUtils.i(TAG,"enable fast-output-mode for plato");
         }
        // The callback was set in init, before this configure, which asynchronous mode requires.
        // Output goes to decodeSurface, not to byte buffers.
        decoder.configure(mediaFormat, decodeSurface, null, flag);
        decoder.start();

        started = true;
        starting = false;
        needKeyFrame = false;

        ((Buffer) inputBuffer).rewind();
        LogUtils.i(TAG, "EGL start success!");
    }

    @Override
    public void onRunnableQueueStop() {
        // Cleared first so onFrame stops queueing. The frame listener is detached before release,
        // so no late callback posts work that touches a released texture.
        started = false;
        surfaceTexture.setOnFrameAvailableListener(null);
        // Codec errors are swallowed here so the surface and EGL cleanup below still runs.
        try {
            decoder.stop();
            decoder.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        decoder = null;
        surfaceTexture.release();
        surfaceTexture = null;
        oesTextureId = -1;
        decodeSurface.release();
        decodeSurface = null;
        // EGL is torn down last, after the texture and surfaces that depend on its context.
        eglCore.releaseSurface(eglSurface);
        eglCore.release();
        eglSurface = null;
        eglCore = null;

        LogUtils.i(TAG, "EGL stop!");
    }

    @Override
    public void onFrameAvailable(final SurfaceTexture texture) {
        runnableQueue.runOnThread(new Runnable() {
            @Override
            public void run() {
                // Must run with the EGL context current, which is why it runs on the queue thread.
                // It latches the newest decoded frame into oesTextureId.
                surfaceTexture.updateTexImage();
                JNIBridge.provideDecodeTexture(nativeObject, eglCore.getEglContext().getNativeHandle(),
                        oesTextureId);
            }
        });
    }

    @Override
    public void onInputBufferAvailable(MediaCodec mediaCodec, int index) {
        try {
            // poll does not block. With nothing queued, the slot is handed back empty (length 0,
            // time 0), because the index is not kept anywhere for later.
            FrameInfo frame = bufferQueue.poll();
            ByteBuffer buffer = mediaCodec.getInputBuffer(index);
            if(firstIndex) {
                LogUtils.i(TAG,"first index, frame:"+frame);
                firstIndex = false;
            }
            if(frame != null && buffer != null && frame.buffer != null) {
                // put writes from position 0, matching the offset 0 passed to queueInputBuffer.
                buffer.put(frame.buffer);
                mediaCodec.queueInputBuffer(index, 0, frame.dateLen, frame.timestamp, 0);
            }else{
                mediaCodec.queueInputBuffer(index, 0, 0, 0, 0);
            }
        }
        catch (IllegalStateException e) {
            LogUtils.e(TAG, "decoder is not ready or stopped!");
        }
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec mediaCodec, int index, MediaCodec.BufferInfo bufferInfo) {
        long timestamp = bufferInfo.presentationTimeUs;

        try {
            // presentationTimeUs echoes the renderTime passed in queueInputBuffer. The lookup only
            // prunes the entry setFrameInfo added; its stored value is never read.
            Long temp = timeStampMap.get(timestamp);
            if (temp != null) {
                timeStampMap.remove(timestamp);
            } else {
                LogUtils.i(TAG, "no find timestamp " + timestamp);
            }
            // true renders the buffer to decodeSurface, which triggers onFrameAvailable.
            decoder.releaseOutputBuffer(index, true);
        } catch (Exception e) {
            LogUtils.e("MediaCodecDecoderImpl", "decode onOutputBufferAvailable failed exception = " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat mediaFormat) {
        // The real decoded size, which may differ from the maximum size given to init, is reported
        // to native code.
        int width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
        int height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
        LogUtils.i(TAG, "Decode size changed: " + width + "x" + height);
        JNIBridge.setDecodedSize(nativeObject, width, height);
    }

    @Override
    public void onError(MediaCodec mediaCodec, MediaCodec.CodecException e) {
        e.printStackTrace();
    }

    /**
     * Returns -1 if buffer allocation or codec creation fails, otherwise 0. The 2097152-byte (2
     * MiB) input buffer is where native code writes each compressed frame, so inputDataLen cannot
     * usefully exceed it.
     */
    @Override
    public int init(int codec, SurfaceView surfaceView, int maxWidth, int maxHeight, int dirType) {
        LogUtils.i("MediaCodecDecoderImpl", "Enter init. width "+maxWidth+"  height "+ maxHeight);
        try {
            inputBuffer = ByteBuffer.allocateDirect(2097152);
            // One byte only; decoded output goes through the texture, not this buffer.
            outputBuffer = ByteBuffer.allocateDirect(1);
            tempBuffer = new byte[2097152];
        }
        catch (Exception  e) {
            LogUtils.e(TAG, "Allocate failed!");
            inputBuffer = null;
            outputBuffer = null;
            tempBuffer = null;
            return -1;
        }

        inputList.clear();

        codecType = codec;
        if (codecType == 0) {
            mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, maxWidth, maxHeight);
        } else {
            mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, maxWidth, maxHeight);
        }

        try {
            if (codecType == 0) {
                decoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            } else {
                decoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "create decoder exception!");
            e.printStackTrace();
            return -1;
        }
        decoder.setCallback(this);

        // A queue left over from an earlier init is stopped and waited on (waiting(1000)) before a
        // new thread is started.
        if (runnableQueue != null) {
            runnableQueue.stopThread();
            runnableQueue.waiting(1000);
            runnableQueue = null;
        }
        runnableQueue = new RunnableQueue(this);
        runnableQueue.startThread();

        // Lets onFrame accept frames before the GL thread has configured the codec.
        starting = true;

        return 0;
    }

    @Override
    public void uninit() {
        // Stopping the queue thread runs onRunnableQueueStop, which releases the codec and GL
        // objects. The buffers and native handle are then dropped here.
        LogUtils.i(TAG, "Decoder uninit");
        if (runnableQueue != null) {
            runnableQueue.stopThread();
            runnableQueue.waiting(1000);
        }

        inputBuffer = null;
        outputBuffer = null;
        tempBuffer =null;
        mediaFormat = null;
        nativeObject = 0;

        inputList.clear();
    }

    /**
     * Records metadata for the frame native code has just written into inputBuffer. It must come
     * before onFrame. The timestamp becomes the codec presentation time, and its entry in
     * timeStampMap is pruned when matching output arrives.
     */
    @Override
    public void setFrameInfo(int len, long timestamp, int isKeyFrame, int width, int height) {
        inputDataLen = len;
        renderTime = timestamp;
        this.isKeyFrame = isKeyFrame;
        inputWidth = width;
        inputHeight = height;
        long stamp = System.currentTimeMillis();
        timeStampMap.put(renderTime, stamp);
    }

    @Override
    public void registerNativeObject(long object) {
        nativeObject = object;
    }

    /**
     * Returns 0 when a frame is queued or the decoder is not started, -1 when the frame is
     * dropped, and -100 to ask native code for a keyframe.
     */
    @Override
    public int onFrame() {
        if (!started && !starting) {
            LogUtils.i(TAG, "not start!");
            return 0;
        }
        boolean discard = false;
        // A frame is rejected when its length is zero or negative, or when either dimension is
        // zero.
        if(!(inputDataLen > 0 && inputWidth!=0 && inputHeight!=0)) {
            LogUtils.e(TAG, "input error: data length=" + inputDataLen+"frame size " + inputWidth + "x" + inputHeight);
            discard = true;
            stateErrorCnt++;
        }

        // With 31 rejected frames in a row since the last reset, the backlog is flushed and a
        // keyframe is requested.
        if(stateErrorCnt > 30) {
            LogUtils.i(TAG,"too much error, request key!");
            stateErrorCnt = 0;
            needKeyFrame = true;
            bufferQueue.clear();
        }

        // A keyframe makes the queued backlog unnecessary, so the queue is cleared and the
        // keyframe itself is still queued below.
        if(isKeyFrame == 1) {
            LogUtils.i(TAG,"recv keyframe clear buffer!");
            bufferQueue.clear();
        }

        // More than 30 pending frames (for example 31) means the codec is falling behind. A
        // non-keyframe is then dropped and a keyframe is requested. A keyframe never reaches this
        // with a backlog, because the clear above ran first.
        if(bufferQueue.size()>30) {
            LogUtils.i(TAG,"too much catch data, skip data!");
            if(isKeyFrame != 1) {
                needKeyFrame = true;
                discard = true;
            }
        }

        // A keyframe request takes priority over a plain discard. The current frame is not queued,
        // and the error counter is reset.
        if(needKeyFrame) {
            stateErrorCnt = 0;
            needKeyFrame = false;
            LogUtils.i(TAG,"request keyframe!");
            return -100;
        }

        if (discard) {
            return -1;
        }

        try {
            FrameInfo frameInfo = new FrameInfo();
            frameInfo.width = inputWidth;
            frameInfo.height = inputHeight;
            frameInfo.isKeyframe = (isKeyFrame==1);
            frameInfo.timestamp = renderTime;
            frameInfo.dateLen = inputDataLen;
            // Copies exactly inputDataLen bytes from position 0. rewind then resets the position
            // for native code's next write. If the length exceeds the buffer, get throws and the
            // catch counts it as an error.
            frameInfo.buffer = new byte[inputDataLen];
            inputBuffer.get(frameInfo.buffer);
            ((Buffer) inputBuffer).rewind();
            bufferQueue.add(frameInfo);
        } catch (Exception e) {
            stateErrorCnt++;
            e.printStackTrace();
            LogUtils.e(TAG, "Fail to add data to queue!");
        }
        return 0;
    }

    @Override
    public ByteBuffer getInputBuffer() {
        return inputBuffer;
    }

    @Override
    public ByteBuffer getOutputBuffer() {
        return outputBuffer;
    }

    /**
     * The display settings are accepted and ignored, always returning 0.
     */
    @Override
    public int setDisplayOrientation(int orientation) {
        return 0;
    }

    @Override
    public int setDisplayMirror(int rotate, int flip) {
        return 0;
    }

    @Override
    public int setDisplayMode(int mode) {
        return 0;
    }

    @Override
    public int setRenderScaleRate(float scaleRate, float x_axis_scale, float y_axis_scale) {
        return 0;
    }

    /**
     * Each frame holds its own copy of the bytes, so inputBuffer can be reused right away. dateLen
     * equals the buffer length.
     */
    public class FrameInfo {
        public int dateLen = 0;
        public long timestamp = 0;
        public boolean isKeyframe = false;
        public int width = 0;
        public int height = 0;
        public byte[] buffer = null;
    }
}
