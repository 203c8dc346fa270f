/*
 * Starts TakeCameraActivity after a permission check and returns the first captured MediaModel to
 * a callback. Builder collects the activity, mode, tip text and duration, listener, logger and
 * locale, and build() creates the Camera. The constructor also writes the logger and locale into
 * process-wide singletons, so the most recently built Camera's settings apply everywhere.
 * takeCamera starts the activity with its extras, then registers a one-shot EventBus subscriber
 * that waits on the main thread for a CameraEvent, reports onSuccess or onFailed, and unregisters
 * itself.
 */
package com.huawei.hwmmediapicker.media;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.huawei.hwmmediapicker.callback.HwmMediaPickerCallback;
import com.huawei.hwmmediapicker.config.ConfigHelper;
import com.huawei.hwmmediapicker.logger.ILogger;
import com.huawei.hwmmediapicker.logger.LoggerHelper;
import com.huawei.hwmmediapicker.media.takecamera.TakeCameraActivity;
import com.huawei.hwmmediapicker.media.util.PermissionUtil;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Camera {
    private final MediaConstant.CameraMode mode;
    private final String tipText;
    private final HwmMediaPickerCallback<MediaModel> completeListener;
    private final int tipDuration;
    private final Activity context;

    private Camera(Builder builder) {
        context = builder.context;
        mode = builder.mode;
        tipDuration = builder.tipDuration;
        tipText = builder.tipText;
        completeListener = builder.completeListener;

        // A null logger here keeps any existing logger or installs the default one. The locale, by
        // contrast, is overwritten even when null.
        LoggerHelper.getInstance().setLogger(builder.logger);
        ConfigHelper.getInstance().setLanguageLocale(builder.languageLocale);
    }


    public static final class Builder {

        private final Activity context;
        private MediaConstant.CameraMode mode;
        private String tipText;
        private HwmMediaPickerCallback<MediaModel> completeListener;
        /**
         * Stays 0 when setTipDuration is never called, and is passed on unchanged.
         */
        private int tipDuration;
        private ILogger logger;
        private Locale languageLocale;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder setMode(MediaConstant.CameraMode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setLogger(ILogger logger) {
            this.logger = logger;
            return this;
        }

        public Builder setLanguage(Locale languageLocale) {
            this.languageLocale = languageLocale;
            return this;
        }

        public Builder setTipText(String text) {
            this.tipText = text;
            return this;
        }

        public Builder setTipDuration(int duration) {
            this.tipDuration = duration;
            return this;
        }

        public Builder setCompleteListener(HwmMediaPickerCallback<MediaModel> completeListener) {
            this.completeListener = completeListener;
            return this;
        }

        public Camera build() {
            return new Camera(this);
        }

    }

    public void takeCamera() {
        // When permissions are missing, the listener gets -3 and no activity is started.
        if (permissionsGranted()) {
            openCameraActivity();
        } else {
            completeListener.onFailed(-3, "no permission");
        }
    }

    private boolean permissionsGranted() {
        return PermissionUtil.hasPermission(context,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private  void openCameraActivity() {
        Intent intent = new Intent(context, TakeCameraActivity.class);
        // The receiving activity reads these values by the key strings "cameraMode", "tipText" and
        // "tipDuration". The mode enum travels as a Serializable extra, and an unset mode is sent
        // as null.
        intent.putExtra("cameraMode", mode);
        intent.putExtra("tipText", tipText);
        intent.putExtra("tipDuration", tipDuration);
        context.startActivity(intent);
        // A new subscriber is created on every takeCamera call. EventBus delivers a posted
        // CameraEvent to every subscriber registered for that type at the time of posting.
        Object subscriber = new Object() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void subscriberTakePictureResult(CameraEvent cameraEvent) {
                if (completeListener != null) {
                    // A null or empty list is reported as -2. For a list of two models, only the
                    // first reaches onSuccess.
                    if (cameraEvent.getModels() != null && cameraEvent.getModels().size() > 0 ){
                        completeListener.onSuccess(cameraEvent.getModels().get(0));
                    }else {
                        completeListener.onFailed(-2, "camera open error");
                    }
                }
                // Here this is the anonymous subscriber, so only it is removed, and that happens
                // even when there is no listener; each subscriber therefore handles at most one
                // event.
                EventBus.getDefault().unregister(this);
            }
        };
        // Registration comes after startActivity. The subscriber receives only CameraEvents posted
        // from this point on, since a plain post is not replayed to later subscribers.
        EventBus.getDefault().register(subscriber);
    }

}
