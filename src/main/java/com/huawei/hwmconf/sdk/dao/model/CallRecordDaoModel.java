/*
 * Holds one call-history entry in the flat, lowercase field layout that saveCallRecord serializes
 * with Gson and passes to addCallRecord. newInstance builds an entry from a finished CallInfo. It
 * fills in the callee number, start time, call type, direction and elapsed duration, and packs the
 * video, success and peer-name details into exparams as a nested JSON string.
 */
package com.huawei.hwmconf.sdk.dao.model;

import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmfoundation.base.BaseModel;
import com.huawei.hwmfoundation.utils.GsonUtil;

// 通话记录数据模型
public class CallRecordDaoModel extends BaseModel {
    private int id;
    /**
     * String fields default to empty rather than null, so Gson, which skips null fields by
     * default, still writes each of them. Fields that newInstance never sets, such as
     * callernumber, confid and groupid, are stored as empty strings.
     */
    private String peeraccount = "";
    private int iscallout;
    private String callernumber = "";
    private String calleenumber = "";
    private String confid = "";
    private String confpasscode = "";
    private String confmembers = "";
    private String groupid = "";
    private long starttime; // 拨打开始的时间，单位：ms
    @Deprecated
    private int callstate;
    private int calltype;
    private int duration; // 通话时长
    /**
     * Holds JSON text of a CallRecordExparamDaoModel rather than a nested object, so it is stored
     * as a single string field.
     */
    private String exparams = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPeeraccount() {
        return peeraccount;
    }

    public void setPeeraccount(String peeraccount) {
        this.peeraccount = peeraccount;
    }

    public int getIscallout() {
        return iscallout;
    }

    public void setIscallout(int iscallout) {
        this.iscallout = iscallout;
    }

    public String getCallernumber() {
        return callernumber;
    }

    public void setCallernumber(String callernumber) {
        this.callernumber = callernumber;
    }

    public String getCalleenumber() {
        return calleenumber;
    }

    public void setCalleenumber(String calleenumber) {
        this.calleenumber = calleenumber;
    }

    public String getConfid() {
        return confid;
    }

    public void setConfid(String confid) {
        this.confid = confid;
    }

    public String getConfpasscode() {
        return confpasscode;
    }

    public void setConfpasscode(String confpasscode) {
        this.confpasscode = confpasscode;
    }

    public String getConfmembers() {
        return confmembers;
    }

    public void setConfmembers(String confmembers) {
        this.confmembers = confmembers;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    @Deprecated
    public int getCallstate() {
        return callstate;
    }

    @Deprecated
    public void setCallstate(int callstate) {
        this.callstate = callstate;
    }

    public int getCalltype() {
        return calltype;
    }

    public void setCalltype(int calltype) {
        this.calltype = calltype;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getExparams() {
        return exparams;
    }

    public void setExparams(String exparams) {
        this.exparams = exparams;
    }

    /**
     * Returns null for a null CallInfo, so callers must check the result before saving it.
     */
    public static CallRecordDaoModel newInstance(CallInfo callInfo) {
        if (callInfo == null) {
            return null;
        }
        CallRecordDaoModel callRecordDaoModel = new CallRecordDaoModel();
        callRecordDaoModel.setCalleenumber(callInfo.getPeerInfo().getPeerNumber());
        callRecordDaoModel.setId(0);
        callRecordDaoModel.setStarttime(callInfo.getStartTime());
        callRecordDaoModel.setCallstate(callInfo.getCallState());

        CallRecordExparamDaoModel callRecordExparamModel = new CallRecordExparamDaoModel();
        // The same call-type value is written both as isVideo inside exparams and as calltype on
        // the entry.
        callRecordExparamModel.setIsVideo(callInfo.getCallType());
        // Booleans are stored as 1 or 0, here and for iscallout below.
        callRecordExparamModel.setIsCallSuccess(callInfo.isCallSuccess() ? 1 : 0);
        callRecordExparamModel.setCallUserName(callInfo.getPeerInfo().getPeerName());
        callRecordExparamModel.setContact_id(0);
        callRecordDaoModel.setExparams(GsonUtil.toJson(callRecordExparamModel));
        callRecordDaoModel.setCalltype(callInfo.getCallType());
        callRecordDaoModel.setIscallout(callInfo.getIsCallOut() ? 1 : 0);
        // Duration is the time from the call's start until now, in the same unit as starttime
        // (milliseconds). For example, a call that started 90,000 ms ago gives 90000. The long
        // difference is cast to int, which holds it exactly only up to Integer.MAX_VALUE, about
        // 24.8 days.
        callRecordDaoModel.setDuration((int)(System.currentTimeMillis() - callInfo.getStartTime()));
        return callRecordDaoModel;
    }

}
