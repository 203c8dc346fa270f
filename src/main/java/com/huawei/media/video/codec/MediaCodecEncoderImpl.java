/*
 * Wraps an Android MediaCodec as an asynchronous H.264 or H.265 encoder for a native caller
 * identified by a handle. Input arrives in one of two modes: raw YUV bytes that the caller writes
 * into a shared direct buffer, or GL textures that a private looper thread draws onto the codec's
 * input surface. Encoded output is collected in a second direct buffer inside the codec's output
 * callback and handed to native code through JNIBridge together with its length and key-frame
 * flag. The expected order is init (or reinit) first, then setFrameInfo followed by onFrame or
 * onTextureMsg for each frame, and finally uninit. Three locks guard the state that the codec
 * callback thread, the draw thread and the caller's thread share.
 */
package com.huawei.media.video.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.huawei.media.video.JNIBridge;
import com.huawei.media.video.LogUtils;
import com.huawei.media.video.MediaCodecEncoder;
import com.huawei.media.video.gip.GLUtils;
import com.huawei.media.video.gles.EglCore;
import com.huawei.media.video.gles.GLDrawerImpl;
import com.huawei.media.video.gles.GlUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public class MediaCodecEncoderImpl implements MediaCodecEncoder {
    private static final String TAG = "hme_engine_java[MCE]";

    private MediaCodec encoder = null;
    private MediaFormat mediaFormat = null;
    private ByteBuffer yuvBuffer = null;
    private ByteBuffer streamBuffer = null;
    private Surface mInputSurface = null;
    private boolean started = false;

    /**
     * Opaque handle received in init and passed back unchanged with every encoded unit delivered
     * to native code.
     */
    private long lnativeObject = 0;
    /**
     * dataLength, renderTime and encKeyFrame are set by setFrameInfo and read by the next onFrame
     * or onTextureMsg, so setFrameInfo must come before each of those calls.
     */
    private int dataLength;
    private long renderTime;
    private int encKeyFrame;
    /**
     * Staging array the same size as yuvBuffer; onFrame copies the caller's bytes here before it
     * takes listLock.
     */
    private byte[] tempBufPlay = null;
    /**
     * Input buffer indices that the codec has released in stream mode, in arrival order; the codec
     * callback thread and onFrame share it under listLock.
     */
    private LinkedList<Integer> indexList = null;
    private ReentrantLock listLock = new ReentrantLock();
    /**
     * Held by the output callback and by destroyResource, so a callback never uses a codec that is
     * being stopped or released.
     */
    private ReentrantLock encoderLock = new ReentrantLock();

    /**
     * Frame size read from the output format of the latest key frame and reported with every later
     * unit; it stays 0 until the first key frame arrives.
     */
    private int encodeWidth = 0;
    private int encodeHeight = 0;

    private enum EncType {
        TYPE_H264,
        TYPE_H265,
    };

    private enum DataType {
        DATA_STREAM,
        DATA_TEXTURE,
    };

    private EncType mType = EncType.TYPE_H265;
    private int mWidth = 0;
    private int mHeight = 0;
    private int mBitRate = 0;
    private int mFPS = 0;
    private int mProfile = 0;
    private int mCodePNum = 0;
    private DataType mDataType = DataType.DATA_STREAM;
    /**
     * Color format chosen by getSupportColorFormat for stream mode; -1 means no match, and
     * encoderCreateVideoFormat then refuses to build a format.
     */
    private int mSupportColorFormat = -1;

    // set for DATA_TEXTURE type
    private int[] inputTex = new int[]{-1, -1, -1};
    /**
     * Direct buffers that processNV21 reuses for the two chroma planes; each is reallocated only
     * when mWidth*mHeight/4 no longer matches its capacity.
     */
    private ByteBuffer uBuffer = null;
    private ByteBuffer vBuffer = null;
    private EglCore eglCore = null;
    private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;
    private GLDrawerImpl mDrawer = null;
    /**
     * Lets processNV21 bind eglCore to mEGLSurface on its first call only.
     */
    private boolean isMakeCurrent = false;
    private DrawThread mDrawerThread = null;
    /**
     * Guards mDrawerThread against a concurrent swap by destroyResource, reinit_texture and
     * onTextureMsg.
     */
    private ReentrantLock textureLock = new ReentrantLock();

    public MediaCodecEncoderImpl() {
        LogUtils.i(TAG, "construct MediaCodec Encoder.");
    }

    @Override
    public ByteBuffer getInputBuffer() {
        return yuvBuffer;
    }

    @Override
    public ByteBuffer getOutputBuffer() {
        return streamBuffer;
    }

    @Override
    public int init(long nativeObject, int encType, int width, int height,
                    int bitRate, int fps, int profile, int codecPNum, int dataType) {
        LogUtils.i(TAG, "Enter init. width " + width + "  height " + height + " bitrate "
                + bitRate + " fps " + fps + " profile " + profile + " pNum " + codecPNum
                + " type " + encType + " dataType " + dataType);
        // A second init on a running encoder is a no-op that reports success; reinit is the way to
        // change parameters.
        if (started) {
            return 0;
        }
        lnativeObject = nativeObject;

        // Each of the steps below returns early with a negative code and leaves started false, so
        // onFrame and onTextureMsg keep ignoring frames.
        int ret = setParams(encType, width, height, bitRate, fps, profile, codecPNum, dataType);
        if (ret < 0) {
            return ret;
        }

        ret = encoderAllocateBuffer();
        if (ret < 0) {
            return ret;
        }

        indexList = new LinkedList<>();
        // streamBuffer accumulates bytes from its current position, so it must start at 0 before
        // the first output callback.
        streamBuffer.rewind();

        ret = encoderCreateVideoFormat(codecPNum);
        if (ret < 0) {
            return ret;
        }
        LogUtils.i(TAG, "encoderCreateVideoFormat success...");
        // The callback has to be installed before configure so that MediaCodec runs in
        // asynchronous mode and reports buffers through it.
        addAsyncCallback();

        LogUtils.i(TAG, "addAsyncCallback success...");
        encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        LogUtils.i(TAG, "configure flag encode success");

        if (mDataType == DataType.DATA_TEXTURE) {
            // Surface input must be created after configure and before start; the draw thread
            // needs the surface and must have its handler ready before frames are posted.
            mInputSurface = encoder.createInputSurface();
            mDrawerThread = new DrawThread(mInputSurface);
            mDrawerThread.start();
            mDrawerThread.waitUntilReady();
            LogUtils.i(TAG, "DrawThread start success");
        }

        encoder.start();
        LogUtils.i(TAG, "encoder start success");
        started = true;

        return 0;
    }

    public void destroyResource() {
        // started is cleared under encoderLock, and encoder is set to null here; that null is what
        // both codec callbacks check before they use the codec.
        encoderLock.lock();
        started = false;
        try {
            if (encoder != null) {
                encoder.stop();
                encoder.release();
                encoder = null;
            }
            if (mInputSurface != null) {
                mInputSurface.release();
                mInputSurface = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "mediacodec resource be destroyed illegally!");
        } finally {
            encoderLock.unlock();
        }

        // Stream mode never creates a draw thread, so teardown ends here.
        if (mDrawerThread == null) {
            return;
        }

        LogUtils.e(TAG, " destroyThread start");

        // Holding textureLock keeps onTextureMsg from posting frames while the thread is told to
        // quit and joined.
        textureLock.lock();
        try {
            TextureToSurfaceHandler mHandler = mDrawerThread.getHandler();
            if (mHandler != null) {
                mHandler.sendShutdown();
                try {
                    // The join returns only after the thread's run has called releaseGl, so the
                    // thread's EGL surface and context are gone before mDrawerThread is cleared.
                    mDrawerThread.join();
                } catch (InterruptedException ie) {
                    throw new RuntimeException("join was interrupted", ie);
                } finally {
                    LogUtils.e(TAG, " destroyThread end");
                }
            }
        } finally {
            textureLock.unlock();
        }
        mDrawerThread = null;
    }

    @Override
    public int reinit(int encType, int width, int height, int bitRate, int fps, int profile,
                      int codecPNum, int dataType) {
        LogUtils.i(TAG, "Enter reinit. width " + width + "  height " + height + " bitrate "
                + bitRate + " fps " + fps + " profile " + profile + " pNum " + codecPNum
                + " dataType " + dataType);

        // Parameters are checked before the running encoder is torn down, so a bad encType or
        // dataType returns -1 and the current session keeps running.
        int ret = setParams(encType, width, height, bitRate, fps, profile, codecPNum, dataType);
        if (ret < 0) {
            return ret;
        }

        // The old codec, surface and draw thread are released first; encoderCreateVideoFormat then
        // creates a new codec in the encoder field.
        destroyResource();

        ret = encoderCreateVideoFormat(codecPNum);
        if (ret < 0) {
            return ret;
        }

        // configure, createInputSurface and start can throw on unsupported settings; any exception
        // here leaves started false and returns -1.
        try {
            addAsyncCallback();
            encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            if (mDataType == DataType.DATA_TEXTURE) {
                reinit_texture();
            } else {
                reinit_stream();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "configure or start failed");
            started = false;
            e.printStackTrace();
            return -1;
        }
        started = true;

        return 0;
    }

    private void reinit_stream() {
        // The format is no longer needed once the codec is configured; encoderCreateVideoFormat
        // builds a new one on the next reinit.
        mediaFormat = null;
        listLock.lock();
        try {
            // Indices queued by the released codec are meaningless to the new one, so they are
            // dropped before start lets new callbacks arrive.
            indexList.clear();
        } finally {
            listLock.unlock();
        }
        streamBuffer.rewind();

        encoder.start();
        yuvBuffer.rewind();
    }

    private void reinit_texture() {
        streamBuffer.rewind();

        // As in init, the input surface is created between configure and start, and the new draw
        // thread binds to it.
        mInputSurface = encoder.createInputSurface();
        encoder.start();

        LogUtils.e(TAG, "reinit DrawThread start");

        textureLock.lock();
        try {
            mDrawerThread = new DrawThread(mInputSurface);
            mDrawerThread.start();
            mDrawerThread.waitUntilReady();
        } finally {
            textureLock.unlock();
        }

        LogUtils.i(TAG, "reinit DrawThread start success");
    }

    @Override
    public void uninit() {
        LogUtils.i(TAG, "Enter uninit");
        destroyResource();
    }

    public void addAsyncCallback() {
        LogUtils.i(TAG, "Enter addAsyncCallback.");
        encoder.setCallback(new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                // In texture mode the codec takes input from its surface, so its input buffers are
                // never queued for onFrame.
                if (mDataType != DataType.DATA_STREAM) {
                    return;
                }
                listLock.lock();
                try {
                    // Once destroyResource has cleared encoder, late callbacks from the old codec
                    // add no indices.
                    if (encoder != null) {
                        indexList.add(index);
                    }
                } finally {
                    listLock.unlock();
                }
            }

            @Override
            public void onOutputBufferAvailable(
                    MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                encoderLock.lock();
                try {
                    if (encoder == null) {
                        return;
                    }
                    ByteBuffer outputBuffer = encoder.getOutputBuffer(index);
                    // Codec configuration data is copied into streamBuffer without a rewind or
                    // delivery, so it ends up in front of the next frame's bytes in the same
                    // delivered unit.
                    if (info.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                        LogUtils.d(TAG, "outputBuffer is BUFFER_FLAG_CODEC_CONFIG...");
                        streamBuffer.put(outputBuffer);
                        encoder.releaseOutputBuffer(index, false);
                        return;
                    }

                    boolean isKeyframe = false;
                    if (info.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
                        LogUtils.d(TAG, "outputBuffer isKeyFrame...");
                        // 获取format 从中获取width和height
                        {
                            // The width and height come from the format that belongs to this
                            // output buffer index and are cached for the units that follow.
                            MediaFormat format = encoder.getOutputFormat(index);
                            encodeWidth = format.getInteger("width");
                            encodeHeight = format.getInteger("height");
                        }

                        isKeyframe = true;
                    }
                    // A unit larger than the space left in streamBuffer (2 MiB, less any codec
                    // config already stored) makes put throw; the catch below logs it.
                    streamBuffer.put(outputBuffer);
                    encoder.releaseOutputBuffer(index, false);

                    // The length passed is the buffer position, that is, the bytes written since
                    // the last rewind (config data included when it was pending).
                    JNIBridge.provideEncodedStream(lnativeObject, encodeWidth, encodeHeight,
                            streamBuffer.position(), isKeyframe);
                    // Rewinding sets the position back to 0 for the next unit; the limit was never
                    // moved, so the full capacity stays writable.
                    streamBuffer.rewind();
                } catch (Exception e) {
                    LogUtils.e(TAG, "configure or start failed");
                    e.printStackTrace();
                } finally {
                    encoderLock.unlock();
                }
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                e.printStackTrace();
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            }
        });
    }

    @Override
    public void setRate(int bitRate, int frameRate) {
        Bundle param = new Bundle();
        // The codec expects bits per second, so the value is scaled by 1000; for example, 2000
        // becomes 2,000,000.
        param.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitRate * 1000);
        encoder.setParameters(param);
    }

    @Override
    public void setFrameInfo(int dataLength, long renderTime, int encKeyFrame) {
        // Only stores the values; a nonzero encKeyFrame asks for a sync frame on every later
        // onFrame or onTextureMsg call until setFrameInfo clears it.
        this.dataLength = dataLength;
        this.renderTime = renderTime;
        this.encKeyFrame = encKeyFrame;
    }

    @Override
    public int onTextureMsg(long contextId, int tex) {
        if (!started) {
            LogUtils.i(TAG, "onTextureMsg not start yet");
            return 0;
        }

        // The sync-frame request is sent to the codec before the frame is posted, so it applies to
        // a frame that has not been encoded yet.
        if (encKeyFrame != 0) {
            LogUtils.i(TAG, "onFrame enc key frame");
            Bundle param = new Bundle();
            param.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            encoder.setParameters(param);
        }

        // The texture is not drawn here; it is posted to the draw thread's looper together with
        // mWidth, mHeight and renderTime, and drawing happens later on that thread.
        textureLock.lock();
        try {
            if (mDrawerThread != null) {
                TextureToSurfaceHandler handler = mDrawerThread.getHandler();
                if (handler != null) {
                    handler.sendDoFrame(contextId, tex, mWidth, mHeight, renderTime);
                }
                // Returns 0 whenever the draw thread exists, even when its handler is still null
                // and nothing is posted; -1 only when no draw thread exists.
                return 0;
            } else {
                LogUtils.e(TAG, "onTextureMsg mDrawerThread is null...");
            }
        } finally {
            textureLock.unlock();
        }
        return -1;
    }

    @Override
    public int onFrame() {
        if (!started) {
            LogUtils.d(TAG, "onFrame not start yet");
            return 0;
        }

        if (encKeyFrame != 0) {
            LogUtils.d(TAG, "onFrame enc key frame");
            Bundle param = new Bundle();
            param.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            encoder.setParameters(param);
        }

        // Copies dataLength bytes from the start of the caller's buffer, so dataLength must not
        // exceed the 4147200-byte allocation; the rewind readies yuvBuffer for the next write.
        yuvBuffer.get(tempBufPlay, 0, dataLength);
        yuvBuffer.rewind();

        ByteBuffer inputBuffer = null;
        listLock.lock();
        try {
            // Takes input indices in arrival order and queues the frame into the first one that
            // works; an index whose buffer throws is discarded and the next is tried.
            while (indexList.size() > 0) {
                int inputIndex = indexList.remove();
                try {
                    inputBuffer = encoder.getInputBuffer(inputIndex);
                    inputBuffer.clear();
                    inputBuffer.put(tempBufPlay, 0, dataLength);
                    // The frame is queued with renderTime as its presentation timestamp and with
                    // no flags.
                    encoder.queueInputBuffer(inputIndex, 0, dataLength, renderTime, 0);
                    return 0;
                } catch (IllegalStateException e) {
                    LogUtils.e("MediaCodecEncoderImpl", "onFrame catch exception");
                    // Returns -1 only when a failure used up the last index; if no index was
                    // available to begin with, the frame is dropped and 0 is returned.
                    if (indexList.size() <= 0) {
                        LogUtils.e("MediaCodecEncoderImpl", "onFrame indexList is empty");
                        return -1;
                    }
                }
            }
        } finally {
            listLock.unlock();
        }
        return 0;
    }

    public int encoderAllocateBuffer() {
        try {
            if (mDataType == DataType.DATA_STREAM) {
                // Only stream mode needs the caller-facing YUV buffer and its staging copy;
                // texture mode allocates just the output buffer.
                yuvBuffer = ByteBuffer.allocateDirect(4147200);
                tempBufPlay = new byte[4147200];
                yuvBuffer.rewind();
            }
            // A single 2 MiB output buffer holds one encoded unit at a time, plus any codec config
            // data waiting in front of it.
            streamBuffer = ByteBuffer.allocateDirect(2 * 1024 * 1024);
        } catch (Exception e) {
            LogUtils.e(TAG, "Allocate buffer failed");
            yuvBuffer = null;
            tempBufPlay = null;
            return -1;
        }
        return 0;
    }

    public int setParams(int encType, int width, int height, int bitRate, int fps,
                         int profile, int pNum, int dataType) {
        // encType 0 selects H.264 and 1 selects H.265; the same codes select the MIME type in
        // getSupportColorFormat.
        if (encType == 0) {
            mType = EncType.TYPE_H264;
        } else if (encType == 1) {
            mType = EncType.TYPE_H265;
        } else {
            LogUtils.e(TAG, "EncType error !");
            return -1;
        }
        // The YUV color format is looked up only for stream mode, because texture input always
        // uses the surface color format.
        if (dataType == 0) {
            mDataType = DataType.DATA_STREAM;
            mSupportColorFormat = getSupportColorFormat(encType);
        } else if (dataType == 1) {
            mDataType = DataType.DATA_TEXTURE;
        } else {
            Log.e(TAG, "DataType error !");
            return -1;
        }
        mWidth = width;
        mHeight = height;
        mBitRate = bitRate;
        mFPS = fps;
        mProfile = profile;
        mCodePNum = pNum;
        LogUtils.i(TAG, "mCodePNum :" + mCodePNum);
        return 0;
    }

    public int encoderCreateVideoFormat(int codePNum) {
        if (mDataType == DataType.DATA_STREAM && mSupportColorFormat < 0) {
            return -1;
        }

        if (mType == EncType.TYPE_H264) {
            mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, mWidth, mHeight);
            // mProfile holds the H.264 profile_idc value
            if (mProfile == 66) {
                // Other profile values leave KEY_PROFILE unset, so the codec uses its default
                // profile.
                mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
            } else if (mProfile == 77) {
                mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileMain);
            } else if (mProfile == 100) {
                mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
            }

            mediaFormat.setInteger(MediaFormat.KEY_LEVEL, 256);
            try {
                encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            } catch (IOException e) {
                LogUtils.e(TAG, "reinit. createEncoderByType failed");
                e.printStackTrace();
                return -1;
            }
            // H.264 is configured for constant bitrate and H.265 for variable bitrate; both take
            // mBitRate in thousands of bits per second.
            mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate * 1000);
        } else if (mType == EncType.TYPE_H265) {
            LogUtils.i(TAG, "encoder is hevc");
            mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, mWidth, mHeight);
            mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.HEVCProfileMain);
            mediaFormat.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel4);
            try {
                encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
            } catch (IOException e) {
                LogUtils.e(TAG, "reinit. createEncoderByType failed. err " + e);
                e.printStackTrace();
                return -1;
            }
            mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate * 1000);
        }

        // The vendor-specific keys differ by platform level: the older names are used below API 28
        // and the vendor.* names from 28 on, both carrying codePNum.
        if (Build.VERSION.SDK_INT < 28) {
            mediaFormat.setInteger("HISIExt-enc-vtMode", 1);
            mediaFormat.setInteger("HISIExt-IpPmode", codePNum);
        } else {
            mediaFormat.setInteger("vendor.hisi.SceneMode", 1);
            mediaFormat.setInteger("vendor.hisi.NoneRefFrameNum", codePNum);
            LogUtils.i(TAG, "vendor.hisi.NoneRefFrameN codecPNum " + codePNum);

        }

        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFPS);
        if (mDataType == DataType.DATA_TEXTURE) {
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        } else {
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, mSupportColorFormat);
        }
        // KEY_I_FRAME_INTERVAL is given in seconds, so 1800 means 30 minutes between automatic key
        // frames for H.264.
        if (mType == EncType.TYPE_H265) {
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 180000);
        } else {
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1800);
        }
        return 0;
    }

    private int getSupportColorFormat(int encType) {
        MediaCodecInfo codecInfo = null;
        int numCodecs = MediaCodecList.getCodecCount();
        String mime = "";
        if (encType == 0) {
            mime = MediaFormat.MIMETYPE_VIDEO_AVC;
        } else if (1 == encType) {
            mime = MediaFormat.MIMETYPE_VIDEO_HEVC;
        } else {
            return -1;
        }
        // Stops at the first encoder in the platform list whose supported types include the MIME
        // type; later matching encoders are not considered.
        for (int i = 0; i < numCodecs && codecInfo == null; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                continue;
            }
            String[] types = info.getSupportedTypes();
            boolean found = false;
            for (int j = 0; j < types.length && !found; j++) {
                if (types[j].equals(mime)) {
                    found = true;
                }
            }
            if (!found) {
                continue;
            } else {
                codecInfo = info;
            }
        }
        // With no encoder for the type, -1 is returned, and stream mode then fails in
        // encoderCreateVideoFormat.
        if (codecInfo == null) {
            LogUtils.e(TAG, "[ERR] codecInfo is null");
            return -1;
        }
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mime);
        // Returns the first color format in the codec's own order that belongs to the accepted
        // YUV420 set, so the codec's preference wins over the order of the cases.
        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            int format = capabilities.colorFormats[i];
            switch (format) {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                case 2130706688: // TI YUV420 packed semi-planar
                case 2141391872: // QCOM YUV420 semi-planar
                    return capabilities.colorFormats[i];
                default:
                    break;
            }
        }
        return -1;
    }

    /**
     * Uploads a byte frame laid out as three planes (full-size Y, then quarter-size U, then
     * quarter-size V), draws them as I420 onto mEGLSurface and presents the result; it depends on
     * eglCore and mDrawer having been set up by process.
     */
    public void processNV21(byte[] data, int tex) {
        // Binds the context on the calling thread the first time only; later calls assume that the
        // same thread still has it current.
        if (!isMakeCurrent && eglCore != null) {
            eglCore.makeCurrent(mEGLSurface);
            isMakeCurrent = true;
        }
        // The Y plane is the first mWidth*mHeight bytes, uploaded as a full-size single-channel
        // texture.
        ByteBuffer nv21Buffer = ByteBuffer.wrap(data);
        nv21Buffer.position(0);
        inputTex[0] = GLUtils.loadTexture(nv21Buffer, mWidth, mHeight,
                GLES20.GL_LUMINANCE, inputTex[0]);

        // Worked example at 640x480: Y takes bytes 0 to 307199, U is read from offset 307200 and V
        // from offset 384000, 76800 bytes each, 460800 bytes in total.
        if (uBuffer != null && uBuffer.capacity() != (mWidth * mHeight / 4)) {
            uBuffer = null;
        }
        if (uBuffer == null) {
            uBuffer = ByteBuffer.allocateDirect(mWidth * mHeight / 4);
        }
        // Because the buffer's position is reset after each put, the same buffer can be reused
        // frame after frame without overflow.
        uBuffer.put(data, mWidth * mHeight, mWidth * mHeight / 4);
        uBuffer.position(0);
        inputTex[1] = GLUtils.loadTexture(uBuffer, mWidth / 2, mHeight / 2,
                GLES20.GL_LUMINANCE, inputTex[1]);

        if (vBuffer != null && vBuffer.capacity() != (mWidth * mHeight / 4)) {
            vBuffer = null;
        }
        if (vBuffer == null) {
            vBuffer = ByteBuffer.allocateDirect(mWidth * mHeight / 4);
        }
        vBuffer.put(data, mWidth * mHeight * 5 / 4, mWidth * mHeight / 4);
        vBuffer.position(0);
        inputTex[2] = GLUtils.loadTexture(vBuffer, mWidth / 2, mHeight / 2,
                GLES20.GL_LUMINANCE, inputTex[2]);

        int[] texes = new int[]{inputTex[0], inputTex[1], inputTex[2]};
        // The three texture ids are copied into a new array so that the drawer gets the current
        // ids in Y, U, V order.
        mDrawer.drawI420(texes, GLDrawerImpl.DEFAULT_VERTEX_MATRIX,
                mWidth, mHeight, 0, 0, mWidth, mHeight);

        if (eglCore == null) {
            LogUtils.e(TAG, "[ERR] eglCore is null");
            return;
        }
        eglCore.swapBuffers(mEGLSurface);

    }

    /**
     * Sets up eglCore on the calling thread as a context shared with eGLContext, with a window
     * surface on the codec input surface, then draws one texture into a region mWidth/4 wide and
     * mHeight*3/2 high; for 1280x720 that is 320x1080.
     */
    public void process(android.opengl.EGLContext eGLContext, int mTextureId) {

        // Each call creates a new EglCore and a new GLDrawerImpl and overwrites the previous
        // references.
        eglCore = new EglCore(eGLContext, 0);
        mEGLSurface = eglCore.createWindowSurface(mInputSurface);
        eglCore.makeCurrent(mEGLSurface);

        mDrawer = new GLDrawerImpl("precision mediump float;\n"
                + "uniform sampler2D tex;\n"
                + "varying vec2 tc;\n"
                + "void main() {\n"
                + "    gl_FragColor = texture2D(tex, tc); \n"
                + "}\n");

        mDrawer.draw(mTextureId, GLDrawerImpl.DEFAULT_VERTEX_MATRIX, mWidth / 4, mHeight * 3 / 2,
                 0, 0, mWidth / 4, mHeight * 3 / 2);
    }

    /**
     * Looper thread that owns the EGL context and window surface for the codec input surface in
     * texture mode; it draws only in response to messages from TextureToSurfaceHandler.
     */
    private class DrawThread extends Thread {

        private Surface mSurface;
        private Object mStartLock = new Object();
        private boolean mReady = false;
        private EglCore mEglCore = null;
        private EGLSurface mEGLSurface;
        private GLDrawerImpl mDrawer = null;
        private TextureToSurfaceHandler mHandler;
        private EGLContext mSharedEGLContext = null;
        private int mTextureId;
        private boolean isEGLCreated = false;
        private long index = 0;

        public DrawThread(Surface surface) {
            mSurface = surface;
        }

        @Override
        public void run() {
            // The handler created next attaches to this thread's looper, so its messages run here,
            // where the EGL context is current.
            Looper.prepare();

            // mReady is set and announced only after mHandler exists, so waitUntilReady guarantees
            // that getHandler returns non-null.
            mHandler = new TextureToSurfaceHandler(this);
            synchronized (mStartLock) {
                mReady = true;
                mStartLock.notify();
            }

            Looper.loop();

            LogUtils.d(TAG, "looper quit");

            // Runs after the looper quits, on this same thread, so the EGL objects are released on
            // the thread that made them current.
            releaseGl();

            synchronized (mStartLock) {
                mReady = false;
            }
        }

        /**
         * Blocks the caller until run has created the handler; an interrupt does not end the wait,
         * and the loop keeps checking mReady.
         */
        public void waitUntilReady() {
            synchronized (mStartLock) {
                while (!mReady) {
                    try {
                        mStartLock.wait();
                    } catch (InterruptedException ie) { /* not expected */ }
                }
            }
        }

        public TextureToSurfaceHandler getHandler() {
            return mHandler;
        }

        /**
         * The window surface is released before the EglCore that created it; clearing isEGLCreated
         * makes the next processTexture set EGL up again.
         */
        private void releaseGl() {
            if (mEglCore != null) {
                mEglCore.releaseSurface(mEGLSurface);
                mEglCore.release();
                mEglCore = null;
                mEGLSurface = null;
            }

            if (mDrawer != null) {
                mDrawer.release();
            }

            isEGLCreated = false;
        }

        /**
         * Needs both the codec surface and a shared context; without either it returns with
         * mDrawer still null, and processTexture then logs instead of drawing.
         */
        private void EGLCreated() {
            if (mSurface == null || mSharedEGLContext == null) {
                LogUtils.e(TAG, "EGLCreated fail...");
                return;
            }

            LogUtils.i(TAG, "EGLCreated start...");

            mDrawer = new GLDrawerImpl("precision mediump float;\n"
                    + "uniform sampler2D tex;\n"
                    + "varying vec2 tc;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(tex, tc); \n"
                    + "}\n");
            mEglCore = new EglCore(mSharedEGLContext, 0);
            mEGLSurface = mEglCore.createWindowSurface(mSurface);
            mEglCore.makeCurrent(mEGLSurface);
        }

        /**
         * The shared context is built from the first eglContextId only; later ids are ignored
         * while mSharedEGLContext is set.
         */
        private void processTexture(long eglContextId, int tex, int width, int height, long renderTime) {
            if (mSharedEGLContext == null) {
                mSharedEGLContext = GlUtil.createEGLContextFromId(eglContextId);
            }
            if (mSharedEGLContext == null) {
                LogUtils.e(TAG, "processTexture mSharedEGLContext is null");
                return;
            }

            mTextureId = tex;
            // EGL setup runs on the first frame instead of in run, because the shared context id
            // is only known once a frame arrives; the timestamp counter restarts with it.
            if (!isEGLCreated) {
                EGLCreated();
                isEGLCreated = true;
                index = 0;
            }

            if (mDrawer != null) {
                // flip to mirror
                mDrawer.draw(mTextureId, GLDrawerImpl.VERTEX_MATRIX_MIRROR_X,
                        width, height, 0, 0, width, height);
                // Presentation times come from the frame counter at a fixed 30 per second, in
                // nanoseconds: frame 3 gets 3*1000000000/30 = 100,000,000 ns.
                mEglCore.swapBuffers(mEGLSurface, index * 1000000000L / 30);
                index++;
            } else {
                LogUtils.e(TAG, "mDrawer is null...");
            }
        }

        private void shutdown() {
            Log.i(TAG, "shutdown");
            // Quitting discards messages that are still pending, so frames posted after shutdown
            // are never drawn, and run goes on to releaseGl.
            Looper.myLooper().quit();
        }
    }

    /**
     * Moves draw requests from caller threads onto DrawThread's looper; each request is packed
     * into an Object array that handleMessage unpacks.
     */
    private class TextureToSurfaceHandler extends Handler {
        private static final int MSG_SET_PARAMS = 0;
        private static final int MSG_DO_FRAME = 1;
        private static final int MSG_SHUTDOWN = 2;

        /**
         * The weak reference keeps a queued message from holding the thread object alive; once it
         * is cleared, messages are logged and dropped.
         */
        private WeakReference<DrawThread> mWeakDrawThread;

        public TextureToSurfaceHandler(DrawThread thread) {
            mWeakDrawThread = new WeakReference<DrawThread>(thread);
        }

        public void sendSetParams(long eglContextId, int tex) {
            Message msg = obtainMessage();
            msg.what = MSG_SET_PARAMS;
            msg.obj = new Object[]{eglContextId, tex};
            sendMessage(msg);
        }

        /**
         * The boxed Long and Integer values must keep this order and these types, because
         * handleMessage casts them back by position.
         */
        public void sendDoFrame(long eglContextId, int tex, int width, int height, long renderTime) {
            Message msg = obtainMessage();
            msg.what = MSG_DO_FRAME;
            msg.obj = new Object[]{eglContextId, tex, width, height, renderTime};
            sendMessage(msg);
        }

        public void sendShutdown() {
            Message msg = obtainMessage(MSG_SHUTDOWN);
            sendMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int what = msg.what;

            DrawThread thread = mWeakDrawThread.get();
            if (thread == null) {
                LogUtils.e(TAG, "TextureToSurfaceHandler.handleMessage: weak ref is null");
                return;
            }

            switch (what) {
                case MSG_DO_FRAME:
                    // The casts mirror sendDoFrame's packing: long, int, int, int, long, in that
                    // order; a mismatch throws ClassCastException on the draw thread.
                    Object[] objects = (Object[]) msg.obj;
                    long eglContextId = (long) objects[0];
                    int texId = (int) objects[1];
                    int width = (int) objects[2];
                    int height = (int) objects[3];
                    long renderTime = (long) objects[4];
                    thread.processTexture(eglContextId, texId, width, height, renderTime);
                    break;
                case MSG_SHUTDOWN:
                    thread.shutdown();
                    break;
                default:
                    throw new RuntimeException("unknown message " + what);
            }
        }
    } // end TextureToSurfaceHandler
}
