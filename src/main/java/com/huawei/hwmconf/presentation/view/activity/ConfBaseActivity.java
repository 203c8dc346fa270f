/*
 * Base activity for conference screens that gives subclasses shared UI services: dialogs, toasts,
 * a loading indicator, a guest password editor, a share popup and a navigation menu built from
 * IConfMenu items. Its default lifecycle hooks only log, and bindLayout returns 0, so subclasses
 * override the hooks they need. Dialog helpers delegate to ConfUI.getiBaseDailogHandle() with this
 * activity as host, and toasts are posted to the UI thread. The loading, share and invite-share
 * dialogs are kept in fields so that later calls or onStop can dismiss them.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.loading.GlobalLoadingBuilder;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationMenu;
import com.huawei.hwmcommonui.ui.popup.share.SharePopup;
import com.huawei.hwmcommonui.ui.popup.share.SharePopupBuilder;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.presentation.util.ConfShareTrackUtils;
import com.huawei.hwmconf.presentation.view.ConfBaseView;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;

import java.util.ArrayList;
import java.util.List;

public abstract class ConfBaseActivity extends BaseActivity implements ConfBaseView {

    private static final String TAG = ConfBaseActivity.class.getSimpleName();

    /**
     * Latest loading indicator, so hideLoadingDialog can dismiss it. Each showLoadingDialog call
     * replaces it.
     */
    private GlobalLoadingBuilder mGlobalLoadingBuilder;

    /**
     * Current share popup. It is replaced on each showSharePopWindow call and dismissed in onStop,
     * which keeps the reference.
     */
    private SharePopupBuilder mSharePopupBuilder;

    /**
     * Set by showInviteShareDialog and read only by hideInviteShareDialog. It is not cleared after
     * dismissal.
     */
    private Dialog mInviteShareDialog;

    @Override
    public void finish() {
        // Hides the keyboard first, then finishes. overridePendingTransition is called right after
        // finish so the close animation pair replaces the default exit transition.
        this.hideSoftInput();
        super.finish();
        this.overridePendingTransition(R.anim.hwmconf_close_enter_anim, R.anim.hwmconf_close_exit_anim);
    }

    public void setStatusBarVisibility(boolean isVisible) {
        HCLog.i(TAG, "setStatusBarVisibility: " + isVisible);
        // Returns without any change when the activity has no window.
        if (getWindow() == null) {
            return;
        }
        // When visible, fullscreen is cleared and, on Android P and later, content may extend into
        // a cutout on the short edges. When hidden, fullscreen is set and, on P and later, the
        // cutout area is never used.
        if (isVisible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            }
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void setScreenOrientation(int orientation) {
        HCLog.i(TAG, "setScreenOrientation orientation: " + orientation);
        // The value goes straight to setRequestedOrientation, so callers pass ActivityInfo screen
        // orientation constants.
        setRequestedOrientation(orientation);
    }

    @Override
    public void initParamsFromIntent(Bundle savedInstanceState) {
        HCLog.i(TAG, " initParamsFromIntent ");
    }

    @Override
    public int bindLayout() {
        HCLog.i(TAG, " bindLayout ");
        // Subclasses return their own layout id, as CameraDirectionActivity does.
        return 0;
    }

    @Override
    public void initView() {
        HCLog.i(TAG, " initView ");
    }

    @Override
    public void initNavigation() {
        HCLog.i(TAG, " initNavigation ");
    }

    @Override
    public void initData() {
        HCLog.i(TAG, " initData ");
    }

    @Override
    public void setPresenter() {
        HCLog.i(TAG, " setPresenter ");
    }
    /**
     * 展示 dailog 没有标题
     * @param message
     * @param rightStr
     * @param rightListener
     */
    @Override
    public void showBaseDialog(String message, String rightStr,
                               ButtonParams.OnDialogButtonClick rightListener) {
        // The message goes into twoButtonAlertDialog's title parameter, with empty left text and a
        // null left listener.
        twoButtonAlertDialog(message, "", null , rightStr, rightListener);
    }

    /**
     * 展示 dailog 有标题
     * @param title
     * @param leftStr
     * @param leftListener
     * @param rightStr
     * @param rightListener
     */
    @Override
    public void showBaseDialog(String title, String leftStr,
                               ButtonParams.OnDialogButtonClick leftListener, String rightStr,
                               ButtonParams.OnDialogButtonClick rightListener) {
        twoButtonAlertDialog(title, leftStr, leftListener, rightStr, rightListener);
    }

    public void twoButtonAlertDialog(String title, String leftStr,
                                     ButtonParams.OnDialogButtonClick leftListener, String rightStr,
                                     ButtonParams.OnDialogButtonClick rightListener) {

        // Passes null in the handle's first slot, where showBaseTitleDialog puts its title. This
        // method's title goes in the slot showBaseTitleDialog uses for the message.
        ConfUI.getiBaseDailogHandle().twoButtonAlertDialog(null, title, leftStr, leftListener, rightStr,
                rightListener, this);
    }

    /**
     * The confirmAlertDialog overloads differ only in which of cancelable, gravity and button text
     * they pass to the handle. The ones returning a Dialog let the caller dismiss it later.
     */
    public Dialog confirmAlertDialog(String message,
                               ButtonParams.OnDialogButtonClick listener) {
        return ConfUI.getiBaseDailogHandle().confirmAlertDialog(message, listener, this);
    }

    public void confirmAlertDialog(String message, boolean cancelable,
                                   ButtonParams.OnDialogButtonClick listener) {
        ConfUI.getiBaseDailogHandle().confirmAlertDialog(message, cancelable, listener, this);
    }

    public void confirmAlertDialog(String message, int gravity,
                                   ButtonParams.OnDialogButtonClick listener) {
        ConfUI.getiBaseDailogHandle().confirmAlertDialog(message, gravity, listener, this);
    }

    @Override
    public Dialog confirmAlertDialog(String message, String buttonText, int gravity,
                                   ButtonParams.OnDialogButtonClick listener) {
        return ConfUI.getiBaseDailogHandle().confirmAlertDialog(message, buttonText, gravity, listener, this);
    }

    public Dialog confirmAlertDialog(String message, String buttonText, boolean cancelable, int gravity,
                                   ButtonParams.OnDialogButtonClick listener) {
        return ConfUI.getiBaseDailogHandle().confirmAlertDialog(message, buttonText, cancelable, gravity, listener, this);
    }

    /**
     * 展示 dailog 有标题
     * @param title
     * @param message
     * @param leftStr
     * @param leftListener
     * @param rightStr
     * @param rightListener
     */
    public Dialog showBaseTitleDialog(String title, String message, String leftStr,
                                      ButtonParams.OnDialogButtonClick leftListener, String rightStr,
                                      ButtonParams.OnDialogButtonClick rightListener) {
        return ConfUI.getiBaseDailogHandle().twoButtonAlertDialog(title, message, leftStr, leftListener, rightStr,
                rightListener, this);
    }

    public void showInviteShareDialog(String title, String message, String leftStr,
                                      ButtonParams.OnDialogButtonClick leftListener, String rightStr,
                                      ButtonParams.OnDialogButtonClick rightListener) {
        // Keeping the returned dialog lets hideInviteShareDialog close it. A second call
        // overwrites the field, so only the latest dialog can be hidden this way.
        mInviteShareDialog = ConfUI.getiBaseDailogHandle().twoButtonAlertDialog(title, message, leftStr, leftListener, rightStr,
                rightListener, this);
    }

    public void hideInviteShareDialog() {
        if (mInviteShareDialog != null) {
            mInviteShareDialog.dismiss();
        }
    }

    @Override
    public void showAlertDialog(String message, ButtonParams.OnDialogButtonClick listener) {
        // Same as the two-argument confirmAlertDialog, with the returned Dialog discarded.
        confirmAlertDialog(message, listener);
    }

    @Override
    public void showToast(String msg, int duration, int gravity) {

        // Posted through runOnUiThread so callers on any thread can use it, and the application
        // context is used rather than this activity. Every option is set on each call, with
        // single-line off, no truncation and max width 0 here. That way nothing from an earlier
        // call on the getInstance() object carries over.
        runOnUiThread(() -> ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(msg)
                .setSingleLine(false)
                .setTruncateAt(null)
                .setMaxTextWidth(0)
                .setmDuration(duration)
                .setmGravity(gravity)
                .showToast());
    }

    @Override
    public void showToast(String msg, int duration, int gravity, int maxTextWidth, boolean singleLine, TextUtils.TruncateAt truncateAt) {

        // Same as the shorter form, except the width, line and truncation options come from the
        // caller.
        runOnUiThread(() -> ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setMaxTextWidth(maxTextWidth)
                .setSingleLine(singleLine)
                .setTruncateAt(truncateAt)
                .setmText(msg)
                .setmDuration(duration)
                .setmGravity(gravity)
                .showToast());
    }

    @Override
    public void showLoadingDialog() {
        // A new builder is created on every call and replaces the field, so an indicator shown
        // earlier is no longer reachable from hideLoadingDialog.
        mGlobalLoadingBuilder = new GlobalLoadingBuilder(this);
        mGlobalLoadingBuilder.setCanceledOnTouchOutside(false).show();
        mGlobalLoadingBuilder.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (null != mGlobalLoadingBuilder) {
            // dismiss can throw IllegalArgumentException when the window is no longer attached,
            // for example after the activity is gone. The exception is logged and ignored.
            try {
                mGlobalLoadingBuilder.dismiss();
            } catch (IllegalArgumentException e) {
                HCLog.i(TAG, " hideLoadingDialog " + e.toString());
            }
        }
    }

    /**
     * 设置访客密码
     * @param title
     * @param placeHolder
     * @param guestPwdHint
     * @param guestPwd
     * @param leftListener
     * @param rightListener
     */
    public void showGuestPwdSettingDialog(String title, String placeHolder, String guestPwdHint, String guestPwd, ButtonParams.OnDialogButtonClick leftListener, ButtonParams.OnDialogButtonClick rightListener) {
        // Accepts digits only, 4 to 16 characters, prefilled with guestPwd and with guestPwdHint
        // shown beneath. Copying is blocked and the show/hide toggle is hidden.
        new EditDialogBuilder(this)
                .setTitle(title)
                .setTitlePosition(Gravity.CENTER) // 标题居中，默认居中
                .setTitleColor(R.color.hwmconf_dialog_title_gray)
                .setTitleSize(R.dimen.hwmconf_sp_20)
                .setTitleMargin(0,0,0,20)
                .setHint(placeHolder)
                .setMaxLength(16)
                .setMinLength(4)
                .setInputType(InputType.TYPE_CLASS_NUMBER) // 仅数字输入
                .addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_cancle_btn_str), leftListener) // 左侧按钮
                .addAction(Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str), rightListener) // 右侧按钮
                .setAlter(guestPwdHint) // 在密码输入框下面提示guestPwdHint
                .setAlterColor(R.color.hwmconf_color_gray_999999)
                .setAlterSize(R.dimen.hwmconf_sp_14)
                .setDefaultValue(guestPwd)
                .setAlterImageVisibility(View.GONE) // 是否展示密码隐藏展示按钮
                .setAlterRelativeLayoutVisibility(View.VISIBLE) // 底部信息是否展示
                .setForbidCopy()
                .show();
    }

    @Override
    public void showSharePopWindow(ConfInfo confInfo, ShareTypeEnum shareTypeEnum) {
        // When a link handle is configured, the guest link is built and written into confInfo
        // itself before the share items are built, so the caller's object is changed.
        if (null != HWMBizSdk.getBizSdkConfig() && null != HWMBizSdk.getBizSdkConfig().getConfLinkHandle()) {
            String guestUri = HWMBizSdk.getBizSdkConfig().getConfLinkHandle().buildConfLink(confInfo);
            confInfo.setConfGuestUri(guestUri);
        }

        List<IShareModel> shareModels = ConfUI.getShareHandle().buildShareItems(this, confInfo, shareTypeEnum);
        // No popup is shown when there is nothing to share.
        if (null == shareModels || shareModels.isEmpty()) {
            return;
        }
        // Any popup already open is closed before a new one is made, so this field never tracks
        // more than one.
        if (null != mSharePopupBuilder) {
            mSharePopupBuilder.dismiss();
            mSharePopupBuilder = null;
        }
        mSharePopupBuilder = new SharePopupBuilder(this);
        mSharePopupBuilder.addShareItems(shareModels);
        mSharePopupBuilder.setSharePopupItemClickHook(new SharePopup.SharePopupItemClickHook() {
            @Override
            public void beforeItemClick(IShareModel iShareModel) {
                // Tracking runs before each item's own action. It records the item, the
                // conference, this concrete activity's class name and the current self role.
                ConfShareTrackUtils.confShareTrack(iShareModel, confInfo, ConfBaseActivity.this.getClass().getName(), SDK.getConfStateApi().getSelfRole());
            }
        });
        mSharePopupBuilder.show();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Closes the popup when the activity stops. The reference stays, so the next
        // showSharePopWindow dismisses it again before replacing it.
        if (null != mSharePopupBuilder) {
            mSharePopupBuilder.dismiss();
        }
    }

    protected void setMenuList(List<IConfMenu> iConfMenus, NavigationMenu.MenuClickListener listener) {
        List<NavigationMenu> navigationMenuList = new ArrayList<>();
        // With no menu handle, or a null or empty list, an empty list is still passed on.
        if (null != ConfUI.getConfMenuHandle() && null != iConfMenus && !iConfMenus.isEmpty()) {
            for (IConfMenu menu : iConfMenus) {
                NavigationMenu navigationMenu = new NavigationMenu(menu.getId(), menu.getImage(), listener);
                navigationMenu.setTag(menu);
                navigationMenuList.add(navigationMenu);
            }
        }
        setMenuList(navigationMenuList);
        // Labels are applied after the menus are set, and each menu id must resolve to a TextView
        // by then. Each tag is the IConfMenu stored above, so the cast back holds.
        for (NavigationMenu menu : navigationMenuList) {
            ((TextView) findViewById(menu.getMenuId())).setText(((IConfMenu) menu.getTag()).getTextRes());
        }
    }

    @Override
    public Activity getActivity() {
        // Lets ConfBaseView callers reach this screen as an Activity.
        return this;
    }
}
