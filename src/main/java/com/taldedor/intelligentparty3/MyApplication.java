/*
 * Runs once when the process starts. It stores the application context in a static field that the
 * rest of the app reads through getmContext(). It then starts the meeting SDK with handlers and a
 * server read from system properties. Finally, it redirects RouterManager's base URLs if a server
 * property is present. The static context is null until onCreate has run, so code that runs
 * earlier must not rely on it.
 */
package com.taldedor.intelligentparty3;

import android.app.Application;
import android.content.Context;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.OpenSDKConfig;
import com.huawei.hwmconf.presentation.dependency.menu.v2.CustomConfVideoToolbarHandle;
import com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.toolbar.ToolBarMenuProxy;
import com.huawei.hwmdemo.dependency.CustomAccountEventHandle;
import com.huawei.hwmdemo.dependency.CustomBizNotficationHandle;
import com.huawei.hwmdemo.dependency.CustomConfLinkHandle;
import com.huawei.hwmdemo.dependency.CustomConfTitleBarPopwindowHandle;
import com.huawei.hwmdemo.dependency.CustomInMeetingChatStrategy;
import com.huawei.hwmdemo.dependency.CustomNotifyHandler;
import com.huawei.hwmdemo.dependency.CustomWatermarkHandle;

import com.taldedor.intelligentparty3.helper.RouterManager;

/**
 * The app's Application: keeps the application context for the app's helpers and sets up
 * what the app uses at start.
 */
public class MyApplication extends Application {
    /** Setting that points the app at its server (e.g. http://127.0.0.1:8080/): the server list's and update file's domains. */
    public static final String SERVER_PROPERTY = "intelligentparty3.server";
    /** Setting that points the meeting module at its server (host:port). */
    public static final String MEETING_SERVER_PROPERTY = "intelligentparty3.meeting.server";
    /** Setting that gives the meeting module the app id the app's server signs its meeting logins for. */
    public static final String MEETING_APP_ID_PROPERTY = "intelligentparty3.meeting.appid";
    /**
     * Static so helpers can reach a Context without one being passed in; being the application
     * context, it is not tied to any activity's lifetime.
     */
    private static Context mContext;

    /**
     * Returns null if called before onCreate has stored the context.
     */
    public static Context getmContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stores the application context rather than this, so holders of the static field keep the
        // process-wide context.
        mContext = getApplicationContext();
        // The meeting module, with in-meeting chat, feedback (the app's feedback screen) and the video meeting's menus
        // that offer virtual background and camera direction; its server is set by MEETING_SERVER_PROPERTY (host:port).
        // The demo's handles go with it, save those whose job the meeting screens' own fuller
        // defaults do (adding attendees from the contacts, the share items, contacts' avatars).
        String meetingServer = System.getProperty(MEETING_SERVER_PROPERTY, "127.0.0.1:443");
        // Splits the server at its last colon: a value ending in ":443" gives "443" as the port
        // and everything before that colon as the address. Using lastIndexOf keeps any earlier
        // colons in the address part. The app id is passed as read, so it is null when the
        // property is absent.
        HWMSdk.init(this, new OpenSDKConfig().setNeedConfChat(true).setNeedScreenShare(true).setNeedFeedback(true)
                .setAppId(System.getProperty(MEETING_APP_ID_PROPERTY))
                .setServerAddress(meetingServer.substring(0, meetingServer.lastIndexOf(':')))
                .setServerPort(meetingServer.substring(meetingServer.lastIndexOf(':') + 1))
                .setBizNotificationHandler(new CustomBizNotficationHandle())
                .setNotifyHandler(new CustomNotifyHandler())
                .setAccountEventHandle(new CustomAccountEventHandle())
                .setInMeetingChatStrategy(new CustomInMeetingChatStrategy())
                .setConfLinkHandle(new CustomConfLinkHandle())
                .setWatermarkHandle(new CustomWatermarkHandle())
                .setConfTitlePopwindowHandle(new CustomConfTitleBarPopwindowHandle())
                .setToolBarMenuProxy(new ToolBarMenuProxy().setConfVideoToolbarHandle(new CustomConfVideoToolbarHandle())));
        // Read only after the SDK is set up; when the property is missing, RouterManager keeps its
        // own base URLs.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null) {
            // The same value goes to both the API base and the file base, so requests and file
            // downloads point at one server.
            RouterManager.getInstance().DOMAIN_URL_BASE = server;
            RouterManager.getInstance().BASE_URL_FILE = server;
        }
    }
}
