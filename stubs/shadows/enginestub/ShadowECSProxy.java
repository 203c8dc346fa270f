// Stand-in for the native IM connection (Robolectric shadow of imsdk.ECSProxy): answers logins and keeps the meeting groups' chat messages.
package enginestub;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every request is acknowledged with code + 1 and result 0. Group chat messages (4610) are stored
 * per group with a message id and the time the server got them; a roaming query (5376) answers
 * the stored messages of its group.
 */
@Implements(className = "com.huawei.imsdk.ECSProxy")
public class ShadowECSProxy {
    static final Map<Long, List<JSONObject>> GROUP_MESSAGES = new LinkedHashMap<>();

    private static long nextSno = 1;

    private static long nextMsgId = 1;

    @RealObject
    private Object realProxy;

    private boolean connected;

    @Implementation
    protected int createHandle() {
        return 1;
    }

    @Implementation
    protected boolean init() {
        return true;
    }

    @Implementation
    protected boolean start(int handle, String nginxAddress, String companyId, String ucsCompanyId,
            String metaInfo, String token, long userId) {
        connected = true;
        call("onConnectSuccess", new Class<?>[0]);
        return true;
    }

    @Implementation
    protected void reconnect(int handle) {
        connected = true;
        call("onConnectSuccess", new Class<?>[0]);
    }

    @Implementation
    protected void stop(int handle) {
        connected = false;
    }

    @Implementation
    protected boolean isConnected(int handle) {
        return connected;
    }

    @Implementation
    protected long sendMsgWithCallBack(int handle, String json, int cmdCode, long timeout) {
        long sno = nextSno++;
        try {
            JSONObject request = new JSONObject(json);
            JSONObject ack = new JSONObject().put("result", 0).put("resultDesc", "");
            if (cmdCode == 4610) {
                JSONObject chat = request.optJSONObject("chatInfo");
                long msgId = nextMsgId++;
                if (chat != null) {
                    chat.put("msgId", msgId).put("serverSendTime", System.currentTimeMillis());
                    messages(chat.optLong("groupId")).add(chat);
                }
                ack.put("clientMsgId", request.optString("clientMsgId")).put("messageId", msgId);
            } else if (cmdCode == 5376) {
                List<JSONObject> stored = messages(request.optLong("groupId"));
                ack.put("rtmMessages", new JSONArray(stored)).put("msgTotlCount", stored.size())
                        .put("minMsgId", stored.isEmpty() ? 0 : stored.get(0).optLong("msgId"))
                        .put("maxMsgId", stored.isEmpty() ? 0 : stored.get(stored.size() - 1).optLong("msgId"));
            } else {
                ack.put("groupId", request.opt("groupId"));
            }
            // Answered as the engine's thread does, once this call has returned and the caller has
            // registered its callback.
            String answer = ack.toString();
            new Handler(Looper.getMainLooper()).post(() -> call("onReceiveMsg",
                    new Class<?>[] {long.class, int.class, String.class, long.class},
                    sno, cmdCode + 1, answer, System.currentTimeMillis()));
        } catch (JSONException e) {
            return -1;
        }
        return sno;
    }

    private static List<JSONObject> messages(long groupId) {
        List<JSONObject> list = GROUP_MESSAGES.get(groupId);
        if (list == null) {
            list = new ArrayList<>();
            GROUP_MESSAGES.put(groupId, list);
        }
        return list;
    }

    private void call(String name, Class<?>[] types, Object... args) {
        try {
            Method method = realProxy.getClass().getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(realProxy, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }
}
