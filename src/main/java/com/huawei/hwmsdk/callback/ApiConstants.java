/*
 * Holds the string keys that name SDK operations, one public static final String per operation.
 * They cover call and conference control, joining, moderation, sharing, account and password
 * handling, slider checks, Vmr conferences and recording. Each value matches its constant-name
 * suffix when case is ignored. IConfCallResultCallback passes these keys as the first argument of
 * CallbackManager.doCallbackWithResult, next to the raw JSON result, so the key alone says which
 * operation a result belongs to. They are compile-time constants, so classes that use them inline
 * the values and see a changed value only after they are recompiled.
 */
package com.huawei.hwmsdk.callback;

/**
 * Only constants live here; there is no state or behaviour, so it never needs an instance.
 */
public class ApiConstants {

    /**
     * IConfCallResultCallback.onAcceptCallResult passes this key with an ActionRunnable that
     * switches audio to in-call mode and then resets the route.
     */
    public static final String METHOD_KEY_ACCEPTCALL = "acceptCall";

    /**
     * Accepting a conference has its own key, separate from acceptCall. The two are told apart
     * only by their text.
     */
    public static final String METHOD_KEY_ACCEPTCONF = "acceptConf";

    public static final String METHOD_KEY_CREATECONF = "createConf";

    public static final String METHOD_KEY_BOOKCONF = "bookConf";

    public static final String METHOD_KEY_BOOKCTDCONF = "bookCtdConf";

    public static final String METHOD_KEY_MODIFYCONF = "modifyConf";

    public static final String METHOD_KEY_CANCELCONF = "cancelConf";

    public static final String METHOD_KEY_QUERYCONFINFO = "queryConfInfo";

    /**
     * Each join path below has its own distinct string: by ID, direct, by verification code, by
     * link, generic, share, anonymous and pair. A key-based lookup can therefore keep their
     * results apart.
     */
    public static final String METHOD_KEY_JOINCONFBYID = "joinConfById";

    public static final String METHOD_KEY_JOINCONFDIRECT = "joinConfDirect";

    public static final String METHOD_KEY_JOINCONFBYVERIFYCODE = "joinConfByVerifyCode";

    public static final String METHOD_KEY_JOINCONFBYLINK = "joinConfByLink";

    public static final String METHOD_KEY_JOINCONF = "joinConf";

    public static final String METHOD_KEY_JOINCONFSHARE = "joinConfShare";

    public static final String METHOD_KEY_JOINCONFANONYMOUSLY = "joinConfAnonymously";

    public static final String METHOD_KEY_JOINPAIRCONF = "joinPairConf";

    /**
     * Ending a conference and ending a call, endCall further down, use separate keys.
     */
    public static final String METHOD_KEY_ENDCONF = "endConf";

    public static final String METHOD_KEY_ENDQRCODEPAIR = "endQrCodePair";

    public static final String METHOD_KEY_MUTEALLATTENDEE = "muteAllAttendee";

    public static final String METHOD_KEY_MUTECHAT = "muteChat";

    public static final String METHOD_KEY_MUTEATTENDEE = "muteAttendee";

    public static final String METHOD_KEY_ALLOWATTENDEEUNMUTE = "allowAttendeeUnMute";

    public static final String METHOD_KEY_LOCKCONF = "lockConf";

    public static final String METHOD_KEY_OPENWAITINGROOM = "openWaitingRoom";

    public static final String METHOD_KEY_STARTQRCODEPAIR = "startQrCodePair";

    public static final String METHOD_KEY_STARTQRCODEPAIRFORCE = "startQrCodePairForce";

    public static final String METHOD_KEY_REMOVEATTENDEE = "removeAttendee";

    public static final String METHOD_KEY_ALLOWWAITINGATTENDEEENTER = "allowWaitingAttendeeEnter";

    public static final String METHOD_KEY_REMOVEWAITINGATTENDEE = "removeWaitingAttendee";

    public static final String METHOD_KEY_MOVETOWAITINGROOM = "moveToWaitingRoom";

    public static final String METHOD_KEY_STARTAPPSHARE = "startAppShare";

    public static final String METHOD_KEY_STARTMONITORSHARE = "startMonitorShare";

    public static final String METHOD_KEY_INVITESHARE = "inviteShare";

    public static final String METHOD_KEY_CANCLECORP = "cancleCorp";

    /**
     * Keys are compared as exact strings, so the value with a lower-case c in "Verifycode" is the
     * key, not a camel-cased form of the constant name.
     */
    public static final String METHOD_KEY_REQUESTVERIFYCODE = "requestVerifycode";

    public static final String METHOD_KEY_ANSWERINVITESHARE = "answerInviteShare";

    public static final String METHOD_KEY_LOCKSHARE = "lockShare";

    public static final String METHOD_KEY_BROADCASTATTENDEE = "broadcastAttendee";

    /**
     * onEndCallResult passes this key with an empty ActionRunnable, so handing over its result has
     * no rendering or audio side effect.
     */
    public static final String METHOD_KEY_ENDCALL = "endCall";

    public static final String METHOD_KEY_ATTENDEEHANDSUP = "attendeeHandsup";

    /**
     * onStartCallResult passes this key with a runnable that initialises rendering, sets in-call
     * audio and resets the route.
     */
    public static final String METHOD_KEY_STARTCALL = "startCall";

    public static final String METHOD_KEY_ADDATTENDEE = "addAttendee";

    public static final String METHOD_KEY_INVITEHARDTERMINAL = "inviteHardTerminal";

    public static final String METHOD_KEY_LEAVECONF = "leaveConf";

    /**
     * The "Ex" variant is a separate key, so its results are never matched to plain leaveConf.
     */
    public static final String METHOD_KEY_LEAVECONFEX = "leaveConfEx";

    public static final String METHOD_KEY_PAUSECONF = "pauseConf";

    public static final String METHOD_KEY_REJECTCONF = "rejectConf";

    public static final String METHOD_KEY_AICONFRECORD = "aiConfRecord";

    public static final String METHOD_KEY_INTERPRETERCONFIRM = "interpreterConfirm";

    public static final String METHOD_KEY_HANGUPATTENDEE = "hangupAttendee";

    public static final String METHOD_KEY_ALLOWAUDIENCEJOIN = "allowAudienceJoin";

    /**
     * onSwitchCallTypeResult passes this key with a runnable that re-initialises rendering from
     * the result.
     */
    public static final String METHOD_KEY_SWITCHCALLTYPE = "switchCallType";

    /**
     * onAcceptTransferVideoResult uses this key, with the same rendering-only runnable as the
     * call-type switch.
     */
    public static final String METHOD_KEY_ACCEPTTRANSFERVIDEO = "acceptTransferVideo";

    public static final String METHOD_KEY_UPDATEALLOWJOINUSERTYPE = "updateAllowJoinUserType";

    /**
     * The login and logout keys start the account group, which runs through the registration,
     * password and verification-code keys below.
     */
    public static final String METHOD_KEY_LOGIN = "login";

    public static final String METHOD_KEY_LOGOUT = "logout";

    public static final String METHOD_KEY_REQUESTHOSTROLE = "requestHostRole";

    public static final String METHOD_KEY_RELEASEHOSTROLE = "releaseHostRole";

    public static final String METHOD_KEY_GRANTHOSTROLE = "grantHostRole";

    public static final String METHOD_KEY_QUERYNONCE = "queryNonce";

    public static final String METHOD_KEY_NETDETECT = "netDetect";

    public static final String METHOD_KEY_GETPROXY = "getProxy";

    public static final String METHOD_KEY_USERREGISTER = "userRegister";

    public static final String METHOD_KEY_RESETPASSWORD = "resetPassword";

    public static final String METHOD_KEY_USERREGISTERPREVERIFY = "userRegisterPreVerify";

    public static final String METHOD_KEY_PWDSENDREQVERIFYCODE = "pwdSendReqVerifyCode";

    public static final String METHOD_KEY_PWDCHECKVERIFYCODE = "pwdCheckVerifyCode";

    public static final String METHOD_KEY_MODIFYPASSWORD = "modifyPassword";

    public static final String METHOD_KEY_REGISTERREQUESTVERIFYCODE = "registerRequestVerifyCode";

    public static final String METHOD_KEY_REGISTERCORP = "registerCorp";

    /**
     * The four slider keys each name a separate step: checking whether a slider is needed,
     * checking, refreshing and requesting it.
     */
    public static final String METHOD_KEY_CHECKNEEDSLIDERAUTH = "checkNeedSliderAuth";

    public static final String METHOD_KEY_CHECKSLIDER = "checkSlider";

    public static final String METHOD_KEY_REFRESHSLIDER = "refreshSlider";

    public static final String METHOD_KEY_REQUESTSLIDER = "requestSlider";

    /**
     * The Vmr keys separate booking, modifying, querying and creating. modifyVmrConf and
     * modifyVmrInfo are distinct keys.
     */
    public static final String METHOD_KEY_BOOKVMRCONF = "bookVmrConf";

    public static final String METHOD_KEY_MODIFYVMRCONF = "modifyVmrConf";

    public static final String METHOD_KEY_QUERYVMRINFO = "queryVmrInfo";

    public static final String METHOD_KEY_REMOVEALLWAITINGATTENDEE = "removeAllWaitingAttendee";

    public static final String METHOD_KEY_RENAME = "rename";

    public static final String METHOD_KEY_STARTWHITEBOARD = "startWhiteBoard";

    public static final String METHOD_KEY_LOGINPRIVATE = "loginPrivate";

    public static final String METHOD_KEY_SETCOHOSTRIGHT = "setCohostRight";

    public static final String METHOD_KEY_CREATEVMRCONF = "createVmrConf";

    public static final String METHOD_KEY_MODIFYVMRINFO = "modifyVmrInfo";

    public static final String METHOD_KEY_CHANGEREGISTERPWD = "changeRegisterPwd";

    public static final String METHOD_KEY_SWITCHROLEBYHOST = "switchRoleByHost";

    public static final String METHOD_KEY_SWITCHTOGALLERYMODE = "switchToGalleryMode";

    public static final String METHOD_KEY_SETLANGUAGECHANNEL = "setLanguageChannel";

    public static final String METHOD_KEY_ALLOWAUDIENCESPEAK = "allowAudienceSpeak";

    public static final String METHOD_KEY_SETAUDIENCEVIDEOLAYOUT = "setAudienceVideoLayout";

    /**
     * This key and the Vmr transfer key below are both passed with empty runnables, so the key is
     * the only difference between their results.
     */
    public static final String METHOD_KEY_CALLTRANSFERTOCONF = "callTransferToConf";

    public static final String METHOD_KEY_CALLTRANSFERTOVMRCONF = "callTransferToVmrConf";

    public static final String METHOD_KEY_LOCALRECORDSETMODE = "localRecordSetMode";

    public static final String METHOD_KEY_LOCALRECORDGRANTATTENDEE = "localRecordGrantAttendee";

    public static final String METHOD_KEY_OPERATECLOUDRECORD = "operateCloudRecord";

}
