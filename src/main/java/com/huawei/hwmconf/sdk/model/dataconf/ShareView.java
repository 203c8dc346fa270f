/*
 * Builds a new GL surface that shows shared conference content and passes single taps on it to a
 * registered click listener. getView drops any earlier surface and creates a new one. While this
 * device is screen sharing, the surface is placed on top with a translucent format; otherwise its
 * view type follows the conference's share type. getView then attaches a gesture detector and
 * binds the conference instance after flushing it. The zoom and edge queries and the visibility
 * and enabled setters act on the latest surface, and they return false or do nothing when there is
 * none.
 */
package com.huawei.hwmconf.sdk.model.dataconf;

import android.graphics.PixelFormat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.huawei.hwmconf.sdk.model.share.ScreenShareManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.media.data.ConfGLView;
import com.huawei.media.data.ConfInstance;

public class ShareView {
    private static final String TAG = "ShareView";

    /**
     * Surface made by the latest getView call; it is null before the first call, after clearView,
     * or when construction fails.
     */
    private ConfGLView mConfGLView;

    /**
     * Read on every single tap rather than captured when the view is built, so it may be set
     * before or after getView.
     */
    private OnClickListener mOnClickListener;

    public SurfaceView getView() {
        if (mConfGLView != null) {
            mConfGLView = null;
        }
        boolean isScreenSharing = ScreenShareManager.getInstance().isScreenSharing();
        HCLog.i(TAG, "start getDataView shareType: " + DataConfManager.getIns().getShareType()
                + " isScreenSharing: " + isScreenSharing);
        // A runtime error is logged and not rethrown: if the constructor fails the method returns
        // null, otherwise a partly configured view is returned.
        try {
            mConfGLView = new ConfGLView(Utils.getApp());
            ConfInstance conf = DataConfManager.getIns().getConfInstance();
            // The screen-sharing case uses the fixed view type 2 instead of the conference's share
            // type.
            if (isScreenSharing) {
                mConfGLView.setZOrderOnTop(true);
                mConfGLView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                mConfGLView.setViewType(2);
            } else {
                mConfGLView.setViewType(DataConfManager.getIns().getShareType());
            }
            MyGestureListener detector = new MyGestureListener();
            GestureDetector gestureDetector = new GestureDetector(Utils.getApp(), detector);
            mConfGLView.setGD(gestureDetector);
            // With no conference instance the view is still returned, just without a conference
            // bound to it.
            if (null != conf) {
                conf.asFlush();
                mConfGLView.setConf(conf);
            } else {
                HCLog.w(TAG, " getDataView conf is null ");
            }
        } catch (RuntimeException e) {
            HCLog.i(TAG, "start reloadConfGLView catch exception : " + e.toString() + e.toString());
        }
        return mConfGLView;
    }

    public void setOnClickListener(OnClickListener clickListener) {
        HCLog.i(TAG, " setOnClickListener clickListener: " + clickListener);
        this.mOnClickListener = clickListener;
    }

    /**
     * A scale factor outside 0.999 to 1.001 counts as zoomed, which allows for float rounding near
     * 1: 1.0005 gives false and 1.5 gives true.
     */
    public boolean isZoom(){
        return mConfGLView != null && (mConfGLView.GetScaleFactor() <= 0.999 ||
                mConfGLView.GetScaleFactor() >= 1.001);
    }

    /**
     * The boundary value 1 means left edge and -1 means right edge; any other value, or no view,
     * makes both queries false.
     */
    public boolean isLeftEdge(){
        return mConfGLView != null && mConfGLView.GetOffsetBoundary() == 1;
    }

    public boolean isRightEdge(){
        return mConfGLView != null && mConfGLView.GetOffsetBoundary() == -1;
    }

    public void setVisibility(int visibility){
        if(mConfGLView != null){
            mConfGLView.setVisibility(visibility);
        }
    }

    public void setEnabled(boolean enabled){
        if(mConfGLView != null){
            mConfGLView.setEnabled(enabled);
        }
    }

    /**
     * Drops both references without changing the view itself; the queries then return false until
     * getView runs again.
     */
    void clearView() {
        HCLog.i(TAG, " enter clearView ");
        mConfGLView = null;
        mOnClickListener = null;
    }

    ConfGLView getCurrentView() {
        return mConfGLView;
    }

    /**
     * Only onSingleTapUp acts, and every callback reports the event as not consumed.
     */
    class MyGestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            HCLog.i(TAG, " onSingleTapUp ");
            if(mOnClickListener != null){
                mOnClickListener.onClick();
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }
    }

    public interface OnClickListener{
        void onClick();
    }
}
