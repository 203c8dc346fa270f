package com.huawei.hwmbiz;

import com.huawei.hwmconf.sdk.model.call.entity.MirrorType;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.BookConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfDetailModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.EditConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.VideoFrameParam;
import com.huawei.hwmconf.sdk.model.conf.entity.VmrInfoModel;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.hook.annotation.HookDisable;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;
import com.huawei.hwmsdk.enums.VideoWndDisplayMode;
import com.huawei.hwmsdk.model.param.ModifyVmrParam;

import java.util.List;

/**
 * 会议接口类
 */

@OpenSdkClass(name = "IBizOpenApi")
public interface IBizOpenApi extends UnClearableApi {
    /**
     * 是否有预约会议短信权限
     *
     * @return 有权限返回true
     */
    boolean hasBookConfSmsPermission();

    /**
     * 预约会议
     *
     * @param param 会议参数 {@link BookConfParam}
     */
    void bookConf(BookConfParam param, HwmCallback<ConfInfo> hwmCallback);

    /**
     * 修改会议
     *
     * @param modifyConfParam 修改会议参数
     */
    void editConf(EditConfParam modifyConfParam, HwmCallback<Integer> hwmCallback);

    /**
     * 获取会议详情
     *
     * @param confID 会议id
     */
    void getConfDetail(String confID, HwmCallback<ConfDetailModel> hwmCallback);

    /**
     * 获取个人会议列表
     *
     * @return 个人会议列表 {@link ConfBaseInfo}
     */
    List<ConfBaseInfo> getConfList();

    /**
     * 取消会议
     *
     * @param confID 会议id
     */
    void cancelConf(String confID, HwmCallback<Integer> hwmCallback);

    /**
     * 更换视频窗口的模式
     * @param usingMode  使用的模式
     * @param cacheMode  要缓存的模式
     * @param hwmCallback 异步回调
     */
    void modifyRenderMode(VideoWndDisplayMode usingMode, VideoWndDisplayMode cacheMode, HwmCallback<Integer> hwmCallback);

    /**
     * 推视频
     *
     * @param videoFrameParam 视频帧
     * @param hwmCallback the hwmCallback
     */
    @HookDisable
    void pushExternalVideoFrame(VideoFrameParam videoFrameParam, HwmCallback<Void> hwmCallback);

    /**
     * 获取vmr列表
     * @param callback 异步回调
     */
    void getVmrList(HwmCallback<List<VmrInfoModel>> callback);

    /**
     * 修改vmr
     * @param params 修改vmr参数
     * @param callback 异步回调
     */
    void changeVmrInfo(ModifyVmrParam params, HwmCallback<Void> callback);

    /**
     * 是否是自己主持
     *
     * @return boolean
     */
    boolean isSelfChairMan();


    /**
     * 添加与会人员
     *
     * @param attendees 与会人员
     * @param hwmCallback the hwmCallback
     */
    void addAttendee(List<AttendeeModel> attendees, HwmCallback<Integer> hwmCallback);

    /**
     * 上传头像
     *
     * @param path 头像路径
     * @param hwmCallback the hwmCallback
     */
    void uploadSelfAvatar(String path, HwmCallback<Void> hwmCallback);


    /**
     * 给所有人发送自定义消息
     *
     * @param msg 消息内容
     * @param hwmCallback the hwmCallback
     */
    @HookDisable
    void sendRawMessageToAll(byte[] msg, HwmCallback<Integer> hwmCallback);


    /**
     * 设置画面镜像模式
     * @param mirrorType 镜像模式
     */
    void setLocalVideoMirrorType(MirrorType mirrorType);
}
