/*
 * Captures the device screen through MediaProjection inside a foreground service and feeds each
 * frame into the data conference for screen sharing. Static helpers start or stop the service with
 * an action intent; onStartCommand posts the notification and starts projection, and the stop path
 * releases every resource. Projection setup starts a dedicated looper thread whose handler
 * receives the image reader and virtual display callbacks, so frame work runs off the main thread.
 * Frames are throttled to the configured rate, skipped while annotating, stripped of row padding
 * and passed to ConfInstance; a rotation releases the virtual display and flags onStopped to
 * rebuild it. Dimensions, density, projection result data and the last sent buffer size are shared
 * through the ScreenShareManager singleton.
 */
package com.huawei.hwmconf.sdk;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.eventbus.LanguageChangeEvent;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfManager;
import com.huawei.hwmconf.sdk.model.share.ScreenShareManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.foregroundservice.HWNotificationManager;
import com.huawei.hwmfoundation.foregroundservice.entity.Message;
import com.huawei.hwmfoundation.utils.BitmapUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmfoundation.utils.route.RouterMap;
import com.huawei.hwmlogger.HCLog;
import com.huawei.media.data.ConfInstance;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScreenRecorderService extends Service {

    private static final String TAG = ScreenRecorderService.class.getSimpleName();

    /**
     * The two action strings are the only values onStartCommand acts on; any other action leaves
     * the service idle.
     */
    private static final String ACTION_START_PROJECT_LOCKED = "com.huawei.hwmconf.sdk.share.ACTION_START_PROJECT_LOCKED";

    private static final String ACTION_STOP_PROJECT_LOCKED = "com.huawei.hwmconf.sdk.share.ACTION_STOP_PROJECT_LOCKED";

    /**
     * Permission that a sender must hold for its long-press-back broadcast to reach the receiver
     * registered in startProjectionLocked.
     */
    private static final String BROADCAST_PERMISSION_DISC = "com.huawei.permission.BACK_TO_WELINK";

    public static final String BROADCAST_LONGPRESS_BACK_KEY = "android.intent.action.LONGPRESS_BACK_KEY";

    /**
     * Bound to the looper of ScreenShareThread and assigned there before createVirtualDisplay
     * runs; releaseProjectionLocked quits that looper, which ends the thread.
     */
    private Handler mHandler;

    private MediaProjection mMediaProjection;

    private MediaProjectionManager mProjectionManager;

    /**
     * Only the read lock is taken, around each frame callback in ImageAvailableListener.
     */
    private final ReadWriteLock mImageLock = new ReentrantReadWriteLock();

    /**
     * 感知屏幕旋转使用的容器
     */
    private ImageReader mImageReader;

    // 虚拟显示
    private VirtualDisplay mVirtualDisplay;

    /**
     * Created in startProjectionLocked before the share thread starts, because
     * createVirtualDisplay on that thread passes it to the projection.
     */
    private VirtualDisplayCallback mVirtualDisplayCallback;

    private ImageAvailableListener mImageAvailableListener;

    private BroadcastReceiver mLongPressBackBroadcastReceiver;

    private BroadcastReceiver mScreenBroadcastReceiver;

    // 屏幕共享管理器
    private ScreenShareManager screenShareManager;

    /**
     * 横屏下屏幕容器
     */
    private ImageReader mImageReaderRotated;

    // 重建virtualDisplay标识
    private boolean mReloadingVirtualDisplay = false;

    /**
     * 是否处于共享中
     */
    private boolean isInShare;

    /**
     * Uses the current activity as the context and does nothing if there is none. On Android O and
     * later startForegroundService obliges the service to call startForeground, which happens in
     * createNotification.
     */
    public static void startProjectionLockedService() {
        Activity curActivity = HCActivityManager.getInstance().getCurActivity();
        if (curActivity != null) {
            Intent intent = new Intent(curActivity, ScreenRecorderService.class);
            intent.setAction(ScreenRecorderService.ACTION_START_PROJECT_LOCKED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                curActivity.startForegroundService(intent);
            } else {
                curActivity.startService(intent);
            }
        }
    }

    /**
     * stopService does not pass through onStartCommand, so the stop action is not seen there;
     * cleanup then happens in onDestroy via releaseProjectionLocked.
     */
    public static void releaseProjectionLockedService() {
        Intent intent = new Intent(Utils.getApp(), ScreenRecorderService.class);
        intent.setAction(ScreenRecorderService.ACTION_STOP_PROJECT_LOCKED);
        Utils.getApp().stopService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HCLog.i(TAG, "onCreate");
        // 屏幕共享管理器初始化
        screenShareManager = ScreenShareManager.getInstance();
        // Registration is paired with the unregister in onDestroy; the subscriber below is sticky,
        // so the last LanguageChangeEvent is delivered right here, while isInShare is still false
        // and it is ignored.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Removes the foreground notification before releasing projection resources.
        stopForeground(true);
        releaseProjectionLocked();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        HCLog.i(TAG, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means a killed service is not restarted, so a null intent is not
        // expected in normal use but is still tolerated.
        if (null != intent) {
            String action = intent.getAction();
            if (ScreenRecorderService.ACTION_START_PROJECT_LOCKED.equals(action)) {
                // create share notification
                createNotification();
                // isInShare is what the delayed language handler rechecks before rebuilding the
                // notification.
                isInShare = true;
                startProjectionLocked();
            } else if (ScreenRecorderService.ACTION_STOP_PROJECT_LOCKED.equals(action)) {
                releaseProjectionLocked();
                isInShare = false;
            }
        }
        return START_NOT_STICKY;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscriberLanguageChangeEvent(LanguageChangeEvent event) {
        // Rebuilds the notification on the main thread after a 500 ms delay and checks isInShare
        // again, since a share that ends during the delay must not get a fresh notification.
        if (isInShare) {
            Observable.just(1).subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    if (isInShare) {
                        createNotification();
                    } else {
                        HCLog.i(TAG, "no need to rebuild share notification since share end after delay");
                    }
                }, e -> HCLog.e(TAG, e.toString()));
        }
    }

    /**
     * The listener and callback must exist before the thread starts because createVirtualDisplay
     * uses both. mScreenInfoData is the projection consent data stored by ScreenShareManager,
     * passed with RESULT_OK. If the manager is null, no thread or receiver is started.
     */
    private void startProjectionLocked() {
        HCLog.i(TAG, " enter startProjectionLocked");
        mImageAvailableListener = new ImageAvailableListener();
        mVirtualDisplayCallback = new VirtualDisplayCallback();
        mProjectionManager = (MediaProjectionManager) Utils.getApp()
            .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // 获取录屏服务
        if (mProjectionManager != null) {
            mMediaProjection = mProjectionManager.getMediaProjection(Activity.RESULT_OK,
                screenShareManager.mScreenInfoData);

            ScreenShareThread screenShareThread = new ScreenShareThread();
            screenShareThread.setName("screenshare");
            screenShareThread.start();

            IntentFilter intentFilter;
            // A long press of back while sharing stops the share through ScreenShareManager.
            mLongPressBackBroadcastReceiver = new LongPressBackBroadcastReceiver();
            intentFilter = new IntentFilter();
            intentFilter.addAction(BROADCAST_LONGPRESS_BACK_KEY);
            Utils.getApp().registerReceiver(mLongPressBackBroadcastReceiver, intentFilter,
                BROADCAST_PERMISSION_DISC, null);
        }
    }

    /**
     * Runs from both the stop action and onDestroy; each resource is nulled after release, so a
     * second call skips it. The virtual display goes before the projection, and quitSafely lets
     * already queued messages run before the share thread ends.
     */
    private void releaseProjectionLocked() {
        HCLog.i(TAG, " enter releaseProjectionLocked ");
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }

        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        if (null != mHandler) {
            mHandler.getLooper().quitSafely();
            mHandler = null;
        }
        if (null != mScreenBroadcastReceiver) {
            Utils.getApp().unregisterReceiver(mScreenBroadcastReceiver);
            mScreenBroadcastReceiver = null;
        }

        if (null != mLongPressBackBroadcastReceiver) {
            Utils.getApp().unregisterReceiver(mLongPressBackBroadcastReceiver);
            mLongPressBackBroadcastReceiver = null;
        }

        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }

        if (null != mImageReaderRotated) {
            mImageReaderRotated.close();
            mImageReaderRotated = null;
        }

        mProjectionManager = null;
        // Resetting the throttle timestamp lets the first frame of the next session pass
        // immediately.
        mLastTimeInMilis = 0;
        screenShareManager.mIsScreenAnnotating = false;
    }

    /**
     * create virtual display
     */
    private void createVirtualDisplay() {
        // Runs on the share thread, both from ScreenShareThread.run and from onStopped, whose
        // callbacks mHandler delivers on that thread.
        if (mMediaProjection == null) {
            HCLog.e(TAG, " mMediaProjection is null ");
            return;
        }
        createImageReader();
        try {
            // Picks the reader whose width matches the current width. Example: readers 1080x2340
            // and 2340x1080; after rotation mWidthPixels is 2340, so the rotated reader's surface
            // is used while the display itself is always sized to the current width and height.
            if (mImageReader.getWidth() == screenShareManager.mWidthPixels) {
                mVirtualDisplay = mMediaProjection.createVirtualDisplay(
                    "ScreenSharing",
                    screenShareManager.mWidthPixels,
                    screenShareManager.mHeightPixels,
                    screenShareManager.mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                    mImageReader.getSurface(), mVirtualDisplayCallback, mHandler);
            } else {
                mVirtualDisplay = mMediaProjection.createVirtualDisplay(
                    "ScreenSharing",
                    screenShareManager.mWidthPixels,
                    screenShareManager.mHeightPixels,
                    screenShareManager.mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                    mImageReaderRotated.getSurface(), mVirtualDisplayCallback, mHandler);
            }
        } catch (RuntimeException e) {
            // On failure mVirtualDisplay stays unset and no frames arrive until a rebuild.
            HCLog.e(TAG, " createVirtualDisplay error. " + e.toString());
        }
    }

    /**
     * 创建竖屏和横屏两个图片容器，尺寸与当前屏幕匹配时复用
     */
    private void createImageReader() {
        // Dimensions are refreshed first so the checks compare against the current screen.
        screenShareManager.adjustDisplayMetrics();
        if (mImageReader != null && mImageReaderRotated != null) {
            // Example: with readers 1080x2340 and 2340x1080, a 2340x1080 screen matches the
            // rotated one and returns; a 1200x2000 screen matches neither, so both are closed and
            // recreated as 1200x2000 and 2000x1200.
            if (screenShareManager.mWidthPixels == mImageReader.getWidth()
                && screenShareManager.mHeightPixels == mImageReader.getHeight()) {
                return;
            } else if (screenShareManager.mWidthPixels == mImageReaderRotated.getWidth()
                && screenShareManager.mHeightPixels == mImageReaderRotated.getHeight()) {
                return;
            } else {
                mImageReader.close();
                mImageReaderRotated.close();
                mImageReader = null;
                mImageReaderRotated = null;
            }
        }
        if (mImageReader == null) {
            // RGBA_8888 gives four bytes per pixel; a queue of one image means each acquired image
            // must be closed before the next can be acquired.
            mImageReader = ImageReader.newInstance(screenShareManager.mWidthPixels, screenShareManager.mHeightPixels,
                PixelFormat.RGBA_8888, 1);
            // Passing mHandler puts frame callbacks on the share thread.
            mImageReader.setOnImageAvailableListener(mImageAvailableListener, mHandler);
        }
        if (mImageReaderRotated == null) {
            mImageReaderRotated = ImageReader.newInstance(screenShareManager.mHeightPixels,
                screenShareManager.mWidthPixels, PixelFormat.RGBA_8888, 1);
            mImageReaderRotated.setOnImageAvailableListener(mImageAvailableListener, mHandler);
        }
    }

    /**
     * Static so it holds no reference to the service; it reaches sharing only through the
     * ScreenShareManager singleton.
     */
    static class LongPressBackBroadcastReceiver extends BroadcastReceiver {
        private LongPressBackBroadcastReceiver() {
            HCLog.i(TAG, "long press back broadcast init");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null && intent == null) {
                return;
            }
            String action = intent.getAction();
            if (BROADCAST_LONGPRESS_BACK_KEY.equals(action)) {
                HCLog.i(TAG, " Receive " + BROADCAST_LONGPRESS_BACK_KEY);
                ScreenShareManager.getInstance().stopShareScreen();
            }
        }
    }

    /**
     * The handler must be created before createVirtualDisplay because it is passed as the callback
     * handler; Looper.loop then blocks until releaseProjectionLocked quits the looper.
     */
    class ScreenShareThread extends Thread {
        ScreenShareThread() {
            HCLog.i(TAG, "screen share thread init");
        }

        public void run() {
            Looper.prepare();
            mHandler = new Handler(Looper.myLooper());
            createVirtualDisplay();
            Looper.loop();
        }
    }

    /**
     * 画面变更监听
     */
    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        private ImageAvailableListener() {
            HCLog.i(TAG, "image availablelister init");
        }

        @Override
        public void onImageAvailable(ImageReader reader) {
            mImageLock.readLock().lock();
            try {
                Image image = null;
                if (reader != null && screenShareManager.mIsScreenSharing) {
                    image = reader.acquireLatestImage();
                    if (image == null) {
                        return;
                    }
                    // On rotation the frame is dropped rather than sent with stale dimensions, and
                    // the display is rebuilt at the new size.
                    if (!screenShareManager.screenRotated(reader.getWidth(), reader.getHeight())) {
                        processImage(image);
                    } else {
                        reCreateVirtualDisplay();
                        image.close();
                    }
                } else {
                    HCLog.e(TAG, "onImageAvailable: imageReader is null or mIsScreenSharing is false ");
                }
            } catch (RuntimeException e) {
                HCLog.e(TAG, " onImageAvailable error " + e.toString());
            } finally {
                mImageLock.readLock().unlock();
            }
        }
    }

    /**
     * Only onStopped acts; paused and resumed states need no handling here.
     */
    private class VirtualDisplayCallback extends VirtualDisplay.Callback {
        private VirtualDisplayCallback() {
            HCLog.i(TAG, "virtualDisplay init");
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onResumed() {
        }

        @Override
        public void onStopped() {
            HCLog.i(TAG, " onStopped: " + mReloadingVirtualDisplay);
            // The flag is cleared before rebuilding so a later stop that was not requested by
            // reCreateVirtualDisplay does not recreate the display.
            if (mReloadingVirtualDisplay) {
                mReloadingVirtualDisplay = false;
                createVirtualDisplay();
            }
        }
    }

    /**
     * Time of the last frame that passed the throttle; zero means no frame has passed yet.
     */
    private long mLastTimeInMilis = 0;

    /**
     * 判断是否需要控制屏幕共享帧率
     *
     * @return isNeedControlFrameRate
     */
    private boolean isNeedControlFrameRate() {
        // Returns true to drop a frame. Example: at 10 fps the interval is 1000/10 = 100 ms; a
        // frame at t=1000 passes and stores 1000, one at 1050 is dropped without updating the
        // time, one at 1100 passes. A zero or negative difference, such as after a clock change,
        // passes and resets the time.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - mLastTimeInMilis > 0
            && currentTime - mLastTimeInMilis < 1000 / ConfConfig.getScreenShareFrameRate()) {
            return true;
        }
        mLastTimeInMilis = currentTime;
        return false;
    }

    /**
     * 处理屏幕图像
     *
     * @param image 图片
     */
    private void processImage(Image image) {
        // Every early return closes the image, as the caller relies on this method to close it.
        if (image == null) {
            HCLog.e(TAG, " processImage image is null");
            return;
        }
        if (isNeedControlFrameRate()) {
            image.close();
            return;
        }

        // 屏幕标注进行中时丢弃该帧
        if (ScreenShareManager.getInstance().isScreenAnnotating()) {
            image.close();
            return;
        }

        final Image.Plane[] planes = image.getPlanes();
        final ByteBuffer buffer = planes[0].getBuffer();
        final int pixelStride = planes[0].getPixelStride();
        final int rowStride = planes[0].getRowStride();
        // The row stride may exceed width times pixel stride. Example: width 1080, pixel stride 4,
        // row stride 4352 gives (4352 - 4320) / 4 = 8 padding pixels, so a 1088-wide bitmap
        // matches the buffer layout row for row.
        final int rowPaddingPixels = (rowStride - pixelStride * screenShareManager.mWidthPixels) / pixelStride;

        Bitmap screenshotBitmap = Bitmap.createBitmap(screenShareManager.mWidthPixels + rowPaddingPixels,
            screenShareManager.mHeightPixels, Bitmap.Config.ARGB_8888);
        screenshotBitmap.copyPixelsFromBuffer(buffer);

        // Crops the padding columns off, leaving exactly mWidthPixels by mHeightPixels.
        Bitmap targetBitmap = Bitmap.createBitmap(screenshotBitmap, 0, 0, screenShareManager.mWidthPixels,
            screenShareManager.mHeightPixels);

        int dataWidth = targetBitmap.getWidth();
        int dataHeight = targetBitmap.getHeight();
        int[] pixels = BitmapUtil.getPixelsBytes(targetBitmap);
        ConfInstance confInstance = DataConfManager.getIns().getConfInstance();

        // The conference is told of a new size only when it differs from the last one sent, such
        // as on the first frame or after a rotation. Bits per pixel come from pixel stride shifted
        // left by three, so 4 bytes gives 32.
        if (screenShareManager.mCurrentBufferWidth != dataWidth
            || screenShareManager.mCurrentBufferHeight != dataHeight) {
            screenShareManager.mCurrentBufferWidth = dataWidth;
            screenShareManager.mCurrentBufferHeight = dataHeight;
            screenShareManager.mCurrentBufferBytesPixel = pixelStride;
            if (confInstance != null) {
                confInstance.asResolutionChanged(screenShareManager.mCurrentBufferWidth,
                    screenShareManager.mCurrentBufferHeight,
                    screenShareManager.mCurrentBufferBytesPixel << 3, 1);
            }
        }

        if (null != confInstance) {
            // Each frame that gets past the throttle and annotation checks is pushed here with the
            // current buffer size.
            confInstance.asViewUpdateData(pixels, screenShareManager.mCurrentBufferWidth,
                screenShareManager.mCurrentBufferHeight,
                screenShareManager.mCurrentBufferBytesPixel << 3, 0, 0);
        }
        if (targetBitmap != null) {
            targetBitmap.recycle();
        }
        image.close();
    }

    /**
     * 重建virtualDisplay， 释放旧的并标记重建
     */
    private void reCreateVirtualDisplay() {
        // The flag is set only when there is a display to release; with none, nothing is rebuilt.
        if (mVirtualDisplay != null) {
            mReloadingVirtualDisplay = true;
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
    }

    /**
     * 创建后台服务通知
     */
    private void createNotification() {
        // Without a routed activity or a notification handle the method returns without calling
        // startForeground.
        String activityName = RouterMap.getActivityPackageName("cloudlink://hwmeeting/conf?action=inmeeting");
        HCLog.i(TAG, "activity Name : " + activityName);
        if (TextUtils.isEmpty(activityName)) {
            return;
        }
        if (TupConfig.getScreenShareNotificationHandle() == null) {
            HCLog.i(TAG, " createNotification getScreenShareNotificationHandle is null ");
            return;
        }
        try {
            // Each call asks the handle for a new Message, so a rebuild after a language change
            // uses the text it returns at that moment.
            Message message = TupConfig.getScreenShareNotificationHandle().configNotification();
            Intent notificationIntent = new Intent(this, Class.forName(activityName));
            Notification.Builder builder = new Notification.Builder(getApplicationContext());
            builder.setContentTitle(message.getContentTitle());
            builder.setContentText(message.getContentText());
            // FLAG_UPDATE_CURRENT with request code 1 makes repeated builds update one
            // PendingIntent rather than add another.
            builder.setContentIntent(PendingIntent.getActivity(this, 1, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setWhen(System.currentTimeMillis());
            builder.setSmallIcon(message.getSmallIcon());
            builder.setPriority(1);
            builder.setCategory("call");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android O and later need a channel for the notification to be shown.
                builder.setChannelId(HWNotificationManager.notificationChannelMeeting);
            }
            Notification notification = builder.build();
            notification.defaults = Notification.DEFAULT_SOUND;
            // The fixed id 120 makes each rebuild replace the existing foreground notification.
            startForeground(120, notification);
        } catch (ClassNotFoundException e) {
            // A missing activity class leaves the service without a foreground notification.
            HCLog.e(TAG, " create notification error " + e.toString());
        }
    }
}
