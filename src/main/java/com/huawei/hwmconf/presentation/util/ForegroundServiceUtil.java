/*
 * Drives a single foreground-service notification for calls and meetings through HCFgService,
 * tracking it with a four-value state kept in one static field. Start and stop requests move the
 * state to STARTING or STOPPING. A listener, registered once through addStatusChangeListener,
 * moves it to STARTED or IDLE when the service reports creation or destruction. Requests that
 * arrive mid-transition poll that state on a 30 ms daemon timer until the transition ends. Each
 * time a start is issued, the notification's intent, icon, title and text are rebuilt from the
 * current conference, call and incoming-invitation state.
 */
package com.huawei.hwmconf.presentation.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.Vibrator;

import com.huawei.hwmbiz.Login;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.model.HWMIncomingAnswerType;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.foregroundservice.HCFgService;
import com.huawei.hwmfoundation.foregroundservice.HWNotificationManager;
import com.huawei.hwmfoundation.foregroundservice.entity.Message;
import com.huawei.hwmfoundation.foregroundservice.listener.IServiceStatusListener;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.model.result.CallInCommingInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class ForegroundServiceUtil {

    private static final String TAG = ForegroundServiceUtil.class.getSimpleName();

    /**
     * State values for foregroundServiceState; the normal cycle is IDLE, STARTING, STARTED,
     * STOPPING, then IDLE again.
     */
    public static final int SERVICE_STATE_IDLE = 0;

    public static final int SERVICE_STATE_STARTING = 1;

    public static final int SERVICE_STATE_STARTED = 2;

    public static final int SERVICE_STATE_STOPPING = 3;

    /**
     * Created lazily by wakeUp and reused afterwards; each acquire carries its own timeout.
     */
    private static PowerManager.WakeLock wakeLock;

    /**
     * Read and written from the caller's thread, the Timer threads and the service listener, hence
     * volatile; start requests are only honoured while it is IDLE.
     */
    private static volatile int foregroundServiceState = SERVICE_STATE_IDLE;

    /**
     * Set once the service listener is registered, so repeated starts don't add another listener.
     */
    private static boolean hasInit = false;

    /**
     * Public, so code outside this class can also set the state directly without issuing any start
     * or stop.
     */
    public static void updateForeServiceState(int state) {
        foregroundServiceState = state;
    }

    public static boolean callNotificationEnable() {
        return HWNotificationManager.getInstance().callNotificationEnable();
    }

    /**
     * Builds the activity intent the notification opens. A pending conference invitation wins over
     * a pending call. Each one sets its own action plus the subject, isVideo and is_auto_answer
     * extras, and only the conference adds confHandle. With neither pending, or with the call info
     * null, the intent has no action or extras and just targets InMeetingActivity.
     */
    private static Intent buildPendingIntent(Context context) {
        Intent intent = new Intent(context, InMeetingActivity.class);
        ConfIncommingInfo confIncommingInfo = ConfUIConfig.getInstance().getConfIncommingInfo();
        if (ConfUIConfig.getInstance().isConfIncoming() && confIncommingInfo != null) {
            intent.setAction(ConfRouter.ACTION_NEW_INCOMING_CONF);
            intent.putExtra("subject", confIncommingInfo.getSubject());
            intent.putExtra("isVideo",
                confIncommingInfo.getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO);
            intent.putExtra("confHandle", confIncommingInfo.getConfHandle());
            intent.putExtra("is_auto_answer",
                ConfUI.getInComingHandle().answerTypeOnConfIncoming() == HWMIncomingAnswerType.HWM_INCOMING_AUTO_ANSWER);
        } else if (ConfUIConfig.getInstance().isCallIncoming()) {
            CallInCommingInfo callInComingInfo = ConfUIConfig.getInstance().getCallInComingInfo();
            if (callInComingInfo != null) {
                intent.setAction(ConfRouter.ACTION_NEW_INCOMING_CALL);
                intent.putExtra("subject", callInComingInfo.getDisplayName());
                intent.putExtra("isVideo",
                        callInComingInfo.getCallType() == CallType.IP_VIDEO);
                intent.putExtra("is_auto_answer",
                        ConfUI.getInComingHandle().answerTypeOnCallIncoming()
                                == HWMIncomingAnswerType.HWM_INCOMING_AUTO_ANSWER);
            }
        }
        return intent;
    }

    /**
     * 启动通知进程
     *
     * @param context 用于构造intent
     */
    public static void startForegroundService(Context context) {
        HCLog.i(TAG, "enter startForegroundService ");

        // Registering here ensures the STARTED and IDLE transitions are observed before the first
        // start is issued; later calls return at once.
        addStatusChangeListener();

        try {
            // Any non-IDLE state, including STARTING and STOPPING, rejects the call, so two quick
            // starts issue only one HCFgService start; restartForegroundService is the way to
            // start again while a stop is in progress.
            if (foregroundServiceState != SERVICE_STATE_IDLE) {
                HCLog.w(TAG, " startForegroundService is already start ");
                return;
            }

            // Marked before the call so a concurrent start sees STARTING; the listener's onCreate
            // later moves it to STARTED.
            foregroundServiceState = SERVICE_STATE_STARTING;
            HCFgService.startForegroundService(buildMessage(context), getNotificationLevel());
            HCLog.i(TAG, "end startForegroundService ");
        } catch (Exception e) {
            // Rolling back to IDLE lets the next start try again instead of leaving the state at
            // STARTING.
            foregroundServiceState = SERVICE_STATE_IDLE;
            HCLog.i(TAG, "startForegroundService error e: " + e.toString());
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity may be launched from a non-activity
     * context. Request code 0 with FLAG_UPDATE_CURRENT makes every rebuild replace the extras of
     * the same pending intent rather than create another.
     */
    private static Message buildMessage(Context context) {
        Message message = new Message();
        Intent intent = buildPendingIntent(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        message.setIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        int resId = R.mipmap.hwmconf_ic_launcher;
        // A small icon of -1 from the notification strategy means none is configured, so the
        // module's launcher icon stays.
        if (ConfUI.getInstance().getNotificationStrategy().resSmallIcon() != -1) {
            resId = ConfUI.getInstance().getNotificationStrategy().resSmallIcon();
        }
        message.setSmallIcon(resId);
        message.setContentText(getNotificationContent());
        message.setContentTitle(getNotificationTitle());
        return message;
    }

    /**
     * Incoming calls or invitations pass level 4 to HCFgService; everything else passes 2.
     */
    private static int getNotificationLevel() {
        return ConfUIConfig.getInstance().isCallIncoming() || ConfUIConfig.getInstance().isConfIncoming() ?
                4 : 2;
    }

    /**
     * Picks the text by priority: a connected conference, then a connected call (video or audio
     * wording), then a pending conference invitation, then a pending call; with none of these the
     * text is empty. For example, a connected audio call with an invitation also pending still
     * shows the audio-call text.
     */
    private static String getNotificationContent() {
        if (SDK.getConfStateApi().getConfIsConnected()) {
            return Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_float_conf_notify);
        }
        if (SDK.getCallApi().isCallConnected()) {
            return Utils.getResContext().getString(SDK.getCallApi().isVideoCall()
                    ? com.huawei.cloudlink.permission.R.string.hwmconf_float_video_notify
                    : com.huawei.cloudlink.permission.R.string.hwmconf_float_audio_notify);
        }
        ConfIncommingInfo confIncommingInfo = ConfUIConfig.getInstance().getConfIncommingInfo();
        if (ConfUIConfig.getInstance().isConfIncoming() && confIncommingInfo != null) {
            return Utils.getResContext().getString(confIncommingInfo.getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO
                ? com.huawei.cloudlink.permission.R.string.hwmconf_incoming_video_conf_desc
                : com.huawei.cloudlink.permission.R.string.hwmconf_incoming_audio_conf_desc);
        }
        CallInCommingInfo callInComingInfo = ConfUIConfig.getInstance().getCallInComingInfo();
        if (ConfUIConfig.getInstance().isCallIncoming() && callInComingInfo != null) {
            return Utils.getResContext().getString(callInComingInfo.getCallType() == CallType.IP_VIDEO
                    ? com.huawei.cloudlink.permission.R.string.hwmconf_incoming_video_call_desc
                    : com.huawei.cloudlink.permission.R.string.hwmconf_incoming_audio_call_desc);
        }
        return "";
    }

    /**
     * A connected conference uses its subject, a connected or incoming call uses the peer name,
     * and a conference invitation uses its subject. Missing meeting or peer info gives an empty
     * title rather than null.
     */
    private static String getNotificationTitle() {
        boolean isMeeting = SDK.getConfStateApi().getConfIsConnected();
        if (isMeeting) {
            MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
            return meetingInfo != null ? meetingInfo.getConfSubject() : "";
        }

        if (SDK.getCallApi().isCallConnected() || ConfUIConfig.getInstance().isCallIncoming()) {
            return ConfUIConfig.getInstance().getPeerInfo() != null ?
                    ConfUIConfig.getInstance().getPeerInfo().getPeerName() : "";
        }

        ConfIncommingInfo confIncommingInfo = ConfUIConfig.getInstance().getConfIncommingInfo();
        if (ConfUIConfig.getInstance().isConfIncoming() && confIncommingInfo != null) {
            return confIncommingInfo.getSubject();
        }

        return "";
    }

    /**
     * Reissues the start with a freshly built message so the title and text are read again from
     * resources, without changing the state. It waits one second on a worker thread, then builds
     * on the main thread, and checks the state again because a stop may have finished during the
     * delay.
     */
    public static void restartWhileChangeLanguage() {
        HCLog.i(TAG, "restartWhileChangeLanguage");
        if (foregroundServiceState != SERVICE_STATE_IDLE) {
            Observable.just(1).subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        if (foregroundServiceState != SERVICE_STATE_IDLE) {
                            HCFgService.startForegroundService(buildMessage(Utils.getApp()), getNotificationLevel());
                        } else {
                            HCLog.i(TAG, "no need restartWhileChangeLanguage since SERVICE_STATE_IDLE after delay");
                        }
                    }, (Throwable e) -> HCLog.e(TAG, e.toString()));
        } else {
            HCLog.i(TAG, "no need restartWhileChangeLanguage since SERVICE_STATE_IDLE");
        }
    }

    /**
     * From IDLE this is a plain start. Otherwise a daemon timer checks every 30 ms: once the state
     * is STARTED it issues a stop, and once onDestroy has brought it back to IDLE it cancels
     * itself and starts again. A service still STARTING is therefore allowed to finish starting
     * before being stopped; one already STOPPING is simply waited out.
     */
    public static void restartForegroundService(Context context) {
        HCLog.w(TAG, " restartForegroundService  start, foregroundServiceState == " + foregroundServiceState);
        if (foregroundServiceState == SERVICE_STATE_IDLE) {
            startForegroundService(context);
        } else {
            Timer timer = new Timer(true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (foregroundServiceState == SERVICE_STATE_STARTED) {
                        foregroundServiceState = SERVICE_STATE_STOPPING;
                        HCFgService.stopForegroundService();
                        HCLog.w(TAG, " stopForegroundService  service stopping");
                    }

                    if (foregroundServiceState == SERVICE_STATE_IDLE) {
                        // Cancelled before starting so the restart runs only once even though the
                        // timer is periodic.
                        this.cancel();
                        HCLog.w(TAG, " stopForegroundService  service stop successfully");
                        startForegroundService(context);
                    }
                }
            }, 30, 30);
        }
    }

    /**
     * 停止通知进程
     *
     * @param context 上下文
     * @param checkCallAndConfConnected 检查当前通话会议状态
     */
    public static void stopForegroundService(Context context , boolean checkCallAndConfConnected) {
        HCLog.i(TAG, "enter stopForegroundService ");
        // With the flag set, a connected call or conference keeps the service running and nothing
        // changes.
        if (checkCallAndConfConnected && (SDK.getCallApi().isCallConnected() || SDK.getConfStateApi().getConfIsConnected())) {
            HCLog.i(TAG, "no need to stop foreground service.call or conf is connect");
            return;
        }
        try {
            // A second stop is ignored; STOPPING means a stop was already issued and onDestroy
            // will bring the state to IDLE.
            if (foregroundServiceState == SERVICE_STATE_IDLE || foregroundServiceState == SERVICE_STATE_STOPPING) {
                HCLog.w(TAG, " stopForegroundService  service is not start ");
                return;
            }
            // A start still in flight can't be stopped yet, so a daemon timer polls every 30 ms
            // until onCreate reports STARTED, then issues the stop and cancels itself.
            if (foregroundServiceState == SERVICE_STATE_STARTING) {
                HCLog.w(TAG, " stopForegroundService  service is starting ");
                Timer timer = new Timer(true);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (foregroundServiceState == SERVICE_STATE_STARTED) {
                            foregroundServiceState = SERVICE_STATE_STOPPING;
                            HCFgService.stopForegroundService();
                            this.cancel();
                            HCLog.w(TAG, " stopForegroundService  service stopping");
                        }

                        if (foregroundServiceState == SERVICE_STATE_IDLE) {
                            this.cancel();
                            HCLog.w(TAG, " stopForegroundService  service stop successfully");
                        }
                    }
                }, 30, 30);
            }
            // Marks STOPPING first so a concurrent stop returns early, then asks the service to
            // stop.
            if (foregroundServiceState == SERVICE_STATE_STARTED) {
                foregroundServiceState = SERVICE_STATE_STOPPING;
                HCFgService.stopForegroundService();
                HCLog.w(TAG, " stopForegroundService  service stop ");
            }
        } catch (Exception e) {
            HCLog.i(TAG, "stopForegroundService error e: " + e.toString());
        }
    }

    /**
     * Registers the one listener that feeds service lifecycle events into foregroundServiceState.
     */
    public static void addStatusChangeListener() {
        if (hasInit) {
            HCLog.i(TAG, "addStatusChangeListener has been init: hasInit = " + hasInit);
            return;
        }
        hasInit = true;
        HCFgService.addStatusChangeListener(new IServiceStatusListener() {
            @Override
            public void onCreate() {
                // Creation completes a start, so the state becomes STARTED; pending stop or
                // restart timers act on this.
                updateForeServiceState(SERVICE_STATE_STARTED);
                //收到呼入并且起服务成功时，开启震动
                if (ConfUIConfig.getInstance().isConfIncoming() || ConfUIConfig.getInstance().isCallIncoming()) {
                    // Only a conference invitation vibrates, for 2000 ms; both kinds of invitation
                    // wake the screen.
                    if (ConfUIConfig.getInstance().isConfIncoming()) {
                        vibrate(2000);
                    }
                    wakeUp();
                }
            }

            @Override
            public int onStartCommand(Intent intent, int flags, int startId) {
                // Treats the first start command after a push start as push success. This needs a
                // push API, success not yet recorded and a non-zero start time. It then marks
                // success, so later commands skip this block, and reports the elapsed milliseconds
                // as a counter.
                if(Login.getPushApi() != null &&!Login.getPushApi().isPushSuccess() && Login.getPushApi().getPushStartTime() != 0) {
                    HCLog.i(TAG, "push success");
                    Login.getPushApi().setPushSuccess(true);
                    Foundation.getUTHandle().addUTActionCounter("ut_event_push", null, "success",  Long.toString(System.currentTimeMillis() - Login.getPushApi().getPushStartTime()));
                }
                return 0;
            }

            @Override
            public void onDestroy() {
                // The state returns to IDLE here after a stop, which releases waiting stop and
                // restart timers.
                updateForeServiceState(SERVICE_STATE_IDLE);
            }
        });
    }

    /**
     * 屏幕未点亮时，短暂唤醒屏幕
     */
    public synchronized static void wakeUp() {
        // Acts only when the screen is non-interactive. The lock is made once, and acquire(1000)
        // lets it lapse after one second, so no release call is needed. Synchronized so two
        // callers can't create two locks.
        PowerManager pm = (PowerManager) Utils.getApp().getSystemService(Context.POWER_SERVICE);
        if (!pm.isInteractive()) {
            if (wakeLock == null) { // 第一个参数为电源锁级别, 第二个参数为日志tag
                wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                                PowerManager.ACQUIRE_CAUSES_WAKEUP,
                        "showNotification:StartupReceiver");
            }
            wakeLock.acquire(1000);
        }
    }

    /**
     * 收到入会/呼叫时，启动震动
     * @param time 震动时间(毫秒)
     */
    public static void vibrate(int time) {
        try {
            // Any failure fetching or driving the vibrator is logged and swallowed, so an
            // invitation proceeds without vibration.
            Vibrator vibrator = (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(time);
            }
        } catch (Exception e) {
            HCLog.e(TAG, "vibrate: " + e.toString());
        }
    }

}
