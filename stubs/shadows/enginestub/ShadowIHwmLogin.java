// Stand-in for the native login module (Robolectric shadow of jni.IHwmLogin).
package enginestub;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmLogin;
import com.huawei.hwmsdk.model.result.AccountAuthInfo;
import com.huawei.hwmsdk.model.result.AppIdAuthInfo;
import com.huawei.hwmsdk.model.result.LoginInfo;
import com.huawei.hwmsdk.model.result.LoginInfoPrivate;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * App-id logins are accepted as the server would after checking the signature; account logins
 * need an account and a password. A login answers with its result and then the login state
 * (logged in, calls enabled).
 */
@Implements(IHwmLogin.class)
public class ShadowIHwmLogin {
    @Implementation
    protected void setLoginResultCallback(long callback) {
        Engine.setCallback("loginResult", callback);
    }

    @Implementation
    protected void setLoginNotifyCallback(long callback) {
        Engine.setCallback("loginNotify", callback);
    }

    @Implementation
    protected int loginPrivate(LoginInfoPrivate info) {
        int authType = info.getAuthType() == null ? 0 : info.getAuthType().getValue();
        SDKERR err = login(authType, info.getAppIdAuthInfo(), info.getAccountAuthInfo());
        Engine.answer("loginResult", "onLoginPrivateResult", loginResult(err));
        loginState();
        return 0;
    }

    @Implementation
    protected int login(LoginInfo info) {
        int authType = info.getAuthType() == null ? 0 : info.getAuthType().getValue();
        SDKERR err = login(authType, info.getAppIdAuthInfo(), info.getAccountAuthInfo());
        Engine.answer("loginResult", "onLoginResult", loginResult(err));
        loginState();
        return 0;
    }

    private static SDKERR login(int authType, AppIdAuthInfo appId, AccountAuthInfo account) {
        String user;
        if (appId != null) {
            if (Engine.notEmpty(appId.getAppId(), "").isEmpty() || Engine.notEmpty(appId.getThirdUserId(), "").isEmpty()) {
                return SDKERR.USG_APPID_AUTH_FAILED;
            }
            user = appId.getThirdUserId();
            Engine.userName = Engine.notEmpty(appId.getUserName(), user);
            Engine.corpId = Engine.notEmpty(appId.getCorpId(), "");
        } else if (account != null) {
            if (Engine.notEmpty(account.getAccount(), "").isEmpty()) {
                return SDKERR.USG_USER_NOT_EXIST;
            }
            if (Engine.notEmpty(account.getPassword(), "").isEmpty()) {
                return SDKERR.USG_ERR_PASSWORD;
            }
            user = account.getAccount();
            Engine.userName = user;
        } else {
            return SDKERR.USG_ILLEGAL_REQ;
        }
        Engine.loggedIn = true;
        Engine.authType = authType;
        Engine.account = user;
        Engine.uuid = "uuid-" + user;
        Engine.number = Engine.NUMBERS.getOrDefault(Engine.uuid, "+99" + Math.abs(Engine.uuid.hashCode()));
        Engine.token = "token-" + Engine.digits(12);
        return SDKERR.SDKERR_SUCCESS;
    }

    private static JSONObject loginResult(SDKERR err) {
        if (err != SDKERR.SDKERR_SUCCESS) {
            return Engine.result(err);
        }
        return Engine.result(err, "loginResultInfo", Engine.obj("uuid", Engine.uuid, "usgToken", Engine.token,
                "refreshToken", Engine.token, "authType", Engine.authType, "isFirstLogin", false));
    }

    static JSONObject stateInfo() {
        return Engine.obj("loginState", Engine.loggedIn ? 2 : 0, "isCallEnable", Engine.loggedIn,
                "isUsgEnable", Engine.loggedIn, "isConfImEnable", Engine.loggedIn, "uuid", Engine.uuid,
                "usgToken", Engine.token, "refreshToken", Engine.token, "corpId", Engine.corpId,
                "sipNumber", Engine.loggedIn ? Engine.number : "",
                "authServerAddr", Engine.serverAddr, "authServerPort", Engine.serverPort,
                "confServerAddr", Engine.serverAddr, "confServerType", 0, "isCanCreateWebinar", false,
                "maaUri", Engine.loggedIn ? Engine.serverAddr + ":" + Engine.serverPort : "", "isGrayUser", false);
    }

    private static void loginState() {
        Engine.answer("loginNotify", "onLoginStateInfoChanged", Engine.obj("loginStateInfo", stateInfo()));
    }

    @Implementation
    protected int logout() {
        Engine.loggedIn = false;
        Engine.leave();
        Engine.uuid = Engine.token = "";
        Engine.answer("loginResult", "onLogoutResult", Engine.result(SDKERR.SDKERR_SUCCESS));
        loginState();
        return 0;
    }

    /** A new token, told through the login state as after a real refresh. */
    @Implementation
    protected int refreshAccessToken() {
        if (!Engine.loggedIn) {
            return SDKERR.USG_INVALID_TOKEN.getValue();
        }
        Engine.token = "token-" + Engine.digits(12);
        loginState();
        return 0;
    }

    @Implementation
    protected String getLoginStateInfo() {
        return Engine.obj("loginStateInfo", stateInfo()).toString();
    }

    @Implementation
    protected String getConfigInfo() {
        return "{}";
    }

    @Implementation
    protected String getCorpConfigInfo() {
        return "{}";
    }

    @Implementation
    protected int queryNonce() {
        Engine.answer("loginResult", "onQueryNonceResult", Engine.result(SDKERR.SDKERR_SUCCESS,
                "nonce", Engine.digits(16), "url", "https://" + Engine.serverAddr));
        return 0;
    }
}
