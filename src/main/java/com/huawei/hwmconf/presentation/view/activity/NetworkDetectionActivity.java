/*
 * Drives a network-check screen through three states, START, DETECTING and COMPLETE, held in
 * curStatus and switched by the control button. initData restores the state and the last two
 * detection results from the launching intent, then draws the matching view. It also registers
 * with the SDK the servers to probe: from server configuration when logged in, or from cached
 * login settings and a stored SBC address otherwise. startDetecting passes the entrance and
 * conference id to NetworkDetectionApiImpl, and its callback stores the results and draws the
 * COMPLETE view. destroy cancels any running check and writes state and results back into the
 * intent, so a later getInitData on the same intent can restore them.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.cloudlink.db.DBConfig;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.login.api.impl.NetworkDetectionApiImpl;
import com.huawei.hwmbiz.login.api.impl.NetworkDetectionApiImpl.NetworkDetectionResult;
import com.huawei.hwmbiz.login.api.impl.NetworkDetectionApiImpl.NetworkDetectionResultSet;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmconf.presentation.presenter.NetworkDetectionPresenter;
import com.huawei.hwmconf.presentation.util.FrameAnimationUtils;
import com.huawei.hwmconf.presentation.util.FrameAnimationUtils.MyFrame;
import com.huawei.hwmconf.presentation.view.NetworkDetectionView;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.network.NetworkType;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.UtilsNetDetectQos;
import com.huawei.hwmsdk.model.result.UtilsNetDetectSrvs;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;

import java.util.List;

@CloudlinkRouter("cloudlink://hwmeeting/networkdetection")
public class NetworkDetectionActivity extends InMeetingBaseActivity implements NetworkDetectionView, View.OnClickListener {
    public static final String TAG = NetworkDetectionActivity.class.getSimpleName();
    /**
     * Conference id from the "confId" extra, passed unchanged to startDetecting; null when the
     * extra is absent.
     */
    private String confId;
    private NetworkDetectionPresenter networkDetectionPresenter;
    // 这里维护了不同控件在不同状态下的展示
    private View detectingContainer;
    private ImageView networkAnim;
    private TextView detectionText;
    private TextView detectingText;
    private View detectionCompleteContainer;
    private ImageView detectionComplete;
    private TextView statusText;
    private TextView detectionCtrlBtn;
    private TextView internetConnectionDetail;
    private TextView internetConnectionStatus;
    private TextView internetConnAddrDetail;
    private TextView internetConnAddrStatus;
    private TextView serverConnDetail;
    private TextView serverConnStatus;
    private TextView timeConsumingStatus;
    private TextView feedbackProblemContainer;
    /**
     * Current screen state. getInitData sets it, defaulting to START when the intent carries none;
     * onClick and the detection callback change it afterwards.
     */
    private NetworkDetectionStatus curStatus;
    /**
     * Results of the last check. They are null before any check finishes, after startDetecting
     * resets them, or after a failed check, and completeStatusInitData shows a null result as
     * abnormal.
     */
    private NetworkDetectionResult internetDetectionResult;
    private NetworkDetectionResult serverDetectionResult;
    /**
     * Frames handed over by the loadRaw callback in initView. detectingStatusInitData skips the
     * animation while this is null or empty.
     */
    private List<MyFrame> frameList;
    /**
     * Ordinal of Entrance parsed from the "entrance" string extra. It stays 0, the same as
     * UnLogin.ordinal(), when the extra is missing or not a number.
     */
    private int entrance;

    /**
     * Screen states. They are written into the intent as serializable extras in destroy and cast
     * back in getInitData.
     */
    private enum NetworkDetectionStatus {
        START,
        DETECTING,
        COMPLETE
    }

    /**
     * Only the ordinals are used, by comparing them with entrance, so reordering these constants
     * changes which stored value means UnLogin.
     */
    public enum Entrance {
        UnLogin,
        PreMeeting,
        InMeeting,
        InCalling
    }

    @Override
    public void initParamsFromIntent(Bundle bundle) {
        // With no bundle, entrance keeps its default of 0 and confId stays null.
        if (bundle == null) {
            return;
        }
        try {
            // Integer.parseInt throws NumberFormatException on a null or non-numeric value, so a
            // missing extra is only logged and entrance is left unchanged.
            entrance = Integer.parseInt(bundle.getString("entrance"));
        } catch (NumberFormatException e) {
            HCLog.e(TAG, "Entrance: " + e.toString());
        }
        confId = bundle.getString("confId");
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_check_network;
    }

    @Override
    public void initView() {
        detectingContainer = findViewById(R.id.network_detecting_container);
        networkAnim = findViewById(R.id.network_anim);
        detectionText = findViewById(R.id.network_detection_text);
        detectingText = findViewById(R.id.network_detecting_text);
        detectionCompleteContainer = findViewById(R.id.network_detection_complete_container);
        detectionComplete = findViewById(R.id.network_detection_complete);
        statusText = findViewById(R.id.network_status_text);
        internetConnectionDetail = findViewById(R.id.network_internet_connection_detail);
        internetConnectionStatus = findViewById(R.id.network_internet_connection_status);
        internetConnAddrDetail = findViewById(R.id.network_internet_connection_address_detail);
        internetConnAddrStatus = findViewById(R.id.network_internet_connection_address_status);
        serverConnDetail = findViewById(R.id.network_server_connection_detail);
        serverConnStatus = findViewById(R.id.network_server_connection_status);
        timeConsumingStatus = findViewById(R.id.network_time_consuming_status);
        feedbackProblemContainer = findViewById(R.id.network_feedback_problem_container);
        detectionCtrlBtn = findViewById(R.id.conf_btn_one);
        // The same listener serves the control button under each id it is given, because the state
        // methods call setId on it.
        detectionCtrlBtn.setOnClickListener(this);
        feedbackProblemContainer.setOnClickListener(this);
        // The frames arrive through a callback, so the DETECTING view can only animate once
        // frameList has been filled.
        FrameAnimationUtils.loadRaw(R.drawable.hwmconf_network_detection_frame_anim, this, loadList -> {
            frameList = loadList;
        });
    }

    @Override
    public void initNavigation() {
        Context resContext = Utils.getResContext();
        String title = resContext.getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_check);
        initNavigationBar(title, "");
    }

    @Override
    public void initData() {
        // Must run first: the switch below reads curStatus, and the complete view reads the
        // restored results.
        getInitData();
        switch (curStatus) {
            case START:
                startStatusInitData();
                break;
            case COMPLETE:
                completeStatusInitData();
                break;
            case DETECTING:
                // A restored DETECTING state starts a fresh check, because destroy cancelled the
                // previous one.
                detectingStatusInitData();
                startDetecting();
                break;
            default:
                HCLog.e(TAG, "error : curStatus " + curStatus.name());
                break;
        }
        // 设置本机ip地址
        SDK.getUtilsApi().setLocalIp(NetworkUtils.getIpAddress(this), "");
        // 设置检测地址
        if (LoginStatusCache.isLogin()) {
            // Zips three sources and, once each has emitted, builds the probe server set. An error
            // in any source or in apply goes to the error handler, which only logs it.
            Observable.zip(HWMBizSdk.getUsgConfigApi().getInternetServer(),
                    HWMBizSdk.getUsgConfigApi().getMiddleServer(),
                    LoginSettingCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock(), new Function3<String, String, LoginSetting, Boolean>() {
                        @Override
                        public Boolean apply(String internetServer, String middleServer, LoginSetting loginSetting) throws Exception {
                            String msUrl = SDK.getNetworkApi().getMsUrl();
                            String svnUrl = SDK.getNetworkApi().getSvnUrl();
                            HCLog.i(TAG, "MsUrl: " + msUrl + " SvnUrl: " + svnUrl);
                            HCLog.i(TAG, "internet url: " + internetServer + " middle url: " + middleServer);
                            // An empty configured internet address falls back to the default from
                            // DBConfig.
                            internetServer = TextUtils.isEmpty(internetServer) ?
                                    DBConfig.Default.getInternetDetectionAddress() : internetServer;
                            // middle地址为空时，读缓存数据里的地址
                            middleServer = TextUtils.isEmpty(middleServer) ? loginSetting.getServerAddress() : middleServer;
                            UtilsNetDetectSrvs srvs = new UtilsNetDetectSrvs();
                            srvs.setInternetSrv(internetServer);
                            srvs.setMiddleSrv(middleServer);
                            // split(":")[0] keeps the text before the first colon, so "host:443"
                            // becomes "host"; a value with no colon is kept whole.
                            srvs.setMsSrv(msUrl.split(":")[0]);
                            srvs.setSbcSrv(svnUrl.split(":")[0]);
                            SDK.getUtilsApi().setNetDetectSrvs(srvs);
                            // 存储sbc地址，以供未登录下的网络检测使用
                            Observable<Boolean> setSbcAddressObservable = ConfSysDaoImpl.getInstance(Utils.getApp())
                                    .saveSBCAddress(svnUrl.split(":")[0]);
                            // This save runs as a separate subscription. Its outcome is only
                            // logged and does not change the true returned to the outer zip.
                            setSbcAddressObservable.subscribe((result) -> {
                                HCLog.i(TAG, "save sbc address result: " + result);
                            }, throwable -> {
                                HCLog.e(TAG, throwable.toString());
                            });
                            return true;
                        }
                    }).subscribe(ret -> {
                        HCLog.i(TAG, "set network address succeed");
                    }, throwable -> {
                        HCLog.e(TAG, "set network address fail");
                    });
        } else {
            // When not logged in, only cached data is available. The internet server is always the
            // default, the MS server is empty, and the SBC server is whatever an earlier logged-in
            // check saved.
            Observable.zip(LoginSettingCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock(),
                    ConfSysDaoImpl.getInstance(Utils.getApp()).getSBCAddress(), new BiFunction<LoginSetting, String, Boolean>() {
                        @Override
                        public Boolean apply(LoginSetting loginSetting, String sbcAddress) throws Exception {
                            HCLog.i(TAG, "user unlogin, getSBCAddress: " + sbcAddress);
                            UtilsNetDetectSrvs srvs = new UtilsNetDetectSrvs();
                            srvs.setInternetSrv(DBConfig.Default.getInternetDetectionAddress());
                            srvs.setMiddleSrv(loginSetting.getServerAddress());
                            srvs.setMsSrv("");
                            srvs.setSbcSrv(sbcAddress);
                            SDK.getUtilsApi().setNetDetectSrvs(srvs);
                            return true;
                        }
                    }).subscribe(ret -> {
                        HCLog.i(TAG, "set network address succeed");
                    }, throwable -> {
                        HCLog.e(TAG, "set network address fail");
                    });
        }

        // The feedback link appears only when the screen was not opened from UnLogin and feedback
        // is enabled in TupConfig; otherwise it is hidden.
        if (entrance != Entrance.UnLogin.ordinal() && TupConfig.isNeedFeedback()) {
            feedbackProblemContainer.setVisibility(View.VISIBLE);
            String strPre = getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_unable_to_resolve);
            String strSuf = getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_feedback_problem);
            // Two spans split one string by length. With a 10-char prefix and a 4-char suffix,
            // gray covers 0 to 10 and blue covers 10 to 14.
            SpannableStringBuilder builder = new SpannableStringBuilder(strPre + strSuf);
            ForegroundColorSpan preColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.hwmconf_color_gray_999999));
            builder.setSpan(preColorSpan, 0, strPre.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan sufColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.hwmconf_color_blue));
            builder.setSpan(sufColorSpan, strPre.length(), strPre.length() + strSuf.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            feedbackProblemContainer.setText(builder);
        } else {
            feedbackProblemContainer.setVisibility(View.GONE);
        }
    }

    private void getInitData() {
        try {
            // Each extra is read once for the null check and again for the cast. Any exception
            // here is only logged, and the fields keep their current values.
            curStatus = getIntent().getSerializableExtra("curStatus") != null ?
                    (NetworkDetectionStatus) getIntent().getSerializableExtra("curStatus") : NetworkDetectionStatus.START;
            if (getIntent().getSerializableExtra("internetDetectionResult") != null) {
                internetDetectionResult = (NetworkDetectionResult) getIntent().getSerializableExtra("internetDetectionResult");
            }
            if (getIntent().getSerializableExtra("serverDetectionResult") != null) {
                serverDetectionResult = (NetworkDetectionResult) getIntent().getSerializableExtra("serverDetectionResult");
            }
        } catch (Exception e) {
            HCLog.e(TAG, e.toString());
        }
    }

    @Override
    public void setPresenter() {
        // The presenter is created here, and the lifecycle callbacks below forward to it only when
        // it is non-null.
        networkDetectionPresenter = new NetworkDetectionPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (networkDetectionPresenter != null) {
            networkDetectionPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (networkDetectionPresenter != null) {
            networkDetectionPresenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (networkDetectionPresenter != null) {
            networkDetectionPresenter.onStop();
        }
    }

    @Override
    public void onClick(View v) {
        // All three ids are accepted because the control button's id is replaced by setId in
        // startStatusInitData and completeStatusInitData, and initially it is conf_btn_one.
        int id = v.getId();
        if (id == R.id.conf_btn_one || id == R.id.hwmconf_networkdetection_detect_start || id ==
                R.id.hwmconf_networkdetection_detect_restart) {
            switch (curStatus) {
                case START:
                // From START or COMPLETE a new check begins. The view is switched to DETECTING
                // before the asynchronous call, so the callback's COMPLETE view replaces it later.
                case COMPLETE:
                    HCLog.i(TAG, "start detecting");
                    curStatus = NetworkDetectionStatus.DETECTING;
                    detectingStatusInitData();
                    startDetecting();
                    break;
                case DETECTING:
                    HCLog.i(TAG, "cancel detecting");
                    // Going back to START here only redraws the start view and resets curStatus.
                    // The button is disabled while DETECTING, so this branch runs only if a click
                    // still arrives.
                    curStatus = NetworkDetectionStatus.START;
                    startStatusInitData();
                    break;
                default:
                    HCLog.e(TAG, "error : curStatus " + curStatus.name());
                    break;
            }
        } else if (id == R.id.network_feedback_problem_container) {
            // The feedback link opens the login route with the feedback action.
            Router.openUrl("cloudlink://hwmeeting/login?action=feedback");
        }
    }

    @Override
    public void destroy() {
        // A running check is cancelled first so its callback does not redraw a screen being torn
        // down. The state saved below is therefore never a live check.
        NetworkDetectionApiImpl.getInstance(Utils.getApp()).cancelDetecting();
        FrameAnimationUtils.stop();
        // Saved into the activity's own intent so that getInitData can restore the state and
        // results.
        getIntent().putExtra("curStatus", curStatus);
        getIntent().putExtra("internetDetectionResult", internetDetectionResult);
        getIntent().putExtra("serverDetectionResult", serverDetectionResult);
        if (networkDetectionPresenter != null) {
            networkDetectionPresenter.onDestroy();
        }
    }

    /**
     * Starts one check with entrance and confId. Both callbacks move to COMPLETE, and only
     * onSuccess fills the results.
     */
    private void startDetecting() {
        // 每次开始检测时重置上次的检测结果
        internetDetectionResult = null;
        serverDetectionResult = null;
        NetworkDetectionApiImpl.getInstance(Utils.getApp()).startDetecting(entrance, confId,
                new HwmCallback<NetworkDetectionResultSet>() {
            @Override
            public void onSuccess(NetworkDetectionResultSet data) {
                curStatus = NetworkDetectionStatus.COMPLETE;
                internetDetectionResult = data.getInternetDetectionResult();
                serverDetectionResult = data.getServerDetectionResult();
                completeStatusInitData();
            }

            @Override
            public void onFailed(int errorCode, String errorDesc) {
                // Failure still reaches the COMPLETE view, with the results left null; errorCode
                // and errorDesc are not used.
                curStatus = NetworkDetectionStatus.COMPLETE;
                completeStatusInitData();
            }
        });
    }

    @Override
    protected void onBackClicked() {
        finish();
    }

    /**
     * START view: shows the idle image, stops any frame animation, enables the button and gives it
     * the detect_start id that onClick recognizes.
     */
    private void startStatusInitData() {
        detectingContainer.setVisibility(View.VISIBLE);
        detectionCompleteContainer.setVisibility(View.GONE);
        Context resContext = Utils.getResContext();
        detectionText.setText(resContext.getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_check));
        detectingText.setVisibility(View.VISIBLE);
        detectingText.setText(com.huawei.cloudlink.permission.R.string.hwmconf_click_detect);
        networkAnim.setImageResource(R.drawable.hwmconf_network_detection_start);
        FrameAnimationUtils.stop();
        detectionCtrlBtn.setEnabled(true);
        detectionCtrlBtn.setText(resContext.getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_start_detecting));
        detectionCtrlBtn.setId(R.id.hwmconf_networkdetection_detect_start);
    }

    /**
     * DETECTING view: shows progress text, animates the frames when loaded, and disables the
     * button so it cannot be pressed during the check.
     */
    private void detectingStatusInitData() {
        detectingContainer.setVisibility(View.VISIBLE);
        detectionCompleteContainer.setVisibility(View.GONE);
        Context resContext = Utils.getResContext();
        detectionText.setText(resContext.getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_detecting));
        detectingText.setVisibility(View.VISIBLE);
        detectingText.setText(com.huawei.cloudlink.permission.R.string.hwmconf_checking_network_environment);

        if (frameList != null && !frameList.isEmpty() && networkAnim != null) {
            FrameAnimationUtils.animateRawManually(frameList, networkAnim);
        }
        detectionCtrlBtn.setEnabled(false);
        detectionCtrlBtn.setText(resContext.getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_check));
    }

    private void completeStatusInitData() {
        // Link status comes from the device's current network type, not from the check results, so
        // it can read normal even after a failed check.
        NetworkType networkStatus = NetworkUtils.getNetworkType(this);
        showDetectionResult(internetConnectionDetail, internetConnectionStatus, networkStatus != NetworkType.NETWORK_NO);
        showDetectionResult(internetConnAddrDetail, internetConnAddrStatus, internetDetectionResult != null
                && isResultNormal(internetDetectionResult.result));

        // A null server result marks the server row abnormal and shows "--" in red for the delay.
        if (serverDetectionResult != null) {
            showDetectionResult(serverConnDetail, serverConnStatus, isResultNormal(serverDetectionResult.result));
            int color = getResources().getColor(isResultNormal(serverDetectionResult.result) ?
                    R.color.hwmconf_color_normal_two : R.color.hwmconf_red);
            // Any delay other than exactly 1000 is shown as a number, so 35 gives "35 ms"; a delay
            // of 1000 shows "--".
            timeConsumingStatus.setText(serverDetectionResult.averageDelay != 1000 ?
                    serverDetectionResult.averageDelay + " ms" : "--");
            timeConsumingStatus.setTextColor(color);
        } else {
            showDetectionResult(serverConnDetail, serverConnStatus, false);
            timeConsumingStatus.setText("--");
            timeConsumingStatus.setTextColor(getResources().getColor(R.color.hwmconf_red));
        }

        detectingContainer.setVisibility(View.GONE);
        FrameAnimationUtils.stop();
        detectionCompleteContainer.setVisibility(View.VISIBLE);

        // The overall verdict needs all three: a network connection, and both results present and
        // normal by isResultNormal.
        if (isNetworkAllGood()) {
            detectionComplete.setImageResource(R.drawable.hwmconf_network_detection_succeed);
            statusText.setText(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_status_normal));
        } else {
            detectionComplete.setImageResource(R.drawable.hwmconf_network_detection_fail);
            statusText.setText(com.huawei.cloudlink.permission.R.string.hwmconf_network_status_abnormal);
        }

        detectionCtrlBtn.setEnabled(true);
        detectionCtrlBtn.setText(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_detect_again));
        // The restart id lets onClick treat this button as a request to check again.
        detectionCtrlBtn.setId(R.id.hwmconf_networkdetection_detect_restart);
    }

    /**
     * A normal row hides its detail view and shows the normal text in the normal color. An
     * abnormal row shows the detail view with red abnormal text.
     */
    private void showDetectionResult(View view, TextView textView, boolean isNormal) {
        view.setVisibility(isNormal ? View.GONE : View.VISIBLE);
        textView.setText(isNormal ? com.huawei.cloudlink.permission.R.string.hwmconf_network_normal
                : com.huawei.cloudlink.permission.R.string.hwmconf_net_abnormal);
        textView.setTextColor(getResources().getColor(isNormal ?
                R.color.hwmconf_color_normal_two : R.color.hwmconf_red));
    }

    /**
     * Reads the network type again rather than reusing the value from completeStatusInitData, so
     * both reads happen at nearly the same moment.
     */
    private boolean isNetworkAllGood() {
        NetworkType networkStatus = NetworkUtils.getNetworkType(this);
        return networkStatus != NetworkType.NETWORK_NO && internetDetectionResult != null
                && isResultNormal(internetDetectionResult.result) && serverDetectionResult != null
                && isResultNormal(serverDetectionResult.result);
    }

    /**
     * GOOD, NORMAL and BAD all count as normal. Any other value, including null, does not.
     */
    private boolean isResultNormal(UtilsNetDetectQos code) {
        return code == UtilsNetDetectQos.UTILS_NET_DETECT_QOS_GOOD ||
                code == UtilsNetDetectQos.UTILS_NET_DETECT_QOS_NORMAL ||
                code == UtilsNetDetectQos.UTILS_NET_DETECT_QOS_BAD;
    }
}
