/*
 * Holds process-wide feature switches and settings as static fields, read and written through
 * paired static accessors, so no instance is ever made. Every switch starts false except
 * needScreenShare, which starts true. The handle and the resource path stay null until they are
 * set.
 */
package com.huawei.cloudlink.tup;

import com.huawei.hwmconf.sdk.dependency.IScreenShareNotificationHandle;

public class TupConfig {

    private static boolean needFeedback;
    /**
     * The only switch on by default, so callers must set it to false to turn screen sharing off.
     */
    private static boolean needScreenShare = true;
    private static boolean needConfChat;
    /**
     * Null until setScreenShareNotificationHandle runs, so readers must allow for null.
     */
    private static IScreenShareNotificationHandle screenShareNotificationHandle;
    /**
     * Null until set; nothing here checks the path.
     */
    private static String virtualBackgroundResourcePath;
    private static boolean isEnableExternalCapture;

    public static boolean isNeedFeedback() {
        return needFeedback;
    }

    public static void setNeedFeedback(boolean needFeedback) {
        TupConfig.needFeedback = needFeedback;
    }

    public static boolean isNeedScreenShare() {
        return needScreenShare;
    }

    public static void setNeedScreenShare(boolean needScreenShare) {
        TupConfig.needScreenShare = needScreenShare;
    }

    public static boolean isNeedConfChat() {
        return needConfChat;
    }

    public static void setNeedConfChat(boolean needConfChat) {
        TupConfig.needConfChat = needConfChat;
    }

    public static IScreenShareNotificationHandle getScreenShareNotificationHandle() {
        return screenShareNotificationHandle;
    }

    public static void setScreenShareNotificationHandle(IScreenShareNotificationHandle handle) {
        screenShareNotificationHandle = handle;
    }

    public static String getVirtualBackgroundResourcePath() {
        return virtualBackgroundResourcePath;
    }

    public static void setVirtualBackgroundResourcePath(String path) {
        virtualBackgroundResourcePath = path;
    }

    /**
     * The getter repeats "Is" because it follows the field name isEnableExternalCapture.
     */
    public static boolean isIsEnableExternalCapture() {
        return isEnableExternalCapture;
    }

    public static void setIsEnableExternalCapture(boolean isEnable) {
        isEnableExternalCapture = isEnable;
    }
}
