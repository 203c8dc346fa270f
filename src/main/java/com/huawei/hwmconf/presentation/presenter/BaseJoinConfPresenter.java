/*
 * Joins a meeting by numeric ID for a join screen and keeps its short list of recent meetings. A
 * join starts in startJoinconfById, which checks the network and then runs preCheck for
 * permissions, checkModelDynamicDownload and checkSip in that order. It ends in enterConfById and
 * doJoinConfById, whose SDK callbacks lead to handleJoinConfSuccess or handleJoinConfFailed. The
 * fields mConfId, mNickName, mMicSwitch and mCameraSwitch carry the request across these
 * asynchronous steps and the password retry. mDialog holds the one password or alert dialog shown
 * at a time. updateHistoryConfList merges user and system history records into at most five
 * entries for the view.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.huawei.cloudlink.permission.R;
import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.eventbus.CallState;
import com.huawei.hwmbiz.eventbus.FeedbackType;
import com.huawei.hwmbiz.eventbus.QuickFeedbackState;
import com.huawei.hwmbiz.login.api.impl.UpgradeImpl;
import com.huawei.hwmbiz.login.model.UpgradeInfoModel;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialogBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.util.PreMeetingCheck;
import com.huawei.hwmconf.presentation.view.BaseJoinConfView;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.dao.impl.ConfUserDaoImpl;
import com.huawei.hwmconf.sdk.dao.model.ConfInfoDaoModel;
import com.huawei.hwmconf.sdk.dao.model.ConfListDaoModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.network.NetworkType;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.JoinConfByIdParam;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseJoinConfPresenter implements Presenter {
    private static final String TAG = "BaseJoinConfPresenter";

    /**
     * Entries handed to the view; after updateHistoryConfList a blank ConfInfoDaoModel("", "") is
     * appended whenever at least one real entry exists.
     */
    protected List<ConfInfoDaoModel> mConfInfoDaoModels;

    /**
     * Starts off until initDataWithIntent loads the stored value; checkSip forces it to false when
     * camera permission is missing.
     */
    boolean mCameraSwitch = false;

    boolean mMicSwitch = true;

    /**
     * Set by startJoinconfById and reused by the password retry in onClickConfirm; while empty,
     * updateHistoryConfList may show the history button.
     */
    String mConfId = "";

    String mNickName = "";

    /**
     * Each show method dismisses and replaces this dialog, so a new prompt never stacks on an old
     * one.
     */
    private Dialog mDialog;

    private BaseJoinConfView baseJoinConfView;

    public BaseJoinConfPresenter(BaseJoinConfView baseJoinConfView) {
        this.baseJoinConfView = baseJoinConfView;
        this.mConfInfoDaoModels = new ArrayList<>();
    }

    /**
     * Both the first attempt and every password retry go through here, so success and failure
     * handling are shared.
     */
    private void doJoinConfById(JoinConfByIdParam param) {
        HCLog.i(TAG, " doJoinConfById confId: " + param.getConfId());
        SDK.getConfMgrApi().joinConfById(param,
                new SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>() {

                    @Override
                    public void onFailed(SDKERR error, JoinConfFailedInfo info) {
                        handleJoinConfFailed(error, info);
                    }

                    @Override
                    public void onSuccess(JoinConfResultInfo info) {
                        handleJoinConfSuccess(info);
                    }
                });
    }

    private void enterConfById(String confId, boolean isOpenMic, boolean isOpenCam) {
        HCLog.i(TAG, "enter joinConfById ");
        // The first attempt always sends an empty password; a password is only sent after the
        // server asks for one (see handleJoinConfNeedPwdNotify).
        JoinConfByIdParam joinConfByIdParam = new JoinConfByIdParam().setConfId(confId)
                .setConfPassword("").setIsMicOn(isOpenMic).setIsCamOn(isOpenCam);
        // The nickname is set only when non-empty; otherwise the param is left without one.
        if (!TextUtils.isEmpty(mNickName)) {
            joinConfByIdParam.setNickname(mNickName);
        }
        doJoinConfById(joinConfByIdParam);
    }

    /**
     * 检查sip注册
     */
    private void checkSip() {
        if (baseJoinConfView != null) {
            // The join button is disabled so the user cannot start a second attempt; the failure
            // paths and the password dialogs turn it back on.
            baseJoinConfView.showLoadingDialog();
            baseJoinConfView.setJoinConfBtnEnable(false);
        }

        PreMeetingCheck.getInstance().checkSip(HWMBizSdk.getApplication(),
                ConfServerType.MCU,
                new HwmCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer confOptResultType) {
                        //sip注册成功需要检查相机权限
                        mCameraSwitch = mCameraSwitch && PermissionUtil.hasCamPermission();
                        enterConfById(mConfId, mMicSwitch, mCameraSwitch);
                    }

                    @Override
                    public void onFailed(int code, String desc) {
                        if (baseJoinConfView != null) {
                            baseJoinConfView.setJoinConfBtnEnable(true);
                            baseJoinConfView.hideLoadingDialog();
                            showAlertDialog(Utils.getResContext().getString(R.string.hwmconf_poor_network_join_conf_timeout),
                                    Utils.getResContext().getString(R.string.hwmconf_conflict_i_know),
                                    Gravity.CENTER, null);
                        }
                        // A SIP check failure is reported with result 0 and no error code,
                        // alongside the timeout alert.
                        Foundation.getUTHandle().addUTCommonJoinConf(mConfId, 0, "", "检查sip注册失败");
                    }
                });
    }

    private void preCheck() {
        String permissionType;
        // With the camera preference on, camera permission is asked together with the audio and
        // phone-state permissions.
        if (mCameraSwitch) {
            permissionType = "AUDIO_CAMERA_PHONE_STATE_PERMISSION";
        } else {
            permissionType = "AUDIO_PHONE_STATE_PERMISSION";
        }
        if (PermissionUtil.hasPermission(permissionType)) {
            checkModelDynamicDownload();
        } else {
            String finalType = permissionType;
            PermissionUtil.requestPermission(baseJoinConfView.getActivity(), permissionType, 0, false, new CLPPermissionGrentListener() {
                @Override
                public void onGrant() {
                    checkModelDynamicDownload();
                }

                @Override
                public void onDeny() {
                    HCLog.w(TAG, "deny permission: " + finalType);
                    // After a denial the join still goes on if audio permission alone is held, for
                    // example when only camera was refused; otherwise the flow stops here with
                    // only a statistic logged.
                    if (PermissionUtil.hasPermission("AUDIO_PERMISSION")) {
                        checkModelDynamicDownload();
                    } else {
                        Foundation.getUTHandle().addUTCommonJoinConf(mConfId, 0, "", "权限被用户拒绝");
                    }
                }
            });
        }
    }

    /**
     * The next step, checkSip, runs from the completion callback, so the SIP check starts only
     * after the model check finishes.
     */
    private void checkModelDynamicDownload() {
        PreMeetingCheck.getInstance().checkModelDynamicDownload(baseJoinConfView.getActivity(), v -> {
            //模型检查完成后检查sip注册
            checkSip();
        });
    }

    private void handleJoinConfFailed(SDKERR errCode, JoinConfFailedInfo info) {
        HCLog.i(TAG, " handleJoinConfFailed retCode: " + errCode);

        // info may be null, so an empty ID is reported to the statistics in that case.
        String confId = (info != null) ? info.getConfId() : "";
        Foundation.getUTHandle().addUTCommonJoinConf(confId, 0, String.valueOf(errCode.getValue()),
                errCode.getDescription());
        // The two password cases open a password dialog and return without the CallState post or
        // error text below.
        if (errCode == SDKERR.CMS_CONF_AUTHEN_NEED_PASSWORD) {
            //会议需要输入密码
            handleJoinConfNeedPwdNotify();
        } else if (errCode == SDKERR.CMS_CONF_DATA_NOT_FOUND || errCode == SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED) {
            //会议不存在或密码错误
            handleJoinConfPwdErrorNotify();
        } else {
            EventBus.getDefault().postSticky(new CallState(true));
            String errorMsg = ErrorMessageFactory.create(Utils.getApp(), errCode);
            // A lock message with the unlock time replaces the generic text only when info is
            // present; without info the factory message is kept.
            if (errCode == SDKERR.CMS_CONF_LINK_LOGIN_LOCKED && info != null) {
                //密码锁定时展示解锁时间
                errorMsg = ErrorMessageFactory.createPwdLockMsg(Utils.getApp(), info.getUnLockTime());
            } else if (errCode == SDKERR.SDK_ACCESS_ERROR) {
                errorMsg = Utils.getResContext().getString(R.string.hwmconf_sip_disconnect_join_error);
            }
            //错误提示语为空的情况下，使用通用文案
            if (TextUtils.isEmpty(errorMsg)) {
                ErrorMessageFactory.addCommonErrorUTAction(
                        "ut_event_join_conf_fail_common_prompt",
                        errCode.getValue());
                errorMsg = Utils.getResContext().getString(R.string.hwmconf_join_fail_tip);
                QuickFeedbackState state = new QuickFeedbackState(
                        errorMsg, FeedbackType.QUICK_FEEDBACK_JOIN_CONF_FAIL, errorMsg);
                EventBus.getDefault().postSticky(state);
            }

            handleErrorMsg(errCode, errorMsg, info);
        }
    }

    /**
     * Chooses how to show the error; whatever the branch, the loading dialog is hidden and the
     * join button re-enabled, but only when the view exists.
     */
    private void handleErrorMsg(SDKERR errCode, String err, JoinConfFailedInfo info) {
        HCLog.i(TAG, " handleErrorMsg err: " + err);

        if (baseJoinConfView != null) {
            // A meeting conflict is handed to JoinConfHelper with the failure info instead of
            // showing err.
            if (errCode == SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL) {
                JoinConfHelper.joinConfConflict(info);
            } else if (errCode == SDKERR.CMS_CONF_NOT_ALLOW_ANONYMOUS
                    || errCode == SDKERR.CMS_CONF_ONLY_ALLOW_USER_IN_ORG
                    || errCode == SDKERR.CMS_CONF_ONLY_ALLOW_USER_INVITED
                    || errCode == SDKERR.CMS_WAITING_USER_LIMIT) {
                // These access-restriction errors use a left-aligned alert so longer text stays
                // readable; the button only closes it.
                showAlertDialog(err,
                        Utils.getResContext().getString(R.string.hwmconf_conflict_i_know),
                        Gravity.LEFT,
                        null);
            } else if (errCode == SDKERR.CMS_CLIENT_NOT_SUPPORT) {
                showVersionTooEarlyDialog();
            } else {
                // Any other error is shown as a centred toast for 3000 ms.
                baseJoinConfView.showToast(err, 3000, Gravity.CENTER);
            }
            baseJoinConfView.hideLoadingDialog();
            baseJoinConfView.setJoinConfBtnEnable(true);
        }
    }

    /**
     * The confirm button starts an upgrade check whose result and error are only logged; the other
     * button just closes the dialog.
     */
    private void showVersionTooEarlyDialog() {
        if (baseJoinConfView != null) {
            baseJoinConfView.showBaseDialog(Utils.getResContext().
                            getString(R.string.hwmconf_waiting_room_the_version_is_too_early),
                    Utils.getResContext().getString(R.string.hwmconf_waiting_room_no),
                    (dialog, btn, which) -> dialog.dismiss(),
                    Utils.getResContext().getString(R.string.hwmconf_waiting_room_version_dialog_yes),
                    (dialog, btn, which) -> {
                        dialog.dismiss();
                        UpgradeImpl.getInstance(Utils.getApp()).checkUpgrade()
                                .subscribe(
                                        (UpgradeInfoModel ignored) -> HCLog.i(TAG, "checkUpgrade"),
                                        e -> HCLog.e(TAG, e.toString()));

                    }
            );
        }
    }

    /**
     * Password prompt with no alter line. Cancel re-enables the join button and posts
     * CallState(true); confirm retries through onClickConfirm.
     */
    private void handleJoinConfNeedPwdNotify() {
        HCLog.i(TAG, " handleJoinConfNeedPwdNotify ");
        if (baseJoinConfView != null) {
            String joinInputPwdTitle = Utils.getResContext().getString(R.string.hwmconf_join_input_pwd_title);
            String joinInputPwdHint = Utils.getResContext().getString(R.string.hwmconf_join_input_pwd_hint);
            baseJoinConfView.hideLoadingDialog();
            showPwdEditDialog(joinInputPwdTitle, joinInputPwdHint, "",
                    (dialog, button, which) -> {
                        baseJoinConfView.setJoinConfBtnEnable(true);
                        EventBus.getDefault().postSticky(new CallState(true));
                        dialog.dismiss();

                    },
                    (dialog, button, which) -> onClickConfirm((EditDialog) dialog)
            );
        }
    }

    /**
     * Same prompt as handleJoinConfNeedPwdNotify but with a not-found or wrong-password alter
     * line; its cancel does not post CallState.
     */
    private void handleJoinConfPwdErrorNotify() {
        if (baseJoinConfView != null) {
            String joinInputPwdTitle = Utils.getResContext().getString(R.string.hwmconf_join_input_pwd_title);
            String joinInputPwdHint = Utils.getResContext().getString(R.string.hwmconf_join_input_pwd_hint);
            String idPsdNotExist = Utils.getResContext().getString(R.string.hwmconf_id_psd_not_exist);
            baseJoinConfView.hideLoadingDialog();
            showPwdEditDialog(joinInputPwdTitle, joinInputPwdHint, idPsdNotExist,
                    (dialog, button, which) -> {
                        baseJoinConfView.setJoinConfBtnEnable(true);
                        dialog.dismiss();
                    },
                    (dialog, button, which) -> onClickConfirm((EditDialog) dialog)
            );
        }
    }

    /**
     * With no network, shows a toast and re-enables the button; otherwise retries the join with
     * the typed password and the current switches. The retry sets no nickname and skips the
     * permission, model and SIP checks. The dialog is dismissed in both branches.
     */
    private void onClickConfirm(EditDialog dialog) {
        if(baseJoinConfView == null){
            HCLog.e(TAG, "baseJoinConfView is null");
            return;
        }
        if (NetworkUtils.getNetworkType(Utils.getApp()) == NetworkType.NETWORK_NO) {
            baseJoinConfView.showToast(Utils.getResContext().getString(R.string.hwmconf_network_error),
                    3000, Gravity.CENTER);
            baseJoinConfView.setJoinConfBtnEnable(true);
        } else {
            baseJoinConfView.showLoadingDialog();
            SDK.getUtilsApi().startEvent("ut_index_common_join_conf");
            // The mic and camera switches from the first attempt are reused, including a camera
            // value already cleared by checkSip.
            doJoinConfById(new JoinConfByIdParam().setConfId(mConfId)
                    .setConfPassword(dialog.getInput()).setIsMicOn(mMicSwitch).setIsCamOn(mCameraSwitch)
            );
        }
        dialog.dismiss();
    }

    private void handleJoinConfSuccess(JoinConfResultInfo info) {
        HCLog.i(TAG, " handleJoinConfSuccess ");

        // A null info still reaches the router; only the reported ID falls back to empty.
        String confId = (info != null) ? info.getConfId() : "";
        Foundation.getUTHandle().addUTCommonJoinConf(confId, 0, "0", "");
        if (baseJoinConfView != null) {
            baseJoinConfView.hideLoadingDialog();
        }
        ConfRouter.actionJoinConfById(info);
    }

    /**
     * Entry point for a user join. IDs with non-digit characters are rejected with only a log, and
     * the stored ID and nickname are left unchanged.
     */
    public void startJoinconfById(String confId, String nickName) {
        HCLog.i(TAG, " userClick enter conf by id confId: " + StringUtil.formatString(confId));
        if (!StringUtil.onlyContainNum(confId)) {
            HCLog.i(TAG, "confId contain other character or activity is null");
            return;
        }
        mConfId = confId;
        mNickName = nickName;

        // The network check result is handled on the main thread; only an explicit true moves on
        // to preCheck, while false or null is just reported.
        PreMeetingCheck.getInstance().checkNetworkTypeV1(baseJoinConfView.getActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activeFlag -> {
                    if (activeFlag != null && activeFlag) {
                        preCheck();
                    } else {
                        Foundation.getUTHandle().addUTCommonJoinConf(confId, 0, "", "检查网络连接失败");
                    }
                }, e -> HCLog.e(TAG, "join conf failed: " + e.toString()));


    }

    /**
     * Loads the stored camera and mic preferences asynchronously; each result overwrites the
     * default on the main thread. A join started before they arrive uses camera off and mic on.
     */
    public void initDataWithIntent(Intent intent) {
        HWMBizSdk.getConfSysDaoApi().isTurnOnCamera()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cameraSwitch -> mCameraSwitch = cameraSwitch, e ->
                        HCLog.e(TAG, "initDataWithIntent getCameraSwitch" + e.toString()));

        HWMBizSdk.getConfSysDaoApi().isTurnOnMic()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isTurnOnMic -> mMicSwitch = isTurnOnMic, e ->
                        HCLog.e(TAG, "initDataWithIntent getMicSwitch " + e.toString()));

    }

    /**
     * Password input is numeric and masked, 4 to 16 characters, with a show/hide toggle. The alter
     * row is hidden when alter is empty.
     */
    private void showPwdEditDialog(String title, String hint, String alter,
                                   final ButtonParams.OnDialogButtonClick cancleClick, ButtonParams.OnDialogButtonClick conformClick) {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new EditDialogBuilder(baseJoinConfView.getActivity())
                .setTitle(title)
                .setHint(hint)
                .setTitleColor(com.huawei.hwmmobileconfui.R.color.hwmconf_dialog_title_gray)
                .setTitleSize(com.huawei.hwmmobileconfui.R.dimen.hwmconf_sp_20)
                .setTitlePosition(1)
                .setTitleMargin(0, 0, 0, 0)
                .setAlter(alter)
                .setAlterSize(com.huawei.hwmmobileconfui.R.dimen.hwmconf_sp_12)
                .setMaxLength(16)
                .setMinLength(4)
                .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_cancle_btn_str),
                        com.huawei.hwmmobileconfui.R.style.hwmconf_ClBtnTransBgGrayTxt, cancleClick)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str), conformClick)
                .setAlterRelativeLayoutVisibility(TextUtils.isEmpty(alter) ? View.GONE : View.VISIBLE)
                .supportShowAndHideToggle(true).show();
    }

    /**
     * Replaces any dialog already showing; a null iKnowBtnClick is passed through to the shared
     * dialog handler unchanged.
     */
    public void showAlertDialog(String message, String button, int gravity,
                                ButtonParams.OnDialogButtonClick iKnowBtnClick) {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = ConfUI.getiBaseDailogHandle().confirmAlertDialog(message, button, gravity, iKnowBtnClick,
                baseJoinConfView.getActivity());
    }

    /**
     * 更新会议历史列表
     */
    public void updateHistoryConfList() {
        // zip pairs one result from each DAO query before merging, so the view updates only after
        // both queries have returned.
        Observable.zip(
                ConfUserDaoImpl.getInstance(Utils.getApp()).queryConfList(),
                ConfSysDaoImpl.getInstance(Utils.getApp()).queryConfList(),
                (listUserInfo, listSysInfo) -> {
                    return getListDataModels(listUserInfo, listSysInfo);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(confListDaoModel -> {
                    if (confListDaoModel == null) {
                        HCLog.e(TAG, "confListDaoModel is null");
                        return;
                    }
                    // The list is cleared before refilling so repeated calls do not pile up
                    // entries.
                    mConfInfoDaoModels.clear();
                    if ((confListDaoModel.getConfInfoDaoModels() != null)
                            && (!confListDaoModel.getConfInfoDaoModels().isEmpty())) {
                        mConfInfoDaoModels.addAll(confListDaoModel.getConfInfoDaoModels());

                        // The history button is shown only while no meeting ID is set, and only
                        // when real entries exist.
                        if (TextUtils.isEmpty(mConfId) && baseJoinConfView != null) {
                            baseJoinConfView.setConfHistoryBtnVisibility(View.VISIBLE);
                        }
                    }
                    // The blank entry is added only after real entries, so an empty history
                    // reaches the view as an empty list.
                    if (!mConfInfoDaoModels.isEmpty()) {
                        mConfInfoDaoModels.add(new ConfInfoDaoModel("", ""));
                    }
                    if (baseJoinConfView != null) {
                        baseJoinConfView.updateHistoryConfList(mConfInfoDaoModels);
                    }
                }, e -> HCLog.e(TAG, "onResume Observable.zip " + e.toString()));
    }

    /**
     * Both arguments must be non-null, and system entries need a non-null ID and name because
     * equals is called on them. User records come first; system records fill gaps up to five,
     * skipping duplicates of the same ID and name. Example: with 3 user records and system records
     * [A duplicate, B, C, D], A is skipped, B and C are added, and the loop stops at 5 before D.
     * With 7 user records, only the first 5 are kept. With exactly 5, neither branch runs.
     */
    private ConfListDaoModel getListDataModels(ConfListDaoModel listHwmconfInfoInitStruct,
                                               ConfListDaoModel listMqcConfInfoInitStruct) {
        ConfListDaoModel confListDaoModel = new ConfListDaoModel();
        confListDaoModel.setConfInfoDaoModels(new ArrayList<>());

        //取出用户的记录添加到集合中
        if (listHwmconfInfoInitStruct.getConfInfoDaoModels() != null
                && listHwmconfInfoInitStruct.getConfInfoDaoModels().size() > 0) {
            confListDaoModel.getConfInfoDaoModels().addAll(listHwmconfInfoInitStruct.getConfInfoDaoModels());
        }

        //不足5条时，用系统的记录填补到会议历史中
        if (confListDaoModel.getConfInfoDaoModels().size() < 5) {
            if (listMqcConfInfoInitStruct.getConfInfoDaoModels() != null
                    && listMqcConfInfoInitStruct.getConfInfoDaoModels().size() > 0) {
                for (int i = 0; (i < listMqcConfInfoInitStruct.getConfInfoDaoModels().size()
                        && confListDaoModel.getConfInfoDaoModels().size() < 5); i++) {
                    ConfInfoDaoModel confInfoDaoModel = listMqcConfInfoInitStruct.getConfInfoDaoModels().get(i);
                    boolean isNeedToAdd = true;
                    for (ConfInfoDaoModel item : confListDaoModel.getConfInfoDaoModels()) {
                        if (confInfoDaoModel.getConfId().equals(item.getConfId())
                                && confInfoDaoModel.getConfName().equals(item.getConfName())) {
                            isNeedToAdd = false;
                            break;
                        }
                    }
                    if (isNeedToAdd) {
                        //添加用户记录中没有的会议历史
                        confListDaoModel.getConfInfoDaoModels().add(confInfoDaoModel);
                    }
                }
            }
        } else if (confListDaoModel.getConfInfoDaoModels().size() > 5) {
            //会议历史大于5条，截取5条集合
            confListDaoModel.setConfInfoDaoModels(confListDaoModel.getConfInfoDaoModels().subList(0, 5));
        }
        return confListDaoModel;
    }
    /**
     * 点击清空会议号按钮
     */
    protected void clearConfId() {
        if (baseJoinConfView == null) {
            HCLog.e(TAG, "onClickClearConfId mJoinConfView empty");
            return;
        }
        if (mConfInfoDaoModels != null && mConfInfoDaoModels.size() > 0) {
            baseJoinConfView.setConfHistoryBtnVisibility(View.VISIBLE);
        }
        baseJoinConfView.setClearConfIdBtnVisibility(View.GONE);
        baseJoinConfView.clearConfIdText();
    }

    /**
     * 清除会议历史
     */
    protected void clearConfHistory() {
        // merge passes on results from both deletions, so this subscriber can run more than once;
        // clearing an already empty list and hiding the button again changes nothing.
        Observable.merge(
                ConfUserDaoImpl.getInstance(Utils.getApp()).deleteConfList(),
                ConfSysDaoImpl.getInstance(Utils.getApp()).deleteConfList())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flag -> {
                    if (mConfInfoDaoModels != null) {
                        mConfInfoDaoModels.clear();
                    }
                    if (baseJoinConfView != null) {
                        baseJoinConfView.setConfHistoryBtnVisibility(View.GONE);
                        baseJoinConfView.updateHistoryConfList(mConfInfoDaoModels);
                    }
                }, e -> HCLog.e(TAG, "onClickClearConfHistory deleteConfList " + e.toString()));
    }
}
