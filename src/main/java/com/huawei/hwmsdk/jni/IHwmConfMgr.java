package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.model.param.AcceptConfParam;
import com.huawei.hwmsdk.model.param.AnonymousJoinConfParam;
import com.huawei.hwmsdk.model.param.BookConfParam;
import com.huawei.hwmsdk.model.param.BookVmrConfParam;
import com.huawei.hwmsdk.model.param.CancelConfParam;
import com.huawei.hwmsdk.model.param.ConfJoinByLinkParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.param.CreateVmrConfParam;
import com.huawei.hwmsdk.model.param.JoinConfByIdParam;
import com.huawei.hwmsdk.model.param.JoinConfParam;
import com.huawei.hwmsdk.model.param.ModifyConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrParam;
import com.huawei.hwmsdk.model.param.StartPairParam;

/**
 * Java face of native conference-management functions such as booking, joining, creating and VMR
 * handling. Every method but getInstance is native and throws UnsatisfiedLinkError if its library
 * is not yet loaded. Note that rejectConf takes an int conference id while queryConfInfo and
 * checkNeedSliderAuth take String ids, so the two kinds of id are not interchangeable at this
 * layer.
 */
public class IHwmConfMgr {
    /**
     * Created eagerly at class initialization, so it is never null; the implicit public
     * constructor still permits other instances.
     */
    private static final IHwmConfMgr INSTANCE = new IHwmConfMgr();

    /**
     * Always returns the one stored instance; with no fields, every instance behaves the same.
     */
    public static IHwmConfMgr getInstance() {
        return INSTANCE;
    }

    /**
     * @param classliteCallback
     */
    public native void setConfMgrNotifyCallback(long classliteCallback);

    /**
     * @param confMgrResultCb
     */
    public native void setConfMgrResultCallback(long confMgrResultCb);

    /* 真实预约会议, 加入会议, 创建会议 Start */

    /**
     * @param bookParam
     * @return native int
     */
    public native int bookConf(BookConfParam bookParam);

    /**
     * @param bookVmrParam
     * @return native int
     */
    public native int bookVmrConf(BookVmrConfParam bookVmrParam);

    /**
     * @param ctdConfParam
     * @return native int
     */
    public native int bookCtdConf(BookConfParam ctdConfParam);

    /**
     * 取消预约会议
     *
     * @param cancelConfParam
     * @return native int
     */
    public native int cancelConf(CancelConfParam cancelConfParam);

    /**
     * 修改预约
     *
     * @param modifyConfParam
     * @return native int
     */
    public native int modifyConf(ModifyConfParam modifyConfParam);

    /**
     * 查询会议
     *
     * @param confId
     * @return native int
     */
    public native int queryConfInfo(String confId);

    /**
     * 即时会议, 用户主动加入
     *
     * @param joinConfParam
     * @return native int
     */
    public native int joinConfDirect(JoinConfParam joinConfParam);

    /**
     * 即时会议创建
     *
     * @param createConfParam
     * @return native int
     */
    public native int createConf(CreateConfParam createConfParam);

    /**
     * 通过链接加入会议
     *
     * @param param
     * @return native int
     */
    public native int joinConfByLink(ConfJoinByLinkParam param);

    /**
     * 匿名用户加入会议
     *
     * @param joinConfParam
     * @return native int
     */
    public native int joinConfAnonymously(AnonymousJoinConfParam joinConfParam);
    /* 真实预约会议, 加入会议, 创建会议 End */

    /* 真实接受、拒绝会议 Start */

    /**
     * 接受预约
     *
     * @param acceptConfParam
     * @return native int
     */
    public native int acceptConf(AcceptConfParam acceptConfParam);

    /**
     * 拒绝预约
     *
     * @param confId
     * @return native int
     */
    public native int rejectConf(int confId);
    /* 真实接受、拒绝会议 End */

    /* VMR会议相关  Start */

    /**
     * 获取自己的VMR信息
     *
     * @return native int
     */
    public native int queryVmrInfo();

    /**
     * 修改VMR会议ID
     *
     * @param vmrParam
     * @return native int
     */
    public native int modifyVmrInfo(ModifyVmrParam vmrParam);

    /**
     * 创建VMR会议
     *
     * @param confParam
     * @return native int
     */
    public native int createVmrConf(CreateVmrConfParam confParam);

    /**
     * 通过验证码加入会议
     *
     * @param verifyCode
     * @return native int
     */
    public native int joinConfByVerifyCode(String verifyCode);

    /**
     * 加入VMR会议
     *
     * @param joinConfParam
     * @return native int
     */
    public native int joinConfById(JoinConfByIdParam joinConfParam);

    /**
     * 修改VMR会议
     *
     * @param modifyVmrConfParam
     * @return native int
     */
    public native int modifyVmrConf(ModifyVmrConfParam modifyVmrConfParam);

    /* VMR会议相关  End */

    /**
     * @param userId
     * @param type
     * @return native int
     */
    public native int requestVerifycode(int userId, int type);

    /**
     * @param enable
     * @return native int
     */
    public native int setUploadKeyLog(boolean enable);

    /**
     * @param acceptConfParam
     * @return native int
     */
    public native int startQrCodePair(StartPairParam acceptConfParam);

    /**
     * @return native String
     */
    public native String getConfListInfo();

    /**
     * @param pairCode
     * @return native int
     */
    public native int joinPairConf(String pairCode);

    /**
     * @return native int
     */
    public native int endQrCodePair();

    /**
     * @return native boolean
     */
    public native boolean isInConf();

    /**
     * @return native int
     */
    public native int getConfPairState();

    /**
     * @return native int
     */
    public native int refreshSlider();

    /**
     * @param confId
     * @param meetId
     * @return native int
     */
    public native int checkNeedSliderAuth(String confId, String meetId);

    /**
     * @param acceptConfParam
     * @return native int
     */
    public native int startQrCodePairForce(StartPairParam acceptConfParam);

}
