package com.huawei.hwmbiz.setting.api;

import com.huawei.hwmfoundation.hook.api.ClearableApi;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;

/**
 * Per-user settings, each read and written through an Observable, so nothing takes effect until
 * the caller subscribes. Extends ClearableApi, unlike PublicConfigApi and UsgConfigApi.
 */
public interface PrivateConfigApi extends ClearableApi {
    /**
     * 设置邮件提醒
     *
     * @param mailNotify 邮件提醒
     * @return 观察者
     */
    Observable<Boolean> setMailNotify(boolean mailNotify);

    /**
     * 获取邮件提醒
     *
     * @return 观察者
     */
    Observable<Boolean> isMailNotify();

    /**
     * 添加邮件日历
     *
     * @param emailCalendar 邮件日历
     * @return 观察者
     */
    Observable<Boolean> setEmailCalendar(boolean emailCalendar);

    /**
     * 获取邮件日历
     *
     * @return 观察者
     */
    Observable<Boolean> isEmailCalendar();

    /**
     * 设置短信提醒
     *
     * @param smsNotify 短信提醒
     * @return 观察者
     */
    Observable<Boolean> setSMSNotify(boolean smsNotify);

    /**
     * 获取短信提醒
     *
     * @return 观察者
     */
    Observable<Boolean> isSMSNotify();

    /**
     * 设置外呼回叫号码
     *
     * @param numberList 外呼回叫号码列表
     * @return 观察者
     */
    Observable<Boolean> setCallbackNumberList(List<String> numberList);

    /**
     * 获取外呼回叫列表号码
     *
     * @return 观察者
     */
    Observable<List<String>> getCallbackNumberList();

    /**
     * 设置是否自动接入会议
     *
     * @param autoAccept 是否自动接入
     * @return 观察者
     */
    Observable<Boolean> setAutoAccept(boolean autoAccept);

    /**
     * 是否自动接入会议
     *
     * @return 观察者
     */
    Observable<Boolean> isAutoAccept();

    /**
     * 设置开启麦克风
     *
     * @param isTurnOnMic 开启麦克风
     * @return 观察者
     */
    @Deprecated
    Observable<Boolean> setIsTurnOnMic(int isTurnOnMic);

    /**
     * 获取开启麦克风
     *
     * @return 观察者
     */
    Observable<Integer> getIsTurnOnMic();

    /**
     * 设置开启视频
     *
     * @param isTurnOnCamera 开启视频
     * @return 观察者
     */
    @Deprecated
    Observable<Boolean> setIsTurnOnCamera(int isTurnOnCamera);

    /**
     * 获取开启视频
     *
     * @return 观察者
     */
    Observable<Integer> getIsTurnOnCamera();

    /**
     * 设置是否使用个人会议ID
     *
     * @param usePersonalId 是否使用个人会议ID
     * @return 观察者
     */
    Observable<Boolean> setUsePersonalIdCreateConf(boolean usePersonalId);

    /**
     * 获取是否使用个人会议ID
     *
     * @return 观察者
     */
    Observable<Boolean> isUsePersonalIdCreateConf();

    /**
     * 设置是否使用个人会议ID-预约会议
     *
     * @param usePersonalId 是否使用个人会议ID
     * @return 观察者
     */
    Observable<Boolean> setUsePersonalIdBookConf(boolean usePersonalId);

    /**
     * 获取是否使用个人会议ID-预约会议
     *
     * @return 观察者
     */
    Observable<Boolean> isUsePersonalIdBookConf();

    /**
     * 设置是否使用vmr固定ID-预约会议
     *
     * @param useVmrFixedId 是否使用vmr固定ID
     * @return 观察者
     */
    Observable<Boolean> setUseVmrFixedIdBookConf(boolean useVmrFixedId);

    /**
     * 获取是否使用vmr固定ID-预约会议
     *
     * @return 观察者
     */
    Observable<Boolean> isUseVmrFixedIdBookConf();

    /**
     * 设置会议vmrid-预约会议
     *
     * @param id vmr固定id的内容
     * @return 观察者
     */
    Observable<Boolean> setSelectedVmrIdBookConf(String id);

    /**
     * 获取会议vmrid-预约会议
     *
     * @return 观察者
     */
    Observable<String> getSelectedVmrIdBookConf();

    /**
     * 设置是否使用vmr固定ID
     *
     * @param useVmrFixedId 是否使用vmr固定ID
     * @return 观察者
     */
    Observable<Boolean> setUseVmrFixedIdCreateConf(boolean useVmrFixedId);

    /**
     * 获取是否使用vmr固定ID
     *
     * @return 观察者
     */
    Observable<Boolean> isUseVmrFixedIdCreateConf();

    /**
     * 设置会议vmrid
     *
     * @param vmrId vmr固定id的内容
     * @return 观察者
     */
    Observable<Boolean> setSelectedVmrIdCreateConf(String vmrId);

    /**
     * 获取会议vmrid
     *
     * @return 观察者
     */
    Observable<String> getSelectedVmrIdCreateConf();

    /**
     * 设置是否使用vmr默认自动生成的ID
     *
     * @param useVmrResourceId 是否使用vmr默认自动生成的ID
     * @return 观察者
     */
    Observable<Boolean> setUseVmrResourceCreateConf(boolean useVmrResourceId);

    /**
     * 获取是否使用vmr默认自动生成的ID
     *
     * @return 观察者
     */
    Observable<Boolean> isUseVmrResourceCreateConf();

    /**
     * 设置是否使用vmr默认自动生成的ID-预约会议
     *
     * @param useVmrResourceId 是否使用vmr默认自动生成的ID
     * @return 观察者
     */
    Observable<Boolean> setUseVmrResourceBookConf(boolean useVmrResourceId);

    /**
     * 获取是否使用vmr默认自动生成的ID-预约会议
     *
     * @return 观察者
     */
    Observable<Boolean> isUseVmrResourceBookConf();

    /**
     * 设置配置项
     *
     * @param configArray
     *            配置项数组
     * @return 观察者
     */
    Observable<Boolean> setConfigArray(JSONArray configArray);

    /**
     * 设置高清
     *
     * @param isHighResolution 是否高清
     * @return 观察者
     */
    Observable<Boolean> setHighResolution(boolean isHighResolution);

    /**
     * 获取是否高清
     *
     * @return 观察者
     */
    Observable<Boolean> isHighResolution();

    /**
     * 设置美颜
     *
     * @param isOpenBeauty 是否开启美颜
     * @return 观察者
     */
    Observable<Boolean> setOpenBeauty(boolean isOpenBeauty);

    /**
     * 获取美颜
     *
     * @return 观察者
     */
    Observable<Boolean> isOpenBeauty();

    /**
     * 设置是否震动
     *
     * @param isOpenShock 是否震动
     * @return 观察者
     */
    Observable<Boolean> setOpenShock(boolean isOpenShock);

    /**
     * 获取震动状态
     *
     * @return 观察者
     */
    Observable<Boolean> isOpenShock();

    /**
     * 获取新消息提示开关状态
     * @return 是否开启新消息提示
     */
    Observable<Boolean> isReceiveNewMessageRemind();

    /**
     * 设置新消息提示开关状态
     * @param isReceiveNewMessageRemind 是否接收新消息提示
     * @return 观察者
     */
    Observable<Boolean> setReceiveNewMessageRemind(boolean isReceiveNewMessageRemind);

    /**
     * 设置是否自启动
     *
     * @param isAutoStart true为选中，false为未选中
     */
    Observable<Boolean> setAutoStart(boolean isAutoStart);

    /**
     * 获取是否已设置自启动
     *
     * @return 观察者
     */
    Observable<Boolean> ifHasSetAutoStart();

    /**
     * 获取是否显示自动启动的tip
     *
     * @return 观察者
     */
    Observable<Boolean> ifShowAutoStartTip();

    /**
     * Returns how many times the auto-start tip has been skipped; setAutoStartSkipTimes writes it.
     */
    Observable<Integer> getAutoStartSkipTimes();

    /**
     * 设置自启动提示跳过次数
     *
     * @param times 跳过次数
     * @return 观察者
     */
    Observable<Boolean> setAutoStartSkipTimes(int times);

    /**
     * Sets only whether an incoming call rings; the method below sets vibration and ringing
     * together in one call.
     */
    Observable<Boolean> setCallCommingRing(boolean hasAlwaysRing);

    /**
     * Sets vibration and ringing for incoming calls in one call.
     */
    Observable<Boolean> setCallComingVibrateAndRing(boolean isVibrate, boolean isRing);

    /**
     * Reads the ring setting written by setCallCommingRing.
     */
    Observable<Boolean> isCallCommingRing();

    /**
     * 获取是否自动采集日志
     *
     * @return 是否自动采集日志
     */
    Observable<Boolean> isAutoCollectLog();

    /**
     * 获取是否可以自动采集日志
     *
     * @return 观察者
     */
    Observable<Boolean> canAutoCollectLog();

    /**
     * 设置啸叫自动静音
     *
     * @param isHowlAutoMute true为选中，false为未选中
     */
    Observable<Boolean> setHowlAutoMute(boolean isHowlAutoMute);

    /**
     * 获取啸叫自动静音
     *
     * @return 观察者
     */
    Observable<Boolean> isHowlAutoMute();

    /**
     * 删除私有配置
     *
     * @return 返回
     */
    Observable<Boolean> deletePrivateConfig();

    /**
     * 设置短信权限
     *
     * @param hasPermission 是否有权限
     * @return 设置结果
     */
    Observable<Boolean> setSmsPermission(Boolean hasPermission);

    /**
     * 获取短信权限
     *
     * @return 短信权限
     */
    Observable<Boolean> hasSmsPermission();

    /**
     * 同步获取短信权限
     *
     * @return 短信权限
     */
    Boolean hasSmsPermissionSync();

    /**
     * 设置录音权限
     *
     * @param hasPermission 是否有录音权限
     * @return 设置结果
     */
    Observable<Boolean> setRecordPermission(Boolean hasPermission);

    /**
     * 获取录音权限
     *
     * @return 录音权限
     */
    Observable<Boolean> hasRecordPermission();

    /**
     * 设置移动端日志是否被后台收集
     *
     * @param hasServerCollectedLog 日志是否被后台收集
     * @return 设置结果
     */
    Observable<Boolean> setHasServerCollectedLog(boolean hasServerCollectedLog);

    /**
     * 查询移动端日志是否被后台收集
     *
     * @return 日志是否被后台收集
     */
    Observable<Boolean> hasServerCollectedLog();
}
