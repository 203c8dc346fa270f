// Stand-in for the native utilities module (Robolectric shadow of jni.IHwmUtils).
package enginestub;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.UtilsNetDetectQos;
import com.huawei.hwmsdk.jni.IHwmUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

@Implements(IHwmUtils.class)
public class ShadowIHwmUtils {
    private static final int NO_ANSWER_DELAY = 1000;
    private static final String DEVICE_GUID = "device-" + Engine.digits(12);

    @Implementation
    protected void setUtilsResultCallback(long callback) {
        Engine.setCallback("utilsResult", callback);
    }

    @Implementation
    protected void setUtilsNotifyCallback(long callback) {
        Engine.setCallback("utilsNotify", callback);
    }

    @Implementation
    protected String getDeviceGuid() {
        return Engine.wrap("utilsDeviceGuid", Engine.obj("deviceGuid", DEVICE_GUID));
    }

    /** No proxy is set on this machine. */
    @Implementation
    protected int getProxy() {
        Engine.answer("utilsResult", "onGetProxyResult", Engine.result(SDKERR.SDKERR_SUCCESS));
        return 0;
    }

    /**
     * Measures TCP connects to the meeting service this client is pointed at (the only server it
     * reaches here) and reports them as the internet (state 1) and the server (state 2) checks. A check that
     * got no answer reports the delay NO_ANSWER_DELAY, as the check page reads it.
     */
    @Implementation
    protected int netDetect(int path) {
        for (int state = 1; state <= 2; state++) {
            int tries = 3;
            int lost = 0;
            long total = 0;
            long max = 0;
            long min = Long.MAX_VALUE;
            for (int i = 0; i < tries; i++) {
                long start = System.nanoTime();
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(Engine.serverAddr, Engine.serverPort), 3000);
                    long ms = (System.nanoTime() - start) / 1_000_000;
                    total += ms;
                    max = Math.max(max, ms);
                    min = Math.min(min, ms);
                } catch (IOException e) {
                    lost++;
                }
            }
            long average = lost == tries ? NO_ANSWER_DELAY : total / (tries - lost);
            UtilsNetDetectQos qos = lost == tries ? UtilsNetDetectQos.UTILS_NET_DETECT_QOS_DISCONNECT
                    : lost > 0 || average > 300 ? UtilsNetDetectQos.UTILS_NET_DETECT_QOS_BAD
                    : average > 100 ? UtilsNetDetectQos.UTILS_NET_DETECT_QOS_NORMAL
                    : UtilsNetDetectQos.UTILS_NET_DETECT_QOS_GOOD;
            Engine.answer("utilsNotify", "onNetDetectInfoNotify", Engine.obj("utilsNetDetectResult",
                    Engine.obj("sn", state, "currentState", state, "totalState", 2, "result", qos,
                            "averageDelay", average, "maxDelay", max, "minDelay", lost == tries ? 0 : min,
                            "discard", lost * 100 / tries)));
        }
        Engine.answer("utilsResult", "onNetDetectResult", Engine.result(SDKERR.SDKERR_SUCCESS));
        return 0;
    }
}
