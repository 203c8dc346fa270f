/*
 * Joins and leaves the data conference used for screen sharing, and passes the local IP to the
 * media Conference object. Joining and setting the IP are skipped when TupConfig says screen
 * sharing is not needed, while leaving is not gated. The string overload of leaveDataConf reads a
 * JSON notification and leaves only when it reports entry into the waiting room.
 */
package com.huawei.hwmsdk.common;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.sdk.constant.DataConfConstant;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfManager;
import com.huawei.hwmconf.sdk.model.share.ScreenShareManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.model.result.JoinShareConfParamInfo;
import com.huawei.media.data.Conference;

import org.json.JSONException;
import org.json.JSONObject;

public class DataConfHelper {

    private static final String TAG = DataConfHelper.class.getSimpleName();

    /*
     * 功能描述：加入数据会议
     */
    public static void joinDataConf(JoinShareConfParamInfo paramInfo) {
        if (!TupConfig.isNeedScreenShare()) {
            HCLog.i(TAG, " no need join data conf ");
            return;
        }

        // A null parameter is rejected before DataConfManager is touched, after the screen-share
        // setting has already been checked.
        if (paramInfo == null) {
            HCLog.i(TAG, " joinShareConfParamInfo is null ");
            return;
        }

        HCLog.i(TAG, " enter joinDataConf");
        DataConfManager.getIns().startJoinDataConf(paramInfo);
    }

    /*
     * 功能描述：离开数据会议
     */
    public static void leaveDataConf() {
        HCLog.i(TAG, " enter leaveDataConf");
        // Screen sharing is stopped first, then the joined flag is cleared before the actual leave
        // call.
        ScreenShareManager.getInstance().stopShareScreen(DataConfConstant.ChangeShareScreenEvent.TYPE_STOP, false);
        DataConfManager.getIns().setDataConfJoined(false);
        DataConfManager.getIns().leaveDataConference();
    }

    public static void leaveDataConf(String strInfo) {
        try {
            JSONObject json = new JSONObject(strInfo);
            // optBoolean gives false when the key is missing, so any other notification keeps the
            // data conference joined; malformed JSON is only logged.
            boolean isEnterWaitingRoom = json.optBoolean("isEnterWaitingRoom");
            if (isEnterWaitingRoom) {
                DataConfHelper.leaveDataConf();
            }
        } catch (JSONException e) {
            HCLog.e(TAG, " error: " + e.toString());
        }

    }

    /*
     * 功能描述：设置本地IP到数据会议模块
     */
    public static void setLocalIp(String localIp) {
        if (!TupConfig.isNeedScreenShare()) {
            HCLog.i(TAG, "fail to setLocal IP since isNeedScreenShare is false");
            return;
        }

        HCLog.i(TAG, " setLocalIp to data conf ");
        Conference.getInstance().SetLocalIp(localIp);
    }
}
