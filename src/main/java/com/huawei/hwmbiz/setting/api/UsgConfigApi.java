package com.huawei.hwmbiz.setting.api;

import android.content.Context;

import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads settings delivered by the server as USG configuration. Both dealWithUsgConfig, which takes
 * a JSON object, and setUSGConfigArray, which takes an array, store that data.
 */
public interface UsgConfigApi extends UnClearableApi {
    /**
     * 获得当前登录站点
     *
     * @return 中间站点
     */
    Observable<String> getMiddleServer();

    /**
     * 获得外网出口站点
     *
     * @return 互联网出口
     */
    Observable<String> getInternetServer();

    /**
     * 接收usg配置数据
     *
     * @param usgConfig usg配置信息
     * @return 观察者
     */
    Observable<Boolean> dealWithUsgConfig(JSONObject usgConfig);

    /**
     * 获取中文使用帮助地址
     *
     * @return 使用帮助地址
     */
    Observable<String> getChineseHelpUrl();

    /**
     * 获取ops地址
     *
     * @return ops地址
     */
    Observable<String> getOpsAddress();

    /**
     * 获取其他语言使用帮助地址
     *
     * @return 使用帮助地址
     */
    Observable<String> getOtherLanguageHelpUrl();

    /**
     * 通过usg的key获得码流记录周期
     *
     * @return 观察者
     */
    Observable<Integer> getMediaTraceLogUpload();

    /**
     * 判断是否需要上传关键日志
     *
     * @return 观察者
     */
    Observable<Boolean> isUploadConfKeyLog();

    /**
     * 获取锁定共享开关
     *
     * @return 观察者
     */
    Observable<Integer> isLockShareAllowed();

    /**
     * 获取开启摄像头开关
     *
     * @return 观察者
     */
    @Deprecated
    Observable<Integer> getIsCameraAllowed();

    /**
     * 获取开启摄像头开关
     *
     * @return 观察者
     */
    @Deprecated
    Observable<Boolean> getCameraSwitch();

    /**
     * 获取开启麦克风开关
     *
     * @return 观察者
     */
    @Deprecated
    Observable<Integer> getIsMicrophoneAllowed();

    /**
     * 获取开启麦克风开关
     *
     * @return 观察者
     */
    @Deprecated
    Observable<Boolean> getMicSwitch();

    /**
     * 获取来电显示号码
     *
     * @return 观察者
     */
    Observable<String> getOutgoingShowNumber();

    /**
     * 获取价格地址
     *
     * @param context 上下文
     * @return 观察者
     */
    Observable<String> getPriceAddress(Context context);

    /**
     * 获取支持IM文本消息字符数
     *
     * @return 观察者
     */
    Observable<Integer> getImTextLimit();

    /**
     * 设置usg数据
     *
     * @param usgConfigArray usg配置信息
     * @return 观察者
     */
    Observable<Boolean> setUSGConfigArray(JSONArray usgConfigArray);

    /**
     * 获取添加PSTN入会时展示的号码
     *
     * @return 观察者
     */
    Observable<String> getPstnNumber();

    /**
     * 设置添加PSTN入会时展示的号码
     *
     * @param pstnNumber 展示号码
     * @return 观察者
     */
    Observable<Boolean> setPstnNumber(String pstnNumber);

    /**
     * 获取激活地址
     *
     * @return 观察者
     */
    Observable<String> getActivationAddress();

    /**
     * 获取激活申请地址
     *
     * @return 观察者
     */
    Observable<String> getActivationApplyAddr();

    /**
     * 获取查询激活状态地址
     *
     * @return 观察者
     */
    Observable<String> getActivationSwitch();

    /**
     * 获取敏感词配置
     *
     * @return 敏感词配置
     */
    Observable<String> getSensitiveWordConfig();

    /**
     * 获取云会议企业管理配置项
     *
     * @return 观察者
     */
    Observable<List<String>> getEnterpriseManagementItems();

   /**
    * 获取投屏帮助详情地址
    *
    * @return 观察者
    */
   Observable<String> getCastHelpDetailUrl();

   /**
     * 获取企业免费会议资源
     *
     * @return 观察者
     */
    Observable<String> getFreeEnterpriseConfResources();

    /**
     * 获取企业免费单场会议时长
     *
     * @return 观察者
     */
    Observable<String> getFreeEnterpriseSingleConfDuration();

    /**
     * 设置敏感词配置
     *
     * @param url 敏感词配置
     * @return 观察者
     */
    Observable<Boolean> setSensitiveWordConfig(String url);

    /**
     * 获取优化会议体验配置项
     *
     * @return 观察者
     */
    Observable<List<String>> getImprovedMeetingExperienceItems();

    /**
     * 获取个人免费会议资源
     *
     * @return 观察者
     */
    Observable<String> getFreePersonConfResources();

    /**
     * 获取个人免费单场会议时长
     *
     * @return 观察者
     */
    Observable<String> getFreePersonSingleConfDuration();
}
