/*
 * Drives DataConfManager through engine callbacks after joining a data conference. Each test logs
 * in through MeetingTestEnv, enables screen sharing, then joins by feeding join parameters as JSON
 * to an IConfMgrNotifyCallback and waiting until the desktop-share component is loaded. Engine
 * events are then injected with Conference.getInstance().callback, and the outcome is polled with
 * waitFor: a share-state change reaching a registered listener, or a rise in ShadowConference's
 * static detach counter.
 */
package com.huawei.hwmconf.sdk.model.dataconf;

import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static org.junit.Assert.assertEquals;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ShareReceivingState;
import com.huawei.hwmdemo.MeetingTestEnv;
import com.huawei.hwmsdk.callback.IConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.simple.DataConfNotifyCallback;
import com.huawei.media.data.Conference;

import enginestub.ShadowConference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataConfManagerTest {
    @Test
    public void shareParamsJoinDataConfAndRemoteShareReachesListeners() throws Exception {
        MeetingTestEnv.initAndLogin();
        // Screen sharing is switched on before joinDataConf so it is already in effect when the
        // join parameters arrive.
        TupConfig.setNeedScreenShare(true);
        List<ShareReceivingState> states = new ArrayList<>();
        // The listener is registered before the join and the engine event so no state change can
        // be missed.
        DataConfManager.getIns().addListener(new DataConfNotifyCallback() {
            @Override
            public void onShareReceivingStateChanged(ShareReceivingState state) {
                states.add(state);
            }
        });
        joinDataConf();

        // the engine reports the first key frame of a remote share
        Conference.getInstance().callback(2115, 0, 0, "", null);
        // The assertion waits until the listener has recorded a state, then checks that the first
        // one is STATE_START.
        waitFor(() -> !states.isEmpty());
        assertEquals(ShareReceivingState.STATE_START, states.get(0));
    }

    @Test
    public void releasingTheAuxTokenDetaches() throws Exception {
        MeetingTestEnv.initAndLogin();
        TupConfig.setNeedScreenShare(true);
        joinDataConf();
        // The counter is static and may already be nonzero, so a baseline is taken after the join
        // and the test waits for exactly one more detach.
        int detaches = ShadowConference.detaches;

        // another attendee takes the aux stream token, then releases it
        Conference.getInstance().callback(3000, 0, 0, "<ucMsgType>2</ucMsgType><ucTokenType>0</ucTokenType>"
                + "<ulUserID>5</ulUserID><userType>0</userType>", null);
        Conference.getInstance().callback(3000, 0, 0, "<ucMsgType>3</ucMsgType><ucTokenType>0</ucTokenType>"
                + "<ulUserID>5</ulUserID><userType>0</userType>", null);
        waitFor(() -> ShadowConference.detaches == detaches + 1);
    }

    private static void joinDataConf() throws Exception {
        // The callback is built with an empty list and given the join payload directly; every
        // address in it is the loopback address.
        new IConfMgrNotifyCallback(new ArrayList<>()).onJoinShareConfParamNotify("{\"joinShareConfParamInfo\":"
                + "{\"confId\":\"900001\",\"userId\":\"7\",\"userName\":\"viewer\",\"userUri\":\"sip:viewer@127.0.0.1\","
                + "\"cryptKey\":\"key\",\"siteId\":\"site\",\"serverAddr\":\"127.0.0.1\",\"sbcAddress\":\"127.0.0.1\","
                + "\"siteUrl\":\"127.0.0.1\",\"encodeVerType\":30}}");
        // joined and the desktop-share component loaded by the engine stand-in
        waitFor(() -> DataConfManager.getIns().isAsComponentLoaded());
    }
}
