/*
 * Coordinates Android screen sharing into a data conference as a process-wide singleton.
 * startShareScreen(Intent) stores the intent, sizes a capture buffer from the display, creates the
 * conference view and requests a share token. The no-argument startShareScreen then starts
 * conference sharing and the projection service, and notifies listeners. The stop paths undo this
 * in reverse order, and the stop reason reaches listeners. The sharing and annotating flags and
 * the buffer sizes are shared state, and every start, stop and annotation transition runs under
 * one write lock.
 */
package com.huawei.hwmconf.sdk.model.share;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.huawei.hwmconf.sdk.ScreenRecorderService;
import com.huawei.hwmconf.sdk.constant.DataConfConstant;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfManager;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ScreenShareStoppedReason;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.jni.callback.IHwmScreenShareNotifyCallback;
import com.huawei.media.data.ConfInstance;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ScreenShareManager {

    private static final String TAG = "ScreenShareManager";

    /**
     * Compared with half of the shorter real screen side: 1080x2340 gives 1080/2=540, which meets
     * the threshold, so with density at least 2 the capture is halved.
     */
    private static final int MIN_CAPTURE_RESOTION = 540;

    /**
     * The only broadcast action the nested receiver reacts to.
     */
    private static final String BROADCAST_LONGPRESS_BACK_KEY = "android.intent.action.LONGPRESS_BACK_KEY";

    public static final int VIRTUAL_DISPLAY_FLAGS = 8;

    /**
     * Capture size written by adjustDisplayMetrics, either the full real metrics or half of them;
     * screenRotated compares caller sizes against these values.
     */
    public int mWidthPixels;
    public int mHeightPixels;

    public int mScreenDensity;

    /**
     * Copied from mWidthPixels/mHeightPixels when the conference view is created, so they keep the
     * size the view was built with even after a later re-measure.
     */
    public int mCurrentBufferWidth;
    public int mCurrentBufferHeight;
    public int mCurrentBufferBytesPixel;

    /**
     * Holds the non-null intent last passed to startShareScreen(Intent).
     */
    public Intent mScreenInfoData;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private volatile static ScreenShareManager mInstance;

    /**
     * Only the write side is taken here, so it acts as one exclusive lock over start, stop and
     * annotation changes.
     */
    private final ReadWriteLock mImageLock = new ReentrantReadWriteLock();

    // 是否共享
    public boolean mIsScreenSharing = false;

    // 是否批注
    public boolean mIsScreenAnnotating = false;

    /**
     * Copy-on-write lets the notify loops iterate a snapshot, so a listener that adds or removes
     * listeners inside its callback does not break the loop.
     */
    private CopyOnWriteArrayList<IHwmScreenShareNotifyCallback> mIHwmScreenShareNotifyCallbackList = new CopyOnWriteArrayList<>();

    public static ScreenShareManager getInstance() {
        if (null == mInstance) {
            synchronized (ScreenShareManager.class) {
                if (null == mInstance) {
                    mInstance = new ScreenShareManager();
                }
            }
        }
        return mInstance;
    }

    private ScreenShareManager() {
    }

    /**
     * Synchronized so the contains check and the add happen together; null and already registered
     * callbacks are ignored.
     */
    public synchronized void addListener(IHwmScreenShareNotifyCallback iHwmScreenShareNotifyCallback) {
        if (iHwmScreenShareNotifyCallback != null && !mIHwmScreenShareNotifyCallbackList.contains(iHwmScreenShareNotifyCallback)) {
            mIHwmScreenShareNotifyCallbackList.add(iHwmScreenShareNotifyCallback);
        }
    }

    public synchronized void removeListener(IHwmScreenShareNotifyCallback iHwmScreenShareNotifyCallback) {
        mIHwmScreenShareNotifyCallbackList.remove(iHwmScreenShareNotifyCallback);
    }

    /**
     * Reads the real display size and picks either the full size or half of it as the capture
     * size, using screen size, density and the app memory class.
     */
    public void adjustDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager localWindowManager = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (localWindowManager == null) {
            HCLog.e(TAG, "localWindowManager is null");
            return;
        }

        if (LayoutUtil.isTablet(Utils.getApp()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Display display = localWindowManager.getDefaultDisplay();
            Display.Mode mode = display.getMode();
            display.getRealMetrics(metrics);
            // In magic-window or PC freeform mode the physical mode height and width are swapped
            // into the metrics; getRealMetrics still supplies the density.
            if (LayoutUtil.isUseMagicWindow(Utils.getApp()) || LayoutUtil.isUsePcfreeform(Utils.getApp())) {
                metrics.widthPixels = mode.getPhysicalHeight();
                metrics.heightPixels = mode.getPhysicalWidth();
            } else {
                localWindowManager.getDefaultDisplay().getRealMetrics(metrics);
            }
        } else {
            localWindowManager.getDefaultDisplay().getRealMetrics(metrics);
        }

        mScreenDensity = metrics.densityDpi;
        // Example: 720x1280 gives min(720,1280)/2=360, below 540, so the memory-class branch
        // decides.
        final int dimension = Math.min(metrics.widthPixels, metrics.heightPixels) / 2;
        if (dimension >= MIN_CAPTURE_RESOTION && metrics.density >= 2) {
            mWidthPixels = metrics.widthPixels / 2;
            mHeightPixels = metrics.heightPixels / 2;
        } else {
            ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
            // Halves low-memory devices too: with the 720x1280 example and a memory class of 128
            // the capture is 360x640, while with 256 it stays 720x1280.
            if (null != am && 128 >= am.getMemoryClass()) {
                mWidthPixels = metrics.widthPixels / 2;
                mHeightPixels = metrics.heightPixels / 2;
                HCLog.i(TAG, "memoryClass=" + am.getMemoryClass());
            } else {
                mWidthPixels = metrics.widthPixels;
                mHeightPixels = metrics.heightPixels;
            }
        }

    }

    /**
     * Re-measures first, which also overwrites mWidthPixels/mHeightPixels. A buffer of 540x1170
     * against new metrics of 1170x540 returns true.
     */
    public boolean screenRotated(int width, int height) {
        adjustDisplayMetrics();
        return (width != mWidthPixels || height != mHeightPixels);
    }

    public boolean isScreenSharing() {
        return mIsScreenSharing;
    }

    public boolean isScreenAnnotating() {
        return mIsScreenAnnotating;
    }

    /**
     * First phase only: it leaves mIsScreenSharing untouched. A null intent returns before any
     * conference call.
     */
    public void startShareScreen(Intent intent) {
        if (null == intent) return;
        mScreenInfoData = intent;
        DataConfManager.getIns().setDataCodecVersion();
        setDataConfAsViewCreate();
        DataConfManager.getIns().requestScreenShareToken();
    }

    /**
     * Idempotent second phase: when already sharing it does nothing. Conference sharing starts
     * before the projection service, and listeners hear last. A RuntimeException is logged and not
     * rethrown, and the flag was already set to true by then.
     */
    public void startShareScreen() {
        HCLog.i(TAG, " enter startShareScreen mIsScreenSharing: " + mIsScreenSharing);
        mImageLock.writeLock().lock();
        try {
            if (!mIsScreenSharing) {
                mIsScreenSharing = true;
                startDataConfAsShareLocked();
                startProjectionLocked();
                notifyStartScreenShare();
            }
        } catch (RuntimeException e) {
            HCLog.e(TAG, " startShareScreen error " + e.toString());
        } finally {
            mImageLock.writeLock().unlock();
        }
    }

    private void startProjectionLocked() {
        ScreenRecorderService.startProjectionLockedService();
    }

    private void startDataConfAsShareLocked() {
        HCLog.i(TAG, " enter startDataConfAsShareLocked");
        // With no conference instance, sharing is not started here, but startShareScreen still
        // starts projection and notifies.
        ConfInstance confInstance = DataConfManager.getIns().getConfInstance();
        if (null == confInstance) {
            HCLog.i(TAG, " startDataConfAsShareLocked conf is null ");
            return;
        }

        DataConfManager.getIns().setDataCodecVersion();

        // Both parameters are set before asStart so they apply to the share it begins.
        confInstance.asSetParam(9L, 6L);
        confInstance.asSetParam(24L, 1L);
        confInstance.asStart();
    }

    /**
     * When no conference instance exists it returns before re-measuring, so the buffer fields keep
     * their old values.
     */
    public void setDataConfAsViewCreate() {
        HCLog.i(TAG, " enter setDataConfAsViewCreate ");
        ConfInstance confInstance = DataConfManager.getIns().getConfInstance();
        if (null == confInstance) {
            HCLog.i(TAG, " startDataConfAsShare conf is null ");
            return;
        }
        adjustDisplayMetrics();
        mCurrentBufferWidth = mWidthPixels;
        mCurrentBufferBytesPixel = 4;// 每像素4字节
        mCurrentBufferHeight = mHeightPixels;
        HCLog.i(TAG, " mCurrentBufferWidth: " + mCurrentBufferWidth + " mCurrentBufferHeight: " + mCurrentBufferHeight);
        // Depth goes over in bits: 4 bytes << 3 = 32. Example: 1080x2340 with halving creates a
        // 540x1170x32 view.
        confInstance.asViewCreate(mCurrentBufferWidth, mCurrentBufferHeight, (mCurrentBufferBytesPixel << 3));
    }

    /**
     * No-op when not sharing. It releases the projection first, then the conference view and
     * token, then clears the flag and reports ACTIVE_STOP.
     */
    public void stopShareScreen() {
        HCLog.i(TAG, " enter stopShareScreen mIsScreenSharing: " + mIsScreenSharing);
        mImageLock.writeLock().lock();
        try {
            if (mIsScreenSharing) {
                releaseProjectionLocked();
                releaseScreenShareLocked();
                mIsScreenSharing = false;
                notifyStopScreenShare(ScreenShareStoppedReason.ACTIVE_STOP);
            }
        } catch (RuntimeException e) {
            HCLog.e(TAG, " stopShareScreen error " + e.toString());
        } finally {
            mImageLock.writeLock().unlock();
        }
    }

    public void releaseProjectionLocked() {
        ScreenRecorderService.releaseProjectionLockedService();
    }

    /**
     * Only TYPE_STOP destroys the conference view and releases the token; other events just drop
     * the projection and the flag. Listeners get NETWORK_ERROR for TYPE_NETWORK_ERROR and
     * ACTIVE_STOP otherwise, and nothing when isNeedNotify is false.
     */
    public void stopShareScreen(DataConfConstant.ChangeShareScreenEvent state, boolean isNeedNotify) {
        HCLog.i(TAG, " enter stopShareScreen mIsScreenSharing: " + mIsScreenSharing + " state: " + state);
        mImageLock.writeLock().lock();
        try {
            if (mIsScreenSharing) {
                releaseProjectionLocked();
                if (state == DataConfConstant.ChangeShareScreenEvent.TYPE_STOP) {
                    releaseScreenShareLocked();
                }
                mIsScreenSharing = false;
                if (isNeedNotify) {
                    notifyStopScreenShare(state == DataConfConstant.ChangeShareScreenEvent.TYPE_NETWORK_ERROR ? ScreenShareStoppedReason.NETWORK_ERROR : ScreenShareStoppedReason.ACTIVE_STOP);
                }
            }
        } catch (RuntimeException e) {
            HCLog.e(TAG, " stopShareScreen error " + e.toString());
        } finally {
            mImageLock.writeLock().unlock();
        }
    }

    /**
     * Stops sharing before destroying the view, then returns the token. A missing conference
     * instance skips all three steps.
     */
    private void releaseScreenShareLocked() {
        HCLog.i(TAG, " enter releaseScreenShareLocked ");
        ConfInstance confInstance = DataConfManager.getIns().getConfInstance();
        if (null == confInstance) {
            HCLog.i(TAG, " releaseScreenShareLocked conf is null ");
            return;
        }
        confInstance.asStop();
        confInstance.asViewDestroy();
        DataConfManager.getIns().releaseScreenShareToken();
    }

    /**
     * The return on a missing conference still unlocks through finally, and the annotating flag
     * then stays unchanged.
     */
    public void asBeginAnnot() {
        HCLog.i(TAG, " enter asBeginAnnotation ");
        mImageLock.writeLock().lock();
        try {
            ConfInstance confInstance = DataConfManager.getIns().getConfInstance();
            if (null == confInstance) {
                HCLog.e(TAG, "conf is null ");
                return;
            }
            mIsScreenAnnotating = true;
            confInstance.asBeginAnnot();
        } catch (RuntimeException e) {
            HCLog.e(TAG, " asBeginAnnotation error " + e.toString());
        } finally {
            mImageLock.writeLock().unlock();
        }
    }

    public void asEndAnnot() {
        HCLog.i(TAG, " enter asEndAnnotation ");
        mImageLock.writeLock().lock();
        try {
            ConfInstance confInstance = DataConfManager.getIns().getConfInstance();
            if (null == confInstance) {
                HCLog.e(TAG, "conf is null ");
                return;
            }
            // Cleared only when a conference instance exists, matching how asBeginAnnot sets it.
            mIsScreenAnnotating = false;
            confInstance.asEndAnnot();
        } catch (RuntimeException e) {
            HCLog.e(TAG, " asEndAnnotation error " + e.toString());
        } finally {
            mImageLock.writeLock().unlock();
        }
    }

    /**
     * TYPE_START starts sharing only if idle. TYPE_USER_EJECTED stops without notifying listeners.
     * Every other event stops and notifies, and only TYPE_STOP among them releases the conference
     * view.
     */
    public void handleScreenShareStateChanged(DataConfConstant.ChangeShareScreenEvent state) {
        switch (state) {
            case TYPE_START:
                if (!isScreenSharing()) {
                    startShareScreen();
                }
                break;
            case TYPE_USER_EJECTED:
                if (isScreenSharing()) {
                    stopShareScreen(state, false);
                }
                break;
            default:
                if (isScreenSharing()) {
                    stopShareScreen(state, true);
                }
                break;
        }
    }

    /**
     * Runs while the caller holds the write lock. Each callback has its own try, so one throwing
     * listener does not stop the others.
     */
    private void notifyStartScreenShare() {
        if (mIHwmScreenShareNotifyCallbackList != null) {
            for (IHwmScreenShareNotifyCallback iHwmScreenShareNotifyCallback : mIHwmScreenShareNotifyCallbackList) {
                try {
                    iHwmScreenShareNotifyCallback.onScreenShareStarted();
                } catch (RuntimeException e) {
                    HCLog.e(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Same per-listener isolation as the start notification; callbacks also run under the write
     * lock.
     */
    private void notifyStopScreenShare(ScreenShareStoppedReason stopReason) {
        HCLog.i(TAG, " notifyStopScreenShare " + stopReason);
        if (mIHwmScreenShareNotifyCallbackList != null) {
            for (IHwmScreenShareNotifyCallback iHwmScreenShareNotifyCallback : mIHwmScreenShareNotifyCallbackList) {
                try {
                    iHwmScreenShareNotifyCallback.onScreenShareStopped(stopReason);
                } catch (RuntimeException e) {
                    HCLog.e(TAG, e.toString());
                }
            }
        }
    }

    /**
     * android.intent.action.LONGPRESS_BACK_KEY 按键广播
     */
    static class LongPressBackBroadcastReceiver extends BroadcastReceiver {

        private LongPressBackBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == context && null == intent) return;
            String action = intent.getAction();

            // A long press on back ends sharing through the singleton, so listeners receive
            // ACTIVE_STOP.
            if (BROADCAST_LONGPRESS_BACK_KEY.equals(action)) {
                HCLog.i(TAG, " Receive android.intent.action.LONGPRESS_BACK_KEY");
                ScreenShareManager.getInstance().stopShareScreen();
            }
        }
    }

}
