package com.huawei.hwmbiz.feedback;

import android.app.Activity;

import com.huawei.hwmbiz.eventbus.FeedbackType;
import com.huawei.hwmbiz.feedback.model.FeedbackModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

import java.util.List;

/**
 * All submissions and uploads report their outcome as an Observable of Boolean rather than by
 * throwing directly.
 */
public interface FeedbackApi extends UnClearableApi {

    /**
     * 提交反馈邮件问题
     *
     * @param context Activity
     * @param content 反馈内容
     * @return 提交结果
     */
    Observable<Boolean> submitEmailFeedback(Activity context, String content);

    /**
     * 提交快速反馈至服务器
     *
     * @param feedbackType feedbackType
     * @param content      content
     * @return 提交结果
     */
    Observable<Boolean> submitQuickFeedback(FeedbackType feedbackType, String content);

    /**
     * 上传异常日志
     *
     * @param fileList 文件
     * @param date     日期
     * @return 数据观察者
     */
    Observable<Boolean> uploadCrashLog(List<String> fileList, String date);

    /**
     * 上传媒体跟踪日志
     *
     * @param fileList 文件
     * @return 上传结果
     */
    Observable<Boolean> uploadMediaTraceLog(List<String> fileList);

    /**
     * 提交 confKey 日志上传
     *
     * @param confKey confKey
     * @param desc    日志描述
     * @return Observable
     */
    Observable<Boolean> submitConfKeyLog(String confKey, String desc);

    /**
     * 用户反馈提交服务器接口
     *
     * @param bean bean
     * @return Observable
     */
    Observable<Boolean> submitForwardlyFeedback(FeedbackModel bean);
}
