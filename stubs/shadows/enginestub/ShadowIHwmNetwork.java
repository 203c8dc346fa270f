// Stand-in for the native network module (Robolectric shadow of jni.IHwmNetwork).
package enginestub;

import com.huawei.hwmsdk.jni.IHwmNetwork;
import com.huawei.hwmsdk.model.result.ServerInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(IHwmNetwork.class)
public class ShadowIHwmNetwork {
    @Implementation
    protected int setServerAddress(ServerInfo serverInfo) {
        Engine.serverAddr = Engine.notEmpty(serverInfo.getServerAddr(), "");
        Engine.serverPort = serverInfo.getServerPort();
        return 0;
    }

    @Implementation
    protected String getMsUrl() {
        return "";
    }

    @Implementation
    protected String getSvnUrl() {
        return "";
    }
}
