/*
 * Turns raw device tilt angles into one of four coarse directions. From that direction, the chosen
 * layout mode, the screen's current rotation and the active camera, it works out a camera rotation
 * and a local display rotation and hands both to native code. A single shared instance owns an
 * OrientationEventListener that is enabled while at least one subscriber object is registered, and
 * each sensor callback stores the angle and re-evaluates. lastDirection carries state between
 * evaluations: it adds hysteresis near direction boundaries and lets unchanged directions skip the
 * native call. Layout mode and camera index should be set before events arrive, since every
 * evaluation reads them.
 */
package com.huawei.rtc.internal;

import android.content.Context;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.huawei.rtc.utils.HRTCEnums;
import com.huawei.rtc.utils.HRTCLocSystem;

import java.util.ArrayList;
import java.util.List;

public final class HRTCVideoOrientation {
    /**
     * Direction codes 0 to 3 follow increasing sensor angle (up near 0, right near 90, down near
     * 180, left near 270), and -1 means unknown; the same codes serve as keys and results in the
     * rotation tables.
     */
    private static final int ORIENTATION_LANDSCAPE_LEFT = 3;
    private static final int ORIENTATION_LANDSCAPE_RIGHT = 1;
    private static final int ORIENTATION_PORTRAIT_DOWN = 2;
    private static final int ORIENTATION_PORTRAIT_UP = 0;
    public static final int WND_TYPE_LOCAL = 1;
    private static final int ORIENTATION_UNKNOWN = -1;
    public static final int FRONT_CAMERA = 1;
    /**
     * Each row is {device direction, display rotation, result}, with the middle column compared
     * against Display.getRotation (0 to 3). calLocalDisplayRotation returns the third column of
     * the first row whose first two columns match, so row order decides when keys repeat.
     */
    private static final int[][] sensorLandscapeTable = {
            {ORIENTATION_PORTRAIT_UP, ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_LANDSCAPE_LEFT},
            {ORIENTATION_PORTRAIT_UP, ORIENTATION_LANDSCAPE_LEFT, ORIENTATION_LANDSCAPE_RIGHT},
            {ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_PORTRAIT_UP},
            {ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_LANDSCAPE_LEFT, ORIENTATION_PORTRAIT_UP},
            {ORIENTATION_PORTRAIT_DOWN, ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_LANDSCAPE_RIGHT},
            {ORIENTATION_PORTRAIT_DOWN, ORIENTATION_LANDSCAPE_LEFT, ORIENTATION_LANDSCAPE_LEFT},
            {ORIENTATION_LANDSCAPE_LEFT, ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_PORTRAIT_UP}
    };
    private static final int[][] sensorTable = {
            {ORIENTATION_PORTRAIT_UP, ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_PORTRAIT_UP},
            {ORIENTATION_PORTRAIT_UP, ORIENTATION_LANDSCAPE_LEFT, ORIENTATION_PORTRAIT_UP},
            {ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_PORTRAIT_UP, ORIENTATION_PORTRAIT_UP},
            {ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_LANDSCAPE_LEFT, ORIENTATION_PORTRAIT_UP},
            {ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_PORTRAIT_UP},
            {ORIENTATION_PORTRAIT_DOWN, ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_LANDSCAPE_RIGHT},
            {ORIENTATION_PORTRAIT_DOWN, ORIENTATION_LANDSCAPE_LEFT, ORIENTATION_LANDSCAPE_LEFT},
            {ORIENTATION_LANDSCAPE_LEFT, ORIENTATION_PORTRAIT_UP, ORIENTATION_PORTRAIT_UP},
            {ORIENTATION_LANDSCAPE_LEFT, ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_PORTRAIT_UP},
            {ORIENTATION_LANDSCAPE_LEFT, ORIENTATION_LANDSCAPE_LEFT, ORIENTATION_PORTRAIT_UP}
    };
    /**
     * Portrait-mode table: for example, direction LANDSCAPE_RIGHT (1) with display rotation 0
     * matches row {1, 0, 3} and yields 3.
     */
    private static final int[][] portraitTable = {
            {ORIENTATION_PORTRAIT_UP, ORIENTATION_PORTRAIT_UP, ORIENTATION_PORTRAIT_UP},
            {ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_PORTRAIT_UP, ORIENTATION_LANDSCAPE_LEFT},
            {ORIENTATION_PORTRAIT_DOWN, ORIENTATION_PORTRAIT_UP, ORIENTATION_PORTRAIT_DOWN},
            {ORIENTATION_LANDSCAPE_LEFT, ORIENTATION_PORTRAIT_UP, ORIENTATION_LANDSCAPE_RIGHT}
    };
    private static final int[][] landscapeTable = {
            {ORIENTATION_PORTRAIT_UP, ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_LANDSCAPE_LEFT},
            {ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_PORTRAIT_DOWN},
            {ORIENTATION_PORTRAIT_DOWN, ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_LANDSCAPE_RIGHT},
            {ORIENTATION_LANDSCAPE_LEFT, ORIENTATION_LANDSCAPE_RIGHT, ORIENTATION_PORTRAIT_UP},
    };
    /**
     * Created lazily by getInstance; the constructor builds the listener, so HRTCLocSystem must
     * already hold a context by then.
     */
    private static HRTCVideoOrientation instance = null;
    /**
     * Last raw angle from the listener, starting at 0, so an evaluation before any sensor reading
     * treats the device as upright.
     */
    private int curOrientation;
    private OrientationEventListener orientationEventListener;
    /**
     * Any value other than FRONT_CAMERA is handled as a back camera by getCameraRotation.
     */
    private int curCameraIndex = FRONT_CAMERA;
    /**
     * Entries only gate the listener and the callback: they are compared with equals and never
     * called here.
     */
    private final List<Object> orientationEventList = new ArrayList<>();
    /**
     * Direction from the previous evaluation; -1 before the first one and after any removal, which
     * disables the hysteresis in getOrientation.
     */
    private int lastDirection = ORIENTATION_UNKNOWN;
    private HRTCEnums.HRTCOrientationMode layoutDirect = HRTCEnums.HRTCOrientationMode.HRTC_ORIENTATION_MODE_PORTRAIT;

    /**
     * The listener is built here but stays disabled until the first subscriber is added.
     */
    private HRTCVideoOrientation() {
        initVideoRotation();
    }

    public static HRTCVideoOrientation getInstance() {
        if (instance == null) {
            instance = new HRTCVideoOrientation();
        }
        return instance;
    }

    public void setLayoutDirect(HRTCEnums.HRTCOrientationMode direct) {
        layoutDirect = direct;
    }

    /**
     * The listener is enabled only on the change from no subscribers to one. Duplicates are
     * ignored, so each object counts once toward keeping it running.
     */
    public void addOrientationEvent(Object event) {
        if (orientationEventList.isEmpty()) {
            orientationEventListener.enable();
        }

        if (!orientationEventList.contains(event)) {
            orientationEventList.add(event);
        }
    }

    /**
     * Resetting lastDirection drops hysteresis and ensures the next sensor callback reaches native
     * code even if the angle has not moved. The reset happens even when the object was not
     * registered. The listener is disabled once the list is empty.
     */
    public void removeOrientationEvent(Object event) {
        lastDirection = ORIENTATION_UNKNOWN;
        orientationEventList.remove(event);
        if (orientationEventList.isEmpty()) {
            orientationEventListener.disable();
        }
    }

    /**
     * A camera switch or alwaysDeal forces a native call even when the direction is unchanged. The
     * method returns the native result, or the fixed code below when skipped.
     */
    public int orientationChanged(boolean isSwitchCamera, boolean alwaysDeal) {
        int curDirection = getOrientation(curOrientation);
        if (!isSwitchCamera && (curDirection == lastDirection && !alwaysDeal)) {
            // direction unchanged, nothing to update
            return 90000005;
        }
        // On a camera switch in either landscape mode, the sensed direction is replaced by
        // LANDSCAPE_LEFT, so the camera rotation becomes 0 whatever the tilt.
        if (isSwitchCamera) {
            switch (layoutDirect) {
                case HRTC_ORIENTATION_MODE_PORTRAIT:
                case HRTC_ORIENTATION_MODE_SENSOR:
                default:
                    break;
                case HRTC_ORIENTATION_MODE_LANDSCAPE:
                case HRTC_ORIENTATION_MODE_SENSOR_LANDSCAPE:
                    curDirection = ORIENTATION_LANDSCAPE_LEFT;
                    break;
            }
        }

        // Stored before the lookups so the next getOrientation applies hysteresis around this
        // direction, including a forced LANDSCAPE_LEFT.
        lastDirection = curDirection;

        // Needs a non-null context from HRTCLocSystem on every evaluation.
        Display display = ((WindowManager) HRTCLocSystem.getContext().
                getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int displayRot = getLocalDisplayRotation(curDirection, display.getRotation());
        int camRot = getCameraRotation(curDirection);

        return dealOrientation(camRot, displayRot);
    }

    private void initVideoRotation() {
        orientationEventListener =
                new OrientationEventListener(HRTCLocSystem.getContext(), SensorManager.SENSOR_DELAY_NORMAL) {
                    @Override
                    public void onOrientationChanged(int orientation) {
                        // Unknown readings are dropped, so curOrientation keeps the last real
                        // angle.
                        if (orientation == ORIENTATION_UNKNOWN) {
                            return;
                        }

                        curOrientation = orientation;
                        // With no subscribers the angle is only recorded, and native code is not
                        // called.
                        if (!orientationEventList.isEmpty()) {
                            orientationChanged(false, false);
                        }
                    }
                };
    }


    /**
     * Once a direction is known, it is kept until the angle moves 25 degrees past its 45-degree
     * boundary. For example, with last direction LANDSCAPE_RIGHT, an angle of 150 stays RIGHT
     * because 20 < 150 < 160, although 150 alone maps to PORTRAIT_DOWN; at 165 it is recomputed to
     * PORTRAIT_DOWN.
     */
    private int getOrientation(int orientation) {
        // 0: still within the range of the last direction, 1: recompute
        int ret = 1;
        switch (lastDirection) {
            case ORIENTATION_PORTRAIT_UP:
                ret = (orientation < 70) || (orientation > 290) ? 0 : 1;
                break;
            case ORIENTATION_LANDSCAPE_RIGHT:
                ret = (orientation > 20) && (orientation < 160) ? 0 : 1;
                break;
            case ORIENTATION_PORTRAIT_DOWN:
                ret = (orientation > 110) && (orientation < 250) ? 0 : 1;
                break;
            case ORIENTATION_LANDSCAPE_LEFT:
                ret = (orientation > 200) && (orientation < 340) ? 0 : 1;
                break;
            default:
                break;
        }
        if (ret == 1) {
            // Fixed quadrants centred on 0, 90, 180 and 270 apply here. Since && binds tighter
            // than ||, this reads "below 45, or 315 to 360"; only angles above 360 reach
            // ORIENTATION_UNKNOWN.
            if ((orientation < 45) || (orientation >= 315) && (orientation <= 360)) {
                ret = ORIENTATION_PORTRAIT_UP;
            } else if (orientation < 135) {
                ret = ORIENTATION_LANDSCAPE_RIGHT;
            } else if (orientation < 225) {
                ret = ORIENTATION_PORTRAIT_DOWN;
            } else if (orientation < 315) {
                ret = ORIENTATION_LANDSCAPE_LEFT;
            } else {
                ret = ORIENTATION_UNKNOWN;
            }
        } else {
            ret = lastDirection;
        }
        return ret;
    }

    /**
     * Linear search of the table: a row that is not three wide, or a failed match, is logged and
     * yields 0.
     */
    private int calLocalDisplayRotation(int[][] rotationTable, int deviceOrientation, int displayRot) {
        for (int i = 0; i < rotationTable.length; i++) {
            if (rotationTable[i].length != 3) {
                Log.e("HRTCEngine", "internal error, local display rotation table is not correctly set!");
                return 0;
            }
            if (deviceOrientation == rotationTable[i][0] && displayRot == rotationTable[i][1]) {
                return rotationTable[i][2];
            }
        }
        Log.e("HRTCEngine", "no suitable display rotation found! "
                + "deviceDirection:" + deviceOrientation + ", viewRotation:" + displayRot);
        return 0;
    }


    /**
     * The front camera uses 3 for up and 1 for down, and the back camera the reverse. Both
     * landscape directions ignore the camera, and an unknown direction is logged and yields 0.
     */
    private int getCameraRotation(int direction) {
        int result = 0;
        switch (direction) {
            case ORIENTATION_PORTRAIT_UP:
                result = 1;
                if (isFrontCamera()) result = 3;
                break;
            case ORIENTATION_LANDSCAPE_RIGHT:
                result = 2;
                break;
            case ORIENTATION_PORTRAIT_DOWN:
                result = 3;
                if (isFrontCamera()) result = 1;
                break;
            case ORIENTATION_LANDSCAPE_LEFT:
                result = 0;
                break;
            default:
                Log.e("HRTCEngine", "layout direct not supported:" + direction);
                break;
        }

        return result;
    }

    /**
     * Picks the table matching the layout mode; an unsupported mode is logged and yields 0.
     */
    private int getLocalDisplayRotation(int direction, int displayRotation) {
        int result = 0;
        switch (layoutDirect) {
            case HRTC_ORIENTATION_MODE_PORTRAIT:
                result = calLocalDisplayRotation(portraitTable, direction, displayRotation);
                break;
            case HRTC_ORIENTATION_MODE_LANDSCAPE:
                result = calLocalDisplayRotation(landscapeTable, direction, displayRotation);
                break;
            case HRTC_ORIENTATION_MODE_SENSOR:
                result = calLocalDisplayRotation(sensorTable, direction, displayRotation);
                break;
            case HRTC_ORIENTATION_MODE_SENSOR_LANDSCAPE:
                result = calLocalDisplayRotation(sensorLandscapeTable, direction, displayRotation);
                break;
            default:
                Log.e("HRTCEngine", "layout direct not supported:" + layoutDirect);
                break;
        }
        return result;
    }

    private boolean isLayoutPortrait() {
        return layoutDirect == HRTCEnums.HRTCOrientationMode.HRTC_ORIENTATION_MODE_PORTRAIT;
    }

    private boolean isFrontCamera() {
        return FRONT_CAMERA == curCameraIndex;
    }

    /**
     * Always sends the current camera index and the local window type along with both rotations.
     */
    private int dealOrientation(int cameraRot, int displayRot) {
        return switchCamera(curCameraIndex, cameraRot, WND_TYPE_LOCAL, displayRot);
    }

    public int getCurCameraIndex() {
        return curCameraIndex;
    }

    public void setCurCameraIndex(int curCameraIndex) {
        this.curCameraIndex = curCameraIndex;
    }

    private int switchCamera(int cameraIndex, int cameraRot, int type, int displayRot) {
        return jniSwitchCamera(cameraIndex, cameraRot, type, displayRot);
    }

    private native int jniSwitchCamera(int cameraIndex, int cameraRot, int type, int displayRot);
}
