/*
 * Gives every screen the same startup order: onCreate registers the activity with
 * ActivityCollector, runs the setFullWindow hook, inflates the subclass layout, styles the status
 * bar, binds ButterKnife views, then calls initView, initListener and initData in that order. One
 * loading dialog is created lazily and reused for both load and submit messages. initTitleBar
 * searches the whole window for a TitleBar and styles it, and onDestroy removes the activity from
 * the collector again.
 */
package com.taldedor.intelligentparty3.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import butterknife.ButterKnife;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.taldedor.intelligentparty3.R;
import com.taldedor.intelligentparty3.helper.ActivityCollector;
import com.taldedor.intelligentparty3.helper.UserHelper;
import com.taldedor.intelligentparty3.login.activity.LoginActivity;
import com.taldedor.intelligentparty3.util.statusbar.StatusBarUtil;
import com.taldedor.intelligentparty3.widget.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends RxAppCompatActivity {

    protected Context context;
    //加载Dialog
    private XProgressDialog loadingDialog;
    //头部标题栏
    protected TitleBar titlebar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the inner JsInteration class can start activities with the enclosing screen as
        // context.
        context = this;
        ActivityCollector.addActivity(this, getClass());
        // Runs before setContentView, so any window change a subclass makes is in place before the
        // layout is attached.
        setFullWindow();
        setContentView(getLayout());
        initStatusBar();
        // Binding has to follow setContentView because ButterKnife looks up views in the inflated
        // layout, and the init hooks after it rely on the bound fields.
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    public abstract int getLayout();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    /**
     * Empty by default; subclasses override it to adjust the window before the content is set.
     */
    public void setFullWindow(){
    }

    public void showLoadDataDialog() {
        showLoadingDialog("正在加载，请稍后...");
    }

    protected void showSummitDataDialog() {
        showLoadingDialog("正在提交，请稍后...");
    }

    protected void showLoadingDialog(String msg) {
        // The dialog is built only once, so the message from the first call stays. If the load
        // dialog is shown first, a later showSummitDataDialog shows the same text, because the
        // shown code never changes the message.
        if (loadingDialog == null) {
            loadingDialog = new XProgressDialog(this, msg, 2);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog exists yet or it is already hidden, so it can be called on
        // every exit path.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 初始化头部标题栏
     *
     * @param title 标题文字
     */
    protected void initTitleBar(String title) {
        // The search starts at the decor view, so it only finds something after setContentView. If
        // nothing is found, the field keeps its earlier value, which is null at first.
        getTitleBar();
        if (titlebar == null) {//判断 没有标题栏 retunr
            return;
        }
        titlebar.setTitle(title);
        titlebar.setTitleColor(getResources().getColor(R.color.color333333));
        titlebar.setBackground(getResources().getDrawable(R.drawable.tpv_statusbar_background));
        titlebar.setLeftImageResource(R.mipmap.icon_back);
        titlebar.setDividerColor(getResources().getColor(R.color.colorC9C9C9));
        titlebar.setDividerHeight(1);
        // The back arrow closes this activity.
        titlebar.setLeftClickListener(v -> {
            finish();
        });
    }

    //获取当前标题栏
    private void getTitleBar() {
        getAllChildViews(getWindow().getDecorView());
    }

    //递归遍历 找到头部导航栏
    private void getAllChildViews(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Depth-first search. The return only leaves the current level, so a parent's loop
            // keeps scanning, and a TitleBar found later in the traversal replaces one found
            // earlier.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                if (childView instanceof TitleBar) {
                    titlebar = ((TitleBar) childView);
                    return;
                }
                getAllChildViews(childView);
            }
        }
    }

    private void initStatusBar() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        boolean isDarkThemeSet = StatusBarUtil.setStatusBarDarkTheme(this, true);
        // 0x55000000 is an ARGB colour: black with alpha 0x55, about one third opaque.
        if (!isDarkThemeSet) {
            //如果不支持设置深色风格，把状态栏设置成半透明
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
    }

    protected String getStringResource(int resourceId) {
        return getResources().getString(resourceId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so the collector no longer holds destroyed screens.
        ActivityCollector.removeActivity(this);
    }

    /**
     * 停止刷新或者加载更多
     *
     * @param refreshLayout 刷新控件
     */
    protected void finishRefreshAndLoadMore(SmartRefreshLayout refreshLayout) {
        // Each finish call is made only while that state is active, so this can be called after a
        // refresh, a load-more, both or neither.
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * An inner class whose two methods are callable from page JavaScript; loginExpired uses the
     * enclosing activity's context to open LoginActivity.
     */
    public abstract class JsInteration {

        @JavascriptInterface
        public String getCustomer(){
            return UserHelper.getToken();
        }

        @JavascriptInterface
        public void loginExpired() {
            ///登录已过期
            startActivity(new Intent(context, LoginActivity.class));
        }
    }

}
