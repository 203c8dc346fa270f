/*
 * Describes one meeting participant and converts it to and from the SDK's AttendeeBaseInfo. The
 * two single-item transform overloads copy fields one by one and return null for null input; the
 * list versions loop over them and drop any null results. The build factories make muted,
 * auto-invited ATTENDEE entries for a phone number, a SIP number or a third-party user id.
 * Identity is the number alone: equals and hashCode compare only it. findInList instead matches
 * base infos by number or third-party account. Most setters return this for chaining, but the
 * orgId, appId, thirdUserId and extension setters return void.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import android.text.TextUtils;

import com.huawei.conflogic.HwmAttendeeType;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.AttendeeType;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@OpenSdkClass(name = "AttendeeModel")
public class AttendeeModel {
    /**
     * Log tag used when transform(List) receives no attendees.
     */
    private static final String TAG = AttendeeModel.class.getSimpleName();

    private String number;

    private String accountId;

    private String name;

    private String sms;

    private String email;

    /**
     * Never set by transform(AttendeeBaseInfo), so models built from base infos always report
     * false; the value only flows outward in transform(AttendeeModel).
     */
    private boolean isSelf = false;

    private String userUuid;

    /**
     * Defaults to true; each build factory also sets it to true explicitly.
     */
    private boolean isAutoInvite = true;

    private boolean isMute = false;

    private String orgId; //区分同手机号归属不同组织

    private ConfRole role = ConfRole.ATTENDEE;

    // 标识与会人类型，具体类型请参考AttendeeType
    private HwmAttendeeType type = HwmAttendeeType.ATTENDEE_TYPE_NORMAL;

    // 第三方用户特有，标识第三方用户的id
    private String thirdUserId;

    // 用来标识第三方用户属于哪家第三方厂商，默认取当前应用的appId
    private String appId = Foundation.getAppid();

    /**
     * The role and the type are mapped by enum ordinal, so the two role enums and the two type
     * enums must keep matching declaration orders. A null role or type in the input throws a
     * NullPointerException. appId, orgId and isSelf are not read from the input, so appId keeps
     * the value from Foundation.getAppid().
     */
    public static AttendeeModel transform(AttendeeBaseInfo attendeeBaseInfo) {
        if (attendeeBaseInfo == null) {
            return null;
        }

        AttendeeModel attendModel = new AttendeeModel();
        attendModel.setAccountId(attendeeBaseInfo.getAcountId());
        attendModel.setUserUuid(attendeeBaseInfo.getUserUuid());
        attendModel.setThirdUserId(attendeeBaseInfo.getThirdAccount());
        attendModel.setEmail(attendeeBaseInfo.getEmail());
        attendModel.setIsMute(attendeeBaseInfo.getIsMute());
        attendModel.setName(attendeeBaseInfo.getName());
        attendModel.setNumber(attendeeBaseInfo.getNumber());
        attendModel.setRole(ConfRole.valueOf(attendeeBaseInfo.getRole().ordinal()));
        attendModel.setSms(attendeeBaseInfo.getSms());
        attendModel.setType(HwmAttendeeType.enumOf(attendeeBaseInfo.getType().ordinal()));
        attendModel.setIsAutoInvite(attendeeBaseInfo.getIsAutoInvite());
        return attendModel;
    }

    /**
     * A null list gives an immutable empty list. Any other input, even an empty list, gives a new
     * ArrayList, with null elements skipped because transform returns null for them.
     */
    public static List<AttendeeModel> transformFrom(List<AttendeeBaseInfo> attendeeList) {
        if (attendeeList == null) {
            return Collections.emptyList();
        }

        List<AttendeeModel> attendeeModels = new ArrayList<>();
        for (AttendeeBaseInfo attendeeBaseInfo : attendeeList) {
            AttendeeModel attendModel = transform(attendeeBaseInfo);
            if (attendModel != null) {
                attendeeModels.add(attendModel);
            }
        }

        return attendeeModels;
    }

    /**
     * buildAttendeeByPhone
     *
     * @param phoneNumber String
     * @param name        String
     * @return AttendeeModel
     */
    public static AttendeeModel buildAttendeeByPhone(String phoneNumber, String name) {
        AttendeeModel attendeeModel = new AttendeeModel();
        // Only null falls back to the number: buildAttendeeByPhone("123", null) gives name "123",
        // while an empty name stays empty.
        attendeeModel.setName(name == null ? phoneNumber : name);
        attendeeModel.setNumber(phoneNumber);
        attendeeModel.setIsAutoInvite(true);
        attendeeModel.setIsMute(true);
        attendeeModel.setRole(ConfRole.ATTENDEE);
        attendeeModel.setType(HwmAttendeeType.ATTENDEE_TYPE_TELEPHONE);
        return attendeeModel;
    }

    /**
     * Same preset as buildAttendeeByPhone, except the type is ATTENDEE_TYPE_NORMAL instead of the
     * telephone type.
     */
    public static AttendeeModel buildAttendeeBySipNumber(String sipNumber, String name) {
        AttendeeModel attendeeModel = new AttendeeModel();
        attendeeModel.setName(name == null ? sipNumber : name);
        attendeeModel.setNumber(sipNumber);
        attendeeModel.setIsAutoInvite(true);
        attendeeModel.setIsMute(true);
        attendeeModel.setRole(ConfRole.ATTENDEE);
        attendeeModel.setType(HwmAttendeeType.ATTENDEE_TYPE_NORMAL);
        return attendeeModel;
    }

    public static AttendeeModel buildAttendeeByThirdUserId(String thirdUserId, String name) {
        AttendeeModel attendeeModel = new AttendeeModel();
        // The name has no fallback here and may stay null. The number is left unset, so equals and
        // hashCode treat all such models as having no identity: none equals another, and each
        // hashes to 0.
        attendeeModel.setAppId(Foundation.getAppid());
        attendeeModel.setThirdUserId(thirdUserId);
        attendeeModel.setName(name);
        attendeeModel.setIsAutoInvite(true);
        attendeeModel.setIsMute(true);
        attendeeModel.setRole(ConfRole.ATTENDEE);
        attendeeModel.setType(HwmAttendeeType.ATTENDEE_TYPE_NORMAL);
        return attendeeModel;
    }

    /**
     * Both null and empty input are logged as errors and return an immutable empty list. A
     * non-empty input gives a new ArrayList without its null elements.
     */
    public static List<AttendeeBaseInfo> transform(List<AttendeeModel> selectAttendeeModels) {
        if(selectAttendeeModels == null || selectAttendeeModels.isEmpty()){
            HCLog.e(TAG, " transform selectAttendeeModels is empty ");
            return Collections.emptyList();
        }

        List<AttendeeBaseInfo> attendeeBaseInfoList = new ArrayList<>();
        for(AttendeeModel attendeeModel : selectAttendeeModels){
            AttendeeBaseInfo attendeeBaseInfo = transform(attendeeModel);
            if(attendeeBaseInfo != null){
                attendeeBaseInfoList.add(attendeeBaseInfo);
            }
        }

        return attendeeBaseInfoList;
    }

    /**
     * orgId and extension are not carried over. A model whose role or type was set to null throws
     * a NullPointerException when that value is read.
     */
    public static AttendeeBaseInfo transform(AttendeeModel attendeeModel) {
    	if(attendeeModel == null){
    		return null;
		}
        AttendeeBaseInfo attendeeBaseInfo = new AttendeeBaseInfo();
        attendeeBaseInfo.setNumber(attendeeModel.getNumber());
        attendeeBaseInfo.setName(attendeeModel.getName());
        attendeeBaseInfo.setEmail(attendeeModel.getEmail());
        attendeeBaseInfo.setSms(attendeeModel.getSms());
        attendeeBaseInfo.setAcountId(attendeeModel.getAccountId());
        attendeeBaseInfo.setUserUuid(attendeeModel.getUserUuid());
        attendeeBaseInfo.setIsMute(attendeeModel.getIsMute());
        com.huawei.hwmsdk.enums.ConfRole role = com.huawei.hwmsdk.enums.ConfRole.enumOf(attendeeModel.getRole().getType());
        // When enumOf finds no SDK role for the local role's type value, the attendee is sent as
        // ROLE_ATTENDEE rather than with a null role.
        attendeeBaseInfo.setRole(role == null ? com.huawei.hwmsdk.enums.ConfRole.ROLE_ATTENDEE : role);
        // Unlike the role, the looked-up type is stored as returned, with no fallback.
        AttendeeType type = AttendeeType.enumOf(attendeeModel.getType().getIndex());
        attendeeBaseInfo.setType(type);
        attendeeBaseInfo.setAppId(attendeeModel.getAppId());
        attendeeBaseInfo.setThirdAccount(attendeeModel.getThirdUserId());

        attendeeBaseInfo.setIsSelf(attendeeModel.isSelf());
        attendeeBaseInfo.setIsAutoInvite(attendeeModel.getIsAutoInvite());

        return attendeeBaseInfo;
    }

    /**
     * Returns the list's own element, not target. The && checks bind tighter than ||, so a match
     * is either a non-empty equal number or a non-empty equal third account. For example, an
     * attendee with an empty number and account "u1" matches a target with account "u1". A null or
     * empty list, or a null target, gives null.
     */
    public static AttendeeBaseInfo findInList(List<AttendeeBaseInfo> attendees, AttendeeBaseInfo target) {
        if (attendees == null || attendees.isEmpty() || target == null) {
            return null;
        }

        for (AttendeeBaseInfo attendee : attendees) {
            if (!TextUtils.isEmpty(attendee.getNumber()) && attendee.getNumber().equals(target.getNumber()) ||
                    !TextUtils.isEmpty(attendee.getThirdAccount()) && attendee.getThirdAccount().equals(target.getThirdAccount())) {
                return attendee;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AttendeeModel that = (AttendeeModel)o;
        // An attendee with a null number equals only itself, so two number-less attendees are
        // never duplicates in sets or lists.
        return number != null && number.equals(that.number);
    }

    @Override
    public int hashCode() {
        // Hashes only the number, which keeps it consistent with equals: equal models share a
        // number and so share a hash.
        return number == null ? 0 : number.hashCode();
    }

    public String getAccountId() {
        return accountId;
    }

    public AttendeeModel setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public AttendeeModel setEmail(String email) {
        this.email = email;
        return this;
    }

    public boolean getIsAutoInvite() {
        return isAutoInvite;
    }

    public AttendeeModel setIsAutoInvite(boolean isAutoInvite) {
        this.isAutoInvite = isAutoInvite;
        return this;
    }

    public boolean getIsMute() {
        return isMute;
    }

    public AttendeeModel setIsMute(boolean isMute) {
        this.isMute = isMute;
        return this;
    }

    public String getName() {
        return name;
    }

    public AttendeeModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public AttendeeModel setNumber(String number) {
        this.number = number;
        return this;
    }

    public ConfRole getRole() {
        return role;
    }

    public AttendeeModel setRole(ConfRole role) {
        this.role = role;
        return this;
    }

    public String getSms() {
        return sms;
    }

    public AttendeeModel setSms(String sms) {
        this.sms = sms;
        return this;
    }

    public HwmAttendeeType getType() {
        return type;
    }

    public AttendeeModel setType(HwmAttendeeType type) {
        this.type = type;
        return this;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public AttendeeModel setUserUuid(String userUuid) {
        this.userUuid = userUuid;
        return this;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public AttendeeModel setSelf(boolean self) {
        isSelf = self;
        return this;
    }

    /**
     * Only reachable through its deprecated accessors; neither transform overload copies it.
     */
    @Deprecated
    private Object extension;

    @Deprecated
    public Object getExtension() {
        return extension;
    }

    @Deprecated
    public void setExtension(Object extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        // Prints only isSelf, number and name, with the number and name passed through StringUtil
        // helpers instead of being concatenated raw.
        return "AttendModel{" +
                "isSelf=" + isSelf +
                ", number='" + StringUtil.formatString(number) + '\'' +
                ", name='" + StringUtil.formatName(name) + '\'' +
                '}';
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }
}
