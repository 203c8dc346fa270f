/*
 * Lazily loaded home tab that hosts a WebView. initData clears the WebView cache and passes the
 * user's token to the page through the "getToken" handler with URL_H5. It then exposes a
 * JsInteration object to page scripts under the name "android". initView adds nothing beyond what
 * the base class does.
 */
package com.taldedor.intelligentparty3.main.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.taldedor.intelligentparty3.R;
import com.taldedor.intelligentparty3.base.BaseActivity;
import com.taldedor.intelligentparty3.base.BaseJsInteration;
import com.taldedor.intelligentparty3.base.BaseLazyLoadFragment;
import com.taldedor.intelligentparty3.helper.RouterManager;
import com.taldedor.intelligentparty3.helper.UserHelper;
import com.taldedor.intelligentparty3.main.activity.WebViewActivity;
import com.taldedor.intelligentparty3.util.WebViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseLazyLoadFragment {
    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Rebuilt on each initData, with the current token as its only element.
     */
    List<Object> args;

    @Override
    protected void initData() {
        // Passing true also removes the disk cache files, so page resources are fetched again.
        webView.clearCache(true);
        args = new ArrayList<>();
        args.add(UserHelper.getToken());
        WebViewUtils.callHandler(webView, "getToken", RouterManager.getInstance().URL_H5, args, (BaseActivity) getActivity(), WebViewActivity.class);
        // Page scripts reach this object as the global "android"; what they can call comes from
        // BaseJsInteration.
        webView.addJavascriptInterface(new JsInteration(this, webView), "android");
    }

    /**
     * js调android交互
     */
    public class JsInteration extends BaseJsInteration {
        /**
         * Hands the fragment and WebView to BaseJsInteration unchanged.
         */
        public JsInteration(BaseLazyLoadFragment fragment, WebView webView) {
            super(fragment, webView);
        }
    }



}
