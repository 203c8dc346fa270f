/*
 * Hosts a web page inside a fragment and bridges it to native code. onCreate asks the subclass for
 * a config model, adds device data to it, and registers a TUP callback under the model's smart
 * program ID. initViewAndEventListeners obtains and attaches the web view. initData then creates a
 * WebLoaderControl on the UI thread, and that object carries every later page load and JavaScript
 * call. TUP callbacks, back presses and activity results are forwarded to the page through the
 * loader. onDestroy and onBackClick pass through the UiHook aspect, which runs the matching static
 * around-body methods, and teardown finally clears fields by reflection.
 */
package com.huawei.hwmclink.jsbridge.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.cloudlink.tup.callback.TupCallback;
import com.huawei.cloudlink.tup.callback.TupCallbackManager;
import com.huawei.hwmclink.R;
import com.huawei.hwmclink.jsbridge.control.WebLoaderControl;
import com.huawei.hwmclink.jsbridge.manager.EventBusSubcriberManager;
import com.huawei.hwmclink.jsbridge.model.GHConfigModel;
import com.huawei.hwmclink.jsbridge.view.webview.GHWebView;
import com.huawei.hwmclink.jsbridge.view.webview.GHWebViewFactory;
import com.huawei.hwmcommonui.ui.popup.loading.GlobalLoadingBuilder;
import com.huawei.hwmcommonui.ui.view.activity.HCBaseFragment;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.AndroidBug5497Workaround;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.reflect.ReflectUtil;
import com.huawei.hwmlogger.HCLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class GalaxyHybridFragment extends HCBaseFragment implements GalaxyHybridViewController {
    /**
     * Built once in the static initializer and turned into a fresh JoinPoint on every onDestroy or
     * onBackClick call.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    private static JoinPoint.StaticPart onBackClickStaticPart = null;
    private static final String TAG = GalaxyHybridFragment.class.getSimpleName();
    private WebLoaderControl webLoaderControl;

    private GHWebView webView;

    private GHConfigModel ghFragmentConfigModel;
    private GlobalLoadingBuilder mGlobalLoadingBuilder;
    private LinearLayout webviewContainer;
    /**
     * Set by initData so that the first resumeData after startup does nothing instead of loading
     * the page again.
     */
    private boolean isFirstStart = false;
    /**
     * When true, the next resumeData clears the flag and reloads the page through loadPage.
     */
    private boolean isNeedLoginStart = false;
    /**
     * Kept from onAttach so callJsMethod can still reach a UI thread when getActivity() returns
     * null.
     */
    private Activity activity;

    static {
        initJoinPoints();
    }

    // Join points used by the UI hook aspect around onDestroy and onBackClick
    private static void initJoinPoints() {
        Factory factory = new Factory("GalaxyHybridFragment.java", GalaxyHybridFragment.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.huawei.hwmclink.jsbridge.view.GalaxyHybridFragment", "",
                "", "", "void"), 163);
        onBackClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBackClick", "com.huawei.hwmclink.jsbridge.view.GalaxyHybridFragment", "",
                "", "", "void"), 263);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the context is an Activity; any other context throws ClassCastException
        // here.
        this.activity = (Activity)context;
    }


    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hwmconf_galaxy_hybrid_activity;
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void showLoading() {
        // The builder is created lazily. Without a context, nothing is shown and only an error is
        // logged.
        if (mGlobalLoadingBuilder == null) {
            if (getContext() != null) {
                mGlobalLoadingBuilder = new GlobalLoadingBuilder(getContext()).setCanceledOnTouchOutside(false);
            } else {
                HCLog.e(TAG, "getContext() is null!");
            }
        }
        if (mGlobalLoadingBuilder != null) {
            mGlobalLoadingBuilder.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mGlobalLoadingBuilder != null) {
            try {
                mGlobalLoadingBuilder.dismiss();
                // The builder is dropped after dismissing so the next showLoading creates a new
                // one. If dismiss throws IllegalArgumentException, the old builder is kept.
                mGlobalLoadingBuilder = null;
            } catch (IllegalArgumentException e) {
                HCLog.e(TAG, "dissmiss exception error.");
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model must be set before the callback is registered, because the registration key is
        // read from it. buildConfigModel must not return null, or setGHConfigModel fails.
        setGHConfigModel(buildConfigModel());
        TupCallbackManager.getInstance().addJsCallback(ghFragmentConfigModel.getSmartProgramID(), mTupCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public abstract GHConfigModel buildConfigModel();

    /**
     * Covers a JavaScript call that arrives before loadPage has created the loader: a loader is
     * built and loaded first, and then the call goes through it.
     */
    private void callJsInternal(String method) {
        if (webLoaderControl == null) {
            HCLog.e(TAG, "webLoaderControl is null when callJsMethod");
            webLoaderControl = new WebLoaderControl(this, ghFragmentConfigModel, webView);
            webLoaderControl.loadPage();
        }

        webLoaderControl.callJsMethod(method);
    }

    public void callJsMethod(String method) {
        if (getActivity() != null) {
            // new Handler() binds to the calling thread's Looper, so the call runs on a later turn
            // of that thread's queue.
            new Handler().post(() -> callJsInternal(method));
        } else if (activity != null) {
            activity.runOnUiThread(() -> callJsInternal(method));
        }
    }

    /**
     * Order matters: the loader, TUP callback and event bus subscriptions are released while the
     * fields still hold values, then the base onDestroy runs, and only then does setFieldsNull
     * clear the fields.
     */
    static final void onDestroyAroundBody(GalaxyHybridFragment fragment, JoinPoint joinPoint) {
        fragment.webLoaderControl.onDestroy();
        TupCallbackManager.getInstance().removeJsCallback(fragment.ghFragmentConfigModel.getSmartProgramID());
        // 智能小应用销毁时，取消该智能小应用所有的Event Bus订阅
        EventBusSubcriberManager.removeSubcriber(fragment.ghFragmentConfigModel.getSmartProgramID());
        fragment.superOnDestroy();
        ReflectUtil.setFieldsNull(fragment);
    }

    @Override
    public void onDestroy() {
        try {
            // The closure carries this fragment and the join point into UiHook's page-close
            // advice, which runs onDestroyAroundBody through the closure. Any Throwable is
            // rethrown unchanged.
            JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
            UiHook hook = UiHook.aspectOf();
            Object[] args = {this, joinPoint};
            hook.aroundJoinPageClosePoint(new GalaxyHybridFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected boolean isSmartProgram() {
        // Reads the model without a null check, so it requires that onCreate has already set the
        // model. An empty ID means an ordinary web page.
        return !StringUtil.isEmpty(ghFragmentConfigModel.getSmartProgramID());
    }

    @Override
    public String getSmartProgramID() {
        if (ghFragmentConfigModel != null) {
            return ghFragmentConfigModel.getSmartProgramID();
        }
        return null;
    }

    @Override
    protected String getTitleContentText() {
        // Falls back to the base title when there is no model or its page title is empty.
        if (ghFragmentConfigModel == null || StringUtil.isEmpty(ghFragmentConfigModel.getPageTitle())) {
            return super.getTitleContentText();
        } else {
            return ghFragmentConfigModel.getPageTitle();
        }
    }

    @Override
    public void initViewAndEventListeners(View view) {
        AndroidBug5497Workaround.assistActivity(getActivity());
        webviewContainer = view.findViewById(R.id.webviewContainer);
        // For smart programs the factory supplies the view keyed by program ID. Otherwise a new
        // GHWebView is built on the application context.
        if (isSmartProgram() && ghFragmentConfigModel != null) {
            webView = GHWebViewFactory.getWebViewInstance(getCurActivity().getApplication(),
                    ghFragmentConfigModel.getSmartProgramID());
        } else {
            webView = new GHWebView(getCurActivity().getApplication());
        }
        webView.settingWebView();
        webView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ViewGroup parent = (ViewGroup) webView.getParent();
        // The view may already belong to another parent. Android's addView throws
        // IllegalStateException for a child that has a parent, so the view is detached first.
        if (parent != null) {
            parent.removeView(webView);
        }
        webviewContainer.addView(webView);
        if (ghFragmentConfigModel != null && ghFragmentConfigModel.getJavascriptInterface() != null) {
            // Page scripts reach this object under the global name "webView". setGHConfigModel
            // makes the model its own interface.
            webView.addJavascriptInterface(ghFragmentConfigModel.getJavascriptInterface(), "webView");
        }
        if (Foundation.getCrashReporter() != null) {
            // Semicolons in the user-agent string become spaces before it is stored as a
            // crash-report header.
            Foundation.getCrashReporter().putHeaderData(getContext(), "webViewVersion", webView.getSettings()
                    .getUserAgentString().replaceAll(";", " "));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without a model, the hosting activity is finished and no page is loaded.
        if (ghFragmentConfigModel == null) {
            HCLog.e(TAG, "ghConfigModel is null!");
            getActivity().finish();
            return;
        }
        isFirstStart = true;
        loadPage();
    }

    private void loadPage() {
        // Both branches build and load the loader. When the fragment is detached, the work is
        // posted on the current thread's Looper instead.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                webLoaderControl = new WebLoaderControl(this, ghFragmentConfigModel, webView);
                webLoaderControl.loadPage();
            });
        } else {
            new Handler().post(() -> {
                webLoaderControl = new WebLoaderControl(this, ghFragmentConfigModel, webView);
                webLoaderControl.loadPage();
            });
        }
    }


    static final void onBackClickAroundBody(GalaxyHybridFragment fragment, JoinPoint joinPoint) {
        // Smart programs let page script handle back. Other pages step back through web history,
        // and the base back handling runs only when there is no history.
        if (fragment.isSmartProgram()) {
            fragment.webLoaderControl.callJsMethod("javascript:window.backButtonClick();");
        } else {
            if (fragment.webLoaderControl.ghWebView.canGoBack()) {
                fragment.webLoaderControl.ghWebView.goBack();
            } else {
                fragment.superOnBackClick();
            }
        }
    }

    @Override
    public void onBackClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onBackClickStaticPart, this, this);
            UiHook hook = UiHook.aspectOf();
            Object[] args = {this, joinPoint};
            // Mirrors onDestroy, but goes through UiHook's click advice, which runs
            // onBackClickAroundBody.
            hook.aroundJoinClickPoint(new GalaxyHybridFragment$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onRefresh() {
        webView.reload();
    }

    @Override
    public Activity getCurActivity() {
        return getActivity();
    }

    @Override
    public WebLoaderControl getWebLoaderControl() {
        return webLoaderControl;
    }

    @Override
    public GHWebView getGHWebView() {
        return webView;
    }

    @Override
    public void setGHConfigModel(GHConfigModel galaxyHybridConfigModel) {
        if (getContext() != null) {
            // Status bar height and locale are filled in only when a context is available. The
            // model always becomes its own JavaScript interface.
            galaxyHybridConfigModel.setStatusBarHeight(DeviceUtil.getStatusBarHeight(getContext()));
            galaxyHybridConfigModel.setLocale(LanguageUtil.getSelectedLocale(getContext()));
        }
        galaxyHybridConfigModel.setJavascriptInterface(galaxyHybridConfigModel);
        this.ghFragmentConfigModel = galaxyHybridConfigModel;
    }

    @Override
    public GHConfigModel getGHConfigModel() {
        return ghFragmentConfigModel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the loader, so it expects that initData has already created it.
        webLoaderControl.onResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        HCLog.i(TAG, "requestCode");
    }

    /**
     * Registered in onCreate under the smart program ID and removed in onDestroyAroundBody. For
     * example, cmd 5 with data "{}" calls "javascript:window.notifyJsTupCallback(5,{});". data is
     * inserted as is, so it must already be a valid JavaScript expression.
     */
    TupCallback mTupCallback = new TupCallback() {
        @Override
        public void onCallback(final int cmd, final String data) {
            getActivity().runOnUiThread(() -> {
                        if (webLoaderControl != null) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("javascript:window.notifyJsTupCallback(").append(cmd).append(",").append(data).append(");");
                            webLoaderControl.callJsMethod(sb.toString());
                        }
                    }
            );
        }
    };

    @Override
    public void setTitle(String result) {
        refreshTitleContentText(result);
    }

    @Override
    public void resumeData() {
        // Skips the resume that directly follows startup, when the page has just been loaded.
        if (isFirstStart) {
            //第一次启动返回的方法不处理
            isFirstStart = false;
            return;
        }
        if (isNeedLoginStart) {
            isNeedLoginStart = false;
            loadPage();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static around-body methods access to the base implementation, since super cannot
     * be used in a static context.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

    private void superOnBackClick() {
        super.onBackClick();
    }

}
