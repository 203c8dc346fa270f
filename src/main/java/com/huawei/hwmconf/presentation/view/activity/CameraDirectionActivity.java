/*
 * Lets the user pick how the local camera is oriented in a conference: automatic, or one of four
 * fixed rotations. initView reads the saved choice from the "mjet_preferences" store, places the
 * local video view in the frame, and applies the choice to the SDK. Clicks on the rotation image
 * step through the fixed rotations, and the auto button goes back to following the display. The
 * chosen DisplayRotation index is kept in directionLabel, which every handler shares. It is saved
 * back to preferences only when the screen is left through back or a JoinConfFailedState event.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmconf.presentation.eventbus.JoinConfFailedState;
import com.huawei.hwmconf.sdk.model.conf.entity.DisplayRotation;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.DeviceOrient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@CloudlinkRouter(CameraDirectionActivity.ROUTER_PATH)
public class CameraDirectionActivity extends ConfBaseActivity implements View.OnClickListener {
    private static final String TAG = CameraDirectionActivity.class.getSimpleName();

    static final String ROUTER_PATH = "cloudlink://hwmeeting/cameradirection";

    private Button autoBT;
    private ImageView rotationIV;
    private FrameLayout localVideoFL;
    /**
     * Holds a DisplayRotation index. It starts at auto, but initPreferenceData replaces it with
     * the stored value before any handler reads it.
     */
    private int directionLabel = DisplayRotation.ROTATION_AUTO.getIndex();

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_camera_direction;
    }

    @Override
    public void initView() {
        localVideoFL = findViewById(R.id.camera_direction_local_video);
        autoBT = findViewById(R.id.camera_direction_auto);
        rotationIV = findViewById(R.id.camera_direction_rotation);

        autoBT.setOnClickListener(this);
        rotationIV.setOnClickListener(this);

        // Preferences are read before updateCameraDirectionButton, so the button state and the SDK
        // orientation reflect the saved choice rather than the field's auto default.
        initPreferenceData();
        initViewToContain();

        updateCameraDirectionButton();
    }

    @Override
    public void initNavigation() {
        String title = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_camera_direction);
        this.initNavigationBar(title, "");
    }

    @Override
    public void setPresenter() {
        // Pairs with unregister in destroy. While registered, subscribeConfEndNotify receives
        // JoinConfFailedState events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_direction_auto) {
            autoOnClick();
        } else if (id == R.id.camera_direction_rotation) {
            rotationOnClick();
        }

        //上报点击事件
        try {
            String direction = "";
            if (DisplayRotation.enumOf(directionLabel) != null) {
                direction = DisplayRotation.enumOf(directionLabel).getDescription();
            }
            Foundation.getUTHandle().addUTUiUserClick(getClass().getSimpleName(), Integer.toString(id),
                    new JSONObject().put("direction", direction));
        } catch (JSONException e) {
            HCLog.e(TAG,"[addUTUi] json exception:" + e.toString());
        }
    }

    @Override
    protected void onBackClicked() {
        // This is the only place the choice is persisted, so finishing by any route that skips
        // this method keeps the previously stored value.
        PreferenceUtils.save("mjet_preferences", "CAMERA_DIRECTION", directionLabel,
                getApplication());

        runOnUiThread(this::finish);
    }

    @Override
    public void onBackPressed() {
        // Routes the hardware back key through the same save-and-finish path as the navigation
        // back button.
        onBackClicked();
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        if (localVideoFL != null) {
            localVideoFL.removeAllViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeConfEndNotify(JoinConfFailedState joinConfFailedState) {
        if (joinConfFailedState != null) {
            HCLog.i(TAG, "subscribeConfEndNotify: " + joinConfFailedState.getDesc());
            // A failed join closes the screen the same way back does, so the current choice is
            // still saved.
            onBackClicked();
        }
    }

    private void initPreferenceData() {
        // The enable flag defaults to true when absent and is set to false here, so on every later
        // open it reads false.
        if (PreferenceUtils.read("mjet_preferences",
                "CAMERA_DIRECTION_ENABLE", true, getApplication())) {
            PreferenceUtils.save("mjet_preferences",
                    "CAMERA_DIRECTION_ENABLE", false, getApplication());
        }
        directionLabel = PreferenceUtils.read("mjet_preferences",
                "CAMERA_DIRECTION", DisplayRotation.ROTATION_AUTO.getIndex(), getApplication());
    }

    private void autoOnClick() {
        autoBT.setSelected(true);
        // Choosing auto when already on auto makes no SDK call. Otherwise the SDK orientation is
        // set once from LayoutUtil's current display rotation, not from directionLabel.
        if (directionLabel != DisplayRotation.ROTATION_AUTO.getIndex()) {
            directionLabel = DisplayRotation.ROTATION_AUTO.getIndex();
            int currentDispalyRotation = LayoutUtil.getCurrDispalyRotation(this);
            SDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.enumOf(currentDispalyRotation));
        }
        rotationIV.setBackgroundResource(R.drawable.hwmconf_camera_direction_fixed);
    }

    private void rotationOnClick() {
        autoBT.setSelected(false);
        // Auto moves to 90, then the cycle is 90, 180, 270, 0, 90. For example, starting from
        // auto, four clicks give 90, 180, 270, 0. An index matching none of these is left
        // unchanged.
        if (directionLabel == DisplayRotation.ROTATION_AUTO.getIndex()) {
            directionLabel = DisplayRotation.ROTATION_90.getIndex();
        } else if (directionLabel == DisplayRotation.ROTATION_0.getIndex()) {
            directionLabel = DisplayRotation.ROTATION_90.getIndex();
        } else if (directionLabel == DisplayRotation.ROTATION_90.getIndex()) {
            directionLabel = DisplayRotation.ROTATION_180.getIndex();
        } else if (directionLabel == DisplayRotation.ROTATION_180.getIndex()) {
            directionLabel = DisplayRotation.ROTATION_270.getIndex();
        } else if (directionLabel == DisplayRotation.ROTATION_270.getIndex()){
            directionLabel = DisplayRotation.ROTATION_0.getIndex();
        }
        updateCameraDirectionButton();
    }

    private void updateCameraDirectionButton() {
        // Auto sets the fixed image and returns without calling the SDK; autoOnClick is where the
        // auto case updates the SDK orientation.
        if (directionLabel == DisplayRotation.ROTATION_AUTO.getIndex()) {
            autoBT.setSelected(true);
            rotationIV.setBackgroundResource(R.drawable.hwmconf_camera_direction_fixed);
            return;
        } else if (directionLabel == DisplayRotation.ROTATION_0.getIndex()) {
            rotationIV.setBackgroundResource(R.drawable.hwmconf_camera_direction_fixed_0);
        } else if (directionLabel == DisplayRotation.ROTATION_90.getIndex()) {
            rotationIV.setBackgroundResource(R.drawable.hwmconf_camera_direction_fixed_90);
        } else if (directionLabel == DisplayRotation.ROTATION_180.getIndex()) {
            rotationIV.setBackgroundResource(R.drawable.hwmconf_camera_direction_fixed_180);
        } else if (directionLabel == DisplayRotation.ROTATION_270.getIndex()){
            rotationIV.setBackgroundResource(R.drawable.hwmconf_camera_direction_fixed_270);
        }
        // Also reached from initView, so a stored fixed rotation is pushed to the SDK as soon as
        // the screen opens.
        SDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.enumOf(directionLabel));
    }

    private void initViewToContain() {
        // The local preview may be null, in which case the frame stays empty. destroy later
        // removes whatever was added.
        SurfaceView surfaceView = SDK.getRenderApi().getLocalView();
        if (surfaceView != null) {
            LayoutUtil.addViewToContain(surfaceView, localVideoFL);
        }
    }
}
