/*
 * Wraps one native data conference behind a handle. confNew creates it from a ConfInfo and
 * registers this object with Conference. Every later operation builds an XML message and sends it
 * with the handle and a kind that selects the conference, screen share, annotation or whiteboard
 * path, and confRelease frees the handle. Replies arrive on confMsgNotify, which pairs a ConfMsg
 * with a payload chosen by message type and passes both to the IConferenceUI set with setConfUI.
 * Calls must therefore go confNew first, then operations, then confRelease.
 */
package com.huawei.media.data;

import android.text.TextUtils;

/**
 * Java face of one data conference in the native library. Each operation is sent to the native
 * side as an XML message (&lt;MSG type="name"&gt; with one element per argument) through
 * Conference.confHandleMsg; the native side answers through confMsgNotify, which is turned into a
 * ConfMsg and the payload class of its type and handed to the IConferenceUI.
 */
public class ConfInstance implements IConfCallback, Callback {
    /**
     * Kind argument of confHandleMsg: this one selects conference-level messages, and the next
     * three select screen share, annotation and whiteboard messages.
     */
    private static final int MSG_CONF = 0;

    private static final int MSG_AS = 1;

    private static final int MSG_ANNOT = 2;

    private static final int MSG_WB = 3;

    /**
     * This is 0 until confNew gets a positive handle, and 0 again after confRelease. Every send
     * passes it as it stands, so a call made before confNew or after confRelease goes out with 0.
     */
    private int confHandle;

    /**
     * When this is null, notifications from the native side are dropped.
     */
    private IConferenceUI confUI;

    public void setConfUI(IConferenceUI confUI) {
        this.confUI = confUI;
    }

    public int getConfHandle() {
        return confHandle;
    }

    public void setConfHandle(int confHandle) {
        this.confHandle = confHandle;
    }

    /**
     * Reads keyValues in pairs, element name then value. A trailing key with no value is ignored,
     * a null value becomes an empty element, and values are HTML-encoded while names and the type
     * attribute are not. Example: xml("AsSetBgColor", "color", 255) gives the declaration followed
     * by <MSG type="AsSetBgColor"><color>255</color></MSG>.
     */
    private static String xml(String type, Object... keyValues) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        sb.append("<MSG type=\"").append(type).append("\">");
        // The i + 1 < length test stops the loop before a key that has no value after it.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            sb.append('<').append(keyValues[i]).append('>')
                    .append(keyValues[i + 1] == null ? "" : TextUtils.htmlEncode(String.valueOf(keyValues[i + 1])))
                    .append("</").append(keyValues[i]).append('>');
        }
        return sb.append("</MSG>").toString();
    }

    /**
     * Every XML operation funnels through here; the return value is whatever confHandleMsg returns
     * for this handle.
     */
    private int send(int kind, byte[] data, String type, Object... keyValues) {
        return Conference.getInstance().confHandleMsg(confHandle, kind, xml(type, keyValues), data);
    }

    /**
     * Creates the conference on the native side; true when it got a handle.
     */
    public boolean confNew(ConfInfo info) {
        Conference conference = Conference.getInstance();
        // Set before the native call, and left in place even when no handle comes back.
        conference.setConfInstance(this);
        // The ConfNew XML carries every ConfInfo field except userInfo, which travels as the byte
        // payload; this instance is also passed as the native callback.
        confHandle = conference.confNew(this, xml("ConfNew", "confId", info.getConfId(), "confKey", info.getConfKey(),
                "hostKey", info.getHostKey(), "confOption", info.getConfOption(), "confTitle", info.getConfTitle(),
                "userId", info.getUserId(), "userName", info.getUserName(), "userUri", info.getUserUri(),
                "siteId", info.getSiteId(), "siteUrl", info.getSiteUrl(), "svrIp", info.getSvrIp(),
                "svrinterIp", info.getSvrinterIp(), "m", info.getM(), "t", info.getT(), "callId", info.getCallId(),
                "userInfoLen", info.getUserInfoLen()), info.getUserInfo());
        // Only a positive handle is registered for callbacks; 0 or a negative value means creation
        // failed, and confNew then returns false.
        if (confHandle > 0) {
            conference.addCallback(confHandle, this);
        }
        return confHandle > 0;
    }

    public int confJoin() {
        return send(MSG_CONF, null, "ConfJoin");
    }

    public int confLeave() {
        return send(MSG_CONF, null, "ConfLeave");
    }

    public int confTerminate() {
        return send(MSG_CONF, null, "ConfTerminate");
    }

    public int confRelease() {
        // The handle is unregistered before the native release and zeroed after it, so later sends
        // carry 0 rather than a freed handle.
        Conference.getInstance().removeCallback(confHandle);
        int ret = Conference.getInstance().confRelease(confHandle);
        confHandle = 0;
        return ret;
    }

    public int confHeartBeat() {
        // Goes straight to Conference, not through the XML path.
        return Conference.getInstance().confHeartBeat(confHandle);
    }

    public int confLoadComponent(int componentFlag) {
        return send(MSG_CONF, null, "LoadComponent", "componentFlag", componentFlag);
    }

    public int confUpdateParam(String paramName, byte[] paramData) {
        // paramData travels as the byte payload outside the XML; only the name is sent as an
        // element.
        return send(MSG_CONF, paramData, "UpdateParam", "paramName", paramName);
    }

    public int confOperateToken(int userId, int msgType, int tokenType) {
        return send(MSG_CONF, null, "OperateToken", "userId", userId, "msgType", msgType, "tokenType", tokenType);
    }

    public int setServerIpList(String serverIpList) {
        return send(MSG_CONF, null, "SetServerIpList", "ipList", serverIpList);
    }

    public int setPhoneConfigParam(PhoneConfigInfo info) {
        return send(MSG_CONF, null, "SetPhoneConfig", "confId", info.getConfId(), "confNum", info.getConfNum(),
                "sessFlag", info.getSessFlag(), "serverUrl", info.getServerUrl(),
                "attendeeNum", info.getAttendeeNum(), "hostPwd", info.getHostPwd());
    }

    public int asStart() {
        return send(MSG_AS, null, "AsStart");
    }

    public int asStop() {
        return send(MSG_AS, null, "AsStop");
    }

    public int asSetParam(long paramId, long paramValue) {
        return send(MSG_AS, null, "AsSetParam", "paramId", paramId, "paramValue", paramValue);
    }

    public int asSetBgColor(int color) {
        return send(MSG_AS, null, "AsSetBgColor", "color", color);
    }

    public int asViewCreate(int width, int height, int bitCount) {
        return send(MSG_AS, null, "AsViewCreate", "width", width, "height", height, "bitCount", bitCount);
    }

    public int asViewDestroy() {
        return send(MSG_AS, null, "AsViewDestroy");
    }

    public int asResolutionChanged(int width, int height, int bitCount, int flag) {
        return send(MSG_AS, null, "AsResolutionChanged", "width", width, "height", height,
                "bitCount", bitCount, "flag", flag);
    }

    /**
     * Hands one captured screen (ARGB pixels) to the sharing component.
     */
    public int asViewUpdateData(int[] pixels, int width, int height, int bitCount, int left, int top) {
        // Each int becomes four bytes, most significant first, so the pixel 0xFF102030 becomes FF
        // 10 20 30, that is A, R, G, B. A null array sends an empty payload.
        byte[] data = new byte[pixels == null ? 0 : pixels.length * 4];
        for (int i = 0; pixels != null && i < pixels.length; i++) {
            // Shifting and then casting keeps only the low 8 bits, so the sign extension of >> has
            // no effect on the result.
            data[i * 4] = (byte) (pixels[i] >> 24);
            data[i * 4 + 1] = (byte) (pixels[i] >> 16);
            data[i * 4 + 2] = (byte) (pixels[i] >> 8);
            data[i * 4 + 3] = (byte) pixels[i];
        }
        return send(MSG_AS, data, "AsViewUpdateData", "width", width, "height", height, "bitCount", bitCount,
                "left", left, "top", top);
    }

    public int asFlush() {
        return send(MSG_AS, null, "AsFlush");
    }

    public int asDetach(long channel) {
        return send(MSG_AS, null, "AsDetach", "channel", channel);
    }

    public int asSetDataCapability(long capability, int encodeVersion, int maxEncBitRate, int maxDecBitRate) {
        return send(MSG_AS, null, "AsSetDataCapability", "capability", capability, "encodeVersion", encodeVersion,
                "maxEncBitRate", maxEncBitRate, "maxDecBitRate", maxDecBitRate);
    }

    public int asGetCodecInfo(long paramId) {
        return send(MSG_AS, null, "AsGetCodecInfo", "paramId", paramId);
    }

    public int asBeginAnnot() {
        return send(MSG_AS, null, "AsBeginAnnot");
    }

    public int asEndAnnot() {
        return send(MSG_AS, null, "AsEndAnnot");
    }

    public int annotRegCustomerType(int componentType) {
        return send(MSG_ANNOT, null, "AnnotRegCustomerType", "componentType", componentType);
    }

    public int annotInitResource(String path, int componentType) {
        return send(MSG_ANNOT, null, "AnnotInitResource", "path", path, "componentType", componentType);
    }

    public int annotSetPen(int shareId, int penType, int style, int color, int width) {
        return send(MSG_ANNOT, null, "AnnotSetPen", "shareId", shareId, "penType", penType, "style", style,
                "color", color, "width", width);
    }

    /**
     * An annotation setting of the view that shows the given component.
     */
    public int annotControl(int viewType, String type, Object... keyValues) {
        // viewType is placed first, followed by the caller's pairs, so keyValues must hold
        // name-value pairs. Example: setMode(3) on a ConfGLView of view type 2 sends <MSG
        // type="AnnotSetMode"><viewType>2</viewType><mode>3</mode></MSG>.
        Object[] withView = new Object[keyValues.length + 2];
        withView[0] = "viewType";
        withView[1] = viewType;
        System.arraycopy(keyValues, 0, withView, 2, keyValues.length);
        return send(MSG_ANNOT, null, type, withView);
    }

    public int wbNewDoc() {
        return send(MSG_WB, null, "WbNewDoc");
    }

    public int wbDelDoc(long docId) {
        return send(MSG_WB, null, "WbDelDoc", "docId", docId);
    }

    public int wbNewPage(long docId, int width, int height) {
        return send(MSG_WB, null, "WbNewPage", "docId", docId, "width", width, "height", height);
    }

    public int wbSetCurrentPage(long docId, int pageId) {
        // Defaults isSync to 1.
        return wbSetCurrentPage(docId, pageId, 1);
    }

    public int wbSetCurrentPage(long docId, int pageId, int isSync) {
        return send(MSG_WB, null, "WbSetCurrentPage", "docId", docId, "pageId", pageId, "isSync", isSync);
    }

    public int wbSetPageBgcolor(long docId, int pageId, int color, int isSync) {
        return send(MSG_WB, null, "WbSetPageBgcolor", "docId", docId, "pageId", pageId, "color", color,
                "isSync", isSync);
    }

    public int wbGetPageInfo(long docId, int pageId) {
        return send(MSG_WB, null, "WbGetPageInfo", "docId", docId, "pageId", pageId);
    }

    @Override
    public void confMsgNotify(int msgType, int msgSubType, long param, String strParam, byte[] data) {
        // msgSubType and param become ConfMsg's nValue1 and nValue2. strParam is read only by the
        // payload class chosen for the type; nothing is built when no UI is set.
        if (confUI != null) {
            confUI.confMsgNotify(new ConfMsg(msgType, msgSubType, param), extendMsg(msgType, strParam, data));
        }
    }

    /**
     * The payload class of a message type; null for types that carry none.
     */
    private static ConfExtendMsg extendMsg(int msgType, String xml, byte[] data) {
        // Only the listed types get a payload, and two of them share the user-info class. Any
        // other type reaches the UI with null, so the UI must check before casting. data reaches
        // only ConfExtendParamMsg; every other type drops it.
        switch (msgType) {
            case 1008:
                return new ConfExtendParamMsg(xml, data);
            case 1031:
                return new ConfExtendComLoadMsg(xml);
            case 1109:
            case 1110:
                return new ConfExtendUserInfoMsg(xml);
            case 2121:
                return new ConfExtendAsChannelMsg(xml);
            case 2122:
                return new ConfExtendAsSessionMsg(xml);
            case 2160:
                return new ConfExtendAsParamMsg(xml);
            case 2801:
                return new ConfExtendDsDocInfoMsg(xml);
            case 3000:
                return new ConfExtendTokenMsg(xml);
            default:
                return null;
        }
    }
}
