/*
 * Handles taps on the webinar participant screen's navigation menu. onClick wraps each tap in an
 * AspectJ join point and passes a closure to UiHook's click advice, which then runs
 * onClick_aroundBody0 with the same view and id. That static body reads the owning activity's
 * presenter and picks the share action, the add-attendees action, or a custom menu callback by
 * comparing the id with the activity's menu ids.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.view.View;

import com.huawei.hwmcommonui.ui.popup.navigation.NavigationMenu;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class WebinarParticipantActivity$1 implements NavigationMenu.MenuClickListener {
    // Join point metadata describing onClick for the UI click hook
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Owning activity, whose presenter field is read on every click.
     */
    final WebinarParticipantActivity activity;

    static {
        ajc$preClinit();
    }

    /**
     * Called from the static initializer, so ajc$tjp_0 is set before any onClick builds a join
     * point from it.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("WebinarParticipantActivity.java", WebinarParticipantActivity$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.huawei.hwmconf.presentation.view.activity.WebinarParticipantActivity$1", "android.view.View:int",
                        "view:menuId", "", "void"), 75);
    }

    WebinarParticipantActivity$1(WebinarParticipantActivity activity) {
        this.activity = activity;
    }

    // Routes the click through the UI hook, which then runs onClick_aroundBody0
    @Override
    public void onClick(View v, int menuId) {
        try {
            // The int id is boxed because join point and closure arguments are carried as Object
            // values.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v, Conversions.intObject(menuId));
            UiHook hook = UiHook.aspectOf();
            Object[] args = {this, v, Conversions.intObject(menuId), joinPoint};
            hook.aroundJoinClickPoint(new WebinarParticipantActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClick_aroundBody0(WebinarParticipantActivity$1 target, View v, int menuId, JoinPoint joinPoint) {
        // The activity's destroy nulls the presenter, so a click arriving after that is dropped
        // here.
        if (target.activity.mWebinarParticipantPresenter != null) {
            if (menuId == WebinarParticipantActivity.MENU_SHARE_ID) {
                target.activity.mWebinarParticipantPresenter.onClickShareBtn(v);
            } else if (menuId == WebinarParticipantActivity.MENU_ADD_ID) {
                target.activity.mWebinarParticipantPresenter.onClickAddAttendeesBtn(v);
            } else {
                // Any id other than share or add is treated as a custom menu item, and the current
                // meeting info is wrapped in a ConfInfo for the external listener.
                ConfInfo confInfo = ConfInfo.newInstance(SDK.getConfStateApi().getMeetingInfo());
                OnMenuItemClickListener listener = ConfUI.getOnMenuItemClickListener();
                // The custom callback fires only when a listener is registered and the tapped
                // view's tag is an IConfMenu.
                if (listener != null && v.getTag() != null && v.getTag() instanceof IConfMenu) {
                    listener.onCustomMenuItemClick((IConfMenu) v.getTag(), confInfo);
                }

                HCLog.w(WebinarParticipantActivity.TAG, "onMenuItemClick unknown menu id: " + menuId);
            }
        }

    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable, checked or not, leave onClick as it is.
        throw (T) thrown;
    }
}
