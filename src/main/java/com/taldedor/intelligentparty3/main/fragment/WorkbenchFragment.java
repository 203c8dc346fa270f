/*
 * Hosts a web page in a WebView and tells the page when the fragment shows again. initView passes
 * the bound WebView, the handler name "getToken", the router's workbench URL and the host activity
 * to WebViewUtils. Each onFragmentResume then runs the page's appViewWillAppear function.
 */
package com.taldedor.intelligentparty3.main.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.taldedor.intelligentparty3.R;
import com.taldedor.intelligentparty3.base.BaseActivity;
import com.taldedor.intelligentparty3.base.BaseLazyLoadFragment;
import com.taldedor.intelligentparty3.helper.RouterManager;
import com.taldedor.intelligentparty3.main.activity.WebViewActivity;
import com.taldedor.intelligentparty3.util.WebViewUtils;

public class WorkbenchFragment extends BaseLazyLoadFragment {

    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_workbench;
    }

    @Override
    protected void initView(View view) {
        // The cast fails with ClassCastException if the hosting activity is not a BaseActivity.
        WebViewUtils.callHandler(webView, "getToken", RouterManager.getInstance().URL_WORK_PF, null, (BaseActivity)getActivity(), WebViewActivity.class);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Skipped while no WebView is bound.
        if (webView != null) {
            webView.evaluateJavascript("javascript:appViewWillAppear()", null);
        }
    }
}
