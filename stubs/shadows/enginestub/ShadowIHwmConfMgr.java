// Stand-in for the native conference manager (Robolectric shadow of jni.IHwmConfMgr).
package enginestub;

import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmConfMgr;
import com.huawei.hwmsdk.model.param.AcceptConfParam;
import com.huawei.hwmsdk.model.param.AnonymousJoinConfParam;
import com.huawei.hwmsdk.model.param.BookConfParam;
import com.huawei.hwmsdk.model.param.BookVmrConfParam;
import com.huawei.hwmsdk.model.param.CancelConfParam;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.ConfJoinByLinkParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.param.CreateVmrConfParam;
import com.huawei.hwmsdk.model.param.JoinConfByIdParam;
import com.huawei.hwmsdk.model.param.JoinConfParam;
import com.huawei.hwmsdk.model.param.ModifyConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrParam;
import com.huawei.hwmsdk.model.result.ConfDetail;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Creating or booking registers a conference; joins look it up by id and check the password
 * (none given where one is needed: CMS_CONF_AUTHEN_NEED_PASSWORD; unknown id or wrong password:
 * CMS_CONF_NOT_FOUND_OR_AUTH_FAILED). Creating or booking without a login is refused at once
 * (USG_INVALID_TOKEN as the return value, no result follows). The creator and whoever gives the host password join as host.
 */
@Implements(IHwmConfMgr.class)
public class ShadowIHwmConfMgr {
    @Implementation
    protected void setConfMgrNotifyCallback(long callback) {
        Engine.setCallback("confMgrNotify", callback);
    }

    @Implementation
    protected void setConfMgrResultCallback(long callback) {
        Engine.setCallback("confMgrResult", callback);
    }

    @Implementation
    protected int createConf(CreateConfParam param) {
        return create(param, null, "onCreateConfResult");
    }

    @Implementation
    protected int createVmrConf(CreateVmrConfParam param) {
        String vmrId = param.getVmrParam() == null ? null : param.getVmrParam().getVmrId();
        return create(param.getCreateConfParam(), Engine.notEmpty(vmrId, personalVmrId()), "onCreateVmrConfResult");
    }

    private static int create(CreateConfParam param, String vmrId, String resultMethod) {
        if (!Engine.loggedIn) {
            return SDKERR.USG_INVALID_TOKEN.getValue();
        }
        ConfCommonParam common = param == null ? null : param.getConfCommonParam();
        ConfDetail conf = Engine.newConf(vmrId == null ? Engine.digits(9) : vmrId, common);
        if (vmrId != null) {
            conf.setVmrConferenceId(vmrId);
            conf.setIsVmr(true);
            conf.setVmrId(vmrId);
        }
        JSONObject created = created(conf);
        // a VMR result wraps the conference's result with the VMR's own conference id
        Object payload = vmrId == null ? created : Engine.obj("createConfResult", created, "vmrConfId", vmrId);
        Engine.answer("confMgrResult", resultMethod, Engine.result(SDKERR.SDKERR_SUCCESS, "createConfResult", payload));
        Engine.enter(conf, ConfRole.ROLE_HOST, Engine.userName, common == null ? null : common.getAttendees());
        return 0;
    }

    /** The result of creating the conference, which the caller hosts. */
    static JSONObject created(ConfDetail conf) {
        return Engine.obj("confId", conf.getConfId(), "confMediaType", conf.getMediaType(),
                "confServerType", conf.getConfServerType(), "hostPwd", conf.getHostPwd(),
                "guestPwd", conf.getGuestPwd(), "confSubject", conf.getConfSubject(),
                "accessNumber", conf.getAccessNumber(), "guestJoinUri", conf.getGuestJoinUri(),
                "confRole", ConfRole.ROLE_HOST, "schedUserName", Engine.userName);
    }

    static String personalVmrId() {
        return "8" + String.format("%08d", Math.abs(Engine.uuid.hashCode()) % 100000000);
    }

    @Implementation
    protected int joinConfById(JoinConfByIdParam param) {
        return join(param.getConfId(), param.getConfPassword(), param.getNickname(), true);
    }

    @Implementation
    protected int joinConfAnonymously(AnonymousJoinConfParam param) {
        if (param.getConfId() != null && Engine.PHONE_VERIFIED_GUESTS.contains(param.getConfId().replace(" ", ""))) {
            lastConfId = param.getConfId();
            lastNickname = param.getNickname();
            fail(SDKERR.CMS_AUTH_INVALID_UUID, param.getConfId());
            return 0;
        }
        return join(param.getConfId(), param.getConfPassword(), param.getNickname(), true);
    }

    @Implementation
    protected int joinConfDirect(JoinConfParam param) {
        return join(param.getConfId(), param.getConfPassword(), null, true);
    }

    @Implementation
    protected int joinConfByLink(ConfJoinByLinkParam param) {
        return join(param.getConfId(), null, param.getNickName(), false);
    }

    /** A code from requestVerifycode lets the caller into the conference last asked for. */
    @Implementation
    protected int joinConfByVerifyCode(String code) {
        if (Engine.verifyCode.isEmpty() || !Engine.verifyCode.equals(code)) {
            fail(SDKERR.CMS_AUTH_VERIFY_CODE_FAIL, lastConfId);
            return 0;
        }
        return join(lastConfId, null, lastNickname, false);
    }

    /** An SMS code is sent once the slider piece was dragged onto its gap (within a few pixels). */
    @Implementation
    protected int requestVerifycode(int pointX, int slideTime) {
        // slideTime is ignored in this stub; only the distance of pointX from the gap decides,
        // with a tolerance of 6 pixels, unlike the SDK call, which passes both values to its
        // native engine.
        if (sliderGapX < 0 || Math.abs(pointX - sliderGapX) > 6) {
            Engine.answer("confMgrResult", "onRequestVerifycodeResult", Engine.result(SDKERR.CMS_AUTH_INVALID_RANDOM));
            return 0;
        }
        sliderGapX = -1;
        Engine.verifyCode = Engine.digits(6);
        Engine.answer("confMgrResult", "onRequestVerifycodeResult", Engine.result(SDKERR.SDKERR_SUCCESS));
        return 0;
    }

    /** Where the gap of the last slider picture is (-1: none asked): what the guest sees. */
    static int sliderGapX = -1;

    /** A 280 x 160 picture with a 40 x 40 gap at a random place, and the piece that fills it, as image files. */
    private static JSONObject slider() {
        sliderGapX = 60 + Engine.RANDOM.nextInt(160);
        int gapY = 20 + Engine.RANDOM.nextInt(100);
        BufferedImage picture = new BufferedImage(280, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(0x3366AA));
        g.fillRect(0, 0, 280, 160);
        g.setColor(Color.DARK_GRAY);
        g.fillRect(sliderGapX, gapY, 40, 40);
        BufferedImage piece = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D p = piece.createGraphics();
        p.setColor(new Color(0x3366AA));
        p.fillRect(0, 0, 40, 40);
        return Engine.obj("shadowImageName", imageFile(picture), "sliderImageName", imageFile(piece), "pointY", gapY);
    }

    private static String imageFile(BufferedImage image) {
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            File file = File.createTempFile("slider", ".txt");
            Files.write(file.toPath(), ("data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()))
                    .getBytes(StandardCharsets.US_ASCII));
            return file.getPath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String lastConfId;

    /** The nickname of the anonymous join that was asked for a verified phone. */
    private static String lastNickname;

    private static int join(String confId, String password, String nickname, boolean checkPassword) {
        lastConfId = confId;
        ConfDetail conf = confId == null ? null : Engine.CONFS.get(confId.replace(" ", ""));
        if (conf == null) {
            fail(SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED, confId);
            return 0;
        }
        boolean creator = Engine.loggedIn && Engine.uuid.equals(Engine.CREATORS.get(conf.getConfId()));
        String pwd = Engine.notEmpty(password, "");
        boolean host = creator || pwd.equals(conf.getHostPwd());
        if (checkPassword && !host && !conf.getGuestPwd().isEmpty() && !pwd.equals(conf.getGuestPwd())) {
            fail(pwd.isEmpty() ? SDKERR.CMS_CONF_AUTHEN_NEED_PASSWORD : SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED,
                    conf.getConfId());
            return 0;
        }
        Engine.answer("confMgrResult", "onJoinConfSuccess", Engine.obj("joinConfResultInfo",
                Engine.obj("mediaType", conf.getMediaType(), "confServerType", conf.getConfServerType(),
                        "isCamOn", Engine.cameraOn, "isMicOn", Engine.micOn, "needMute", false)));
        String name = Engine.notEmpty(nickname, Engine.notEmpty(Engine.userName, "Guest"));
        Engine.enter(conf, host ? ConfRole.ROLE_HOST : ConfRole.ROLE_ATTENDEE, name, null);
        return 0;
    }

    private static void fail(SDKERR err, String confId) {
        Engine.answer("confMgrResult", "onJoinConfFailed", Engine.result(err, "joinConfFailedInfo",
                Engine.obj("confId", confId == null ? "" : confId, "isCamOn", Engine.cameraOn, "isMicOn", Engine.micOn)));
    }

    /** Accepting an invitation enters its conference, where the inviter is host. */
    @Implementation
    protected int acceptConf(AcceptConfParam param) {
        ConfDetail conf = Engine.incomingConf;
        Engine.incomingConf = null;
        Engine.answer("confMgrResult", "onAcceptConfResult", Engine.result(SDKERR.SDKERR_SUCCESS,
                "acceptConfResultInfo", Engine.obj("confHandle", param.getConfHandle(), "confMediaType",
                        conf.getMediaType(), "isVideo", param.getIsVideo(), "isCamOn", param.getIsCamOn(),
                        "isMicOn", param.getIsMicOn())));
        Engine.enter(conf, ConfRole.ROLE_ATTENDEE, Engine.userName, null);
        Engine.ATTENDEES.add(Engine.attendee(Engine.nextUserId++, conf.getScheduserName(),
                Engine.CREATORS.get(conf.getConfId()), ConfRole.ROLE_HOST, ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF));
        Engine.attendeesChanged();
        return 0;
    }

    @Implementation
    protected int rejectConf(int confHandle) {
        Engine.incomingConf = null;
        Engine.answer("confMgrResult", "onRejectConfResult", Engine.result(SDKERR.SDKERR_SUCCESS));
        return 0;
    }

    /** In a conference also while an invitation into one rings. */
    @Implementation
    protected boolean isInConf() {
        return Engine.meeting != null || Engine.incomingConf != null;
    }

    @Implementation
    protected int bookConf(BookConfParam param) {
        return book(param, null, "onBookConfResult");
    }

    @Implementation
    protected int bookCtdConf(BookConfParam param) {
        return book(param, null, "onBookCtdConfResult");
    }

    @Implementation
    protected int bookVmrConf(BookVmrConfParam param) {
        String vmrId = param.getVmrParam() == null ? null : param.getVmrParam().getVmrId();
        return book(param.getBookConfParam(), Engine.notEmpty(vmrId, personalVmrId()), "onBookVmrConfResult");
    }

    private static int book(BookConfParam param, String vmrId, String resultMethod) {
        if (!Engine.loggedIn) {
            return SDKERR.USG_INVALID_TOKEN.getValue();
        }
        ConfDetail conf = Engine.newConf(vmrId == null ? Engine.digits(9) : vmrId, param.getConfCommonParam());
        if (param.getStartTime() > 0) {
            conf.setStartTime(param.getStartTime());
            conf.setEndTime(param.getStartTime() + param.getConfLen() * 60_000L);
        }
        conf.setIsVmr(vmrId != null);
        conf.setVmrId(vmrId);
        Engine.answer("confMgrResult", resultMethod, Engine.result(SDKERR.SDKERR_SUCCESS, "confId", conf.getConfId()));
        confListChanged();
        return 0;
    }

    @Implementation
    protected int modifyConf(ModifyConfParam param) {
        ConfDetail conf = Engine.CONFS.get(param.getConfId());
        if (conf != null && param.getConfCommonParam() != null) {
            conf.setConfSubject(Engine.notEmpty(param.getConfCommonParam().getSubject(), conf.getConfSubject()));
            if (param.getStartTime() > 0) {
                conf.setStartTime(param.getStartTime());
                conf.setEndTime(param.getStartTime() + param.getConfLen() * 60_000L);
            }
        }
        Engine.answer("confMgrResult", "onModifyConfResult",
                Engine.result(conf == null ? SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED : SDKERR.SDKERR_SUCCESS));
        confListChanged();
        return 0;
    }

    @Implementation
    protected int modifyVmrConf(ModifyVmrConfParam param) {
        ModifyConfParam modify = param.getModifyConfParam();
        ConfDetail conf = modify == null ? null : Engine.CONFS.get(modify.getConfId());
        if (conf != null && modify.getConfCommonParam() != null) {
            conf.setConfSubject(Engine.notEmpty(modify.getConfCommonParam().getSubject(), conf.getConfSubject()));
        }
        Engine.answer("confMgrResult", "onModifyVmrConfResult",
                Engine.result(conf == null ? SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED : SDKERR.SDKERR_SUCCESS));
        return 0;
    }

    /** Keeps the VMR's new name and passwords: queryVmrInfo answers with them. */
    @Implementation
    protected int modifyVmrInfo(ModifyVmrParam param) {
        Engine.VMRS.put(param.getVmrId(), Engine.obj("name", param.getSubject(), "hostPwd", param.getHostPwd(),
                "guestPwd", param.getGuestPwd()));
        Engine.answer("confMgrResult", "onModifyVmrInfoResult", Engine.result(SDKERR.SDKERR_SUCCESS));
        return 0;
    }

    /** An anonymous guest drags a slider piece into its gap before an SMS code is sent. */
    @Implementation
    protected int checkNeedSliderAuth(String confId, String meetId) {
        // Both ids are ignored in this stub, which always answers success with a freshly drawn
        // slider, where the SDK call passes the ids to its native engine.
        Engine.answer("confMgrResult", "onCheckNeedSliderAuthResult", Engine.result(SDKERR.SDKERR_SUCCESS,
                "sliderInfo", slider()));
        return 0;
    }

    @Implementation
    protected int cancelConf(CancelConfParam param) {
        boolean known = Engine.CONFS.remove(param.getConfId()) != null;
        Engine.answer("confMgrResult", "onCancelConfResult",
                Engine.result(known ? SDKERR.SDKERR_SUCCESS : SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED));
        confListChanged();
        return 0;
    }

    @Implementation
    protected int queryConfInfo(String confId) {
        ConfDetail conf = Engine.CONFS.get(confId);
        Engine.answer("confMgrResult", "onQueryConfInfoResult", conf == null
                ? Engine.result(SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED)
                : Engine.result(SDKERR.SDKERR_SUCCESS, "confDetailInfo", conf));
        return 0;
    }

    @Implementation
    protected int queryVmrInfo() {
        String vmrId = personalVmrId();
        JSONObject changed = Engine.VMRS.getOrDefault(vmrId, new JSONObject());
        JSONObject vmr = Engine.obj("confId", vmrId, "vmrId", vmrId, "name", changed.optString("name", Engine.userName),
                "hostPwd", changed.optString("hostPwd"), "guestPwd", changed.optString("guestPwd"),
                "scheduserName", Engine.userName, "isEnable", true,
                "accessNumber", "+99" + vmrId, "maxParties", 100);
        Engine.answer("confMgrResult", "onQueryVmrInfoResult", Engine.result(SDKERR.SDKERR_SUCCESS,
                "personalVmrInfo", vmr, "cloudVmrList", Engine.obj("numOfVmrs", 0, "vmrs", new org.json.JSONArray())));
        return 0;
    }

    @Implementation
    protected String getConfListInfo() {
        List<ConfDetail> booked = new ArrayList<>();
        for (ConfDetail conf : Engine.CONFS.values()) {
            if (Engine.uuid.equals(Engine.CREATORS.get(conf.getConfId()))) {
                booked.add(conf);
            }
        }
        return Engine.list(booked);
    }

    private static void confListChanged() {
        JSONObject info = new JSONObject();
        Engine.put(info, "confListItem", Engine.model(new ArrayList<>(Engine.CONFS.values())));
        Engine.put(info, "confListSize", Engine.CONFS.size());
        Engine.answer("confMgrNotify", "onConfListInfoChanged", Engine.obj("confListParam", info));
    }
}
