/*
 * Gives dialog fragments the same skeleton as the activity base. onCreateView inflates the
 * subclass layout and keeps it as rootView, and every onStart calls initView, initListener and
 * initData in order. It also offers a lazily created loading dialog and styling for a TitleBar
 * found inside the fragment's own view.
 */
package com.taldedor.intelligentparty3.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.taldedor.intelligentparty3.R;
import com.taldedor.intelligentparty3.util.statusbar.StatusBarUtil;
import com.taldedor.intelligentparty3.widget.TitleBar;

public abstract class BaseDialogFragment extends DialogFragment {

    //头部标题栏
    protected TitleBar titlebar;
    //跟布局view
    protected View rootView;
    //加载Dialog
    private XProgressDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so layout parameters from its root are not
        // resolved against a container.
        rootView = inflater.inflate(getLayout(), null);
        return rootView;
    }

    public abstract int getLayout();

    @Override
    public void onStart() {
        super.onStart();
        // The hooks run in onStart, not onCreateView, so they run again each time the dialog is
        // started again. Subclasses must cope with being initialised more than once.
        initView();
        initListener();
        initData();
    }

    /**
     * 初始化头部标题栏
     *
     * @param title 标题文字
     */
    protected void initTitleBar(String title) {
        // getView returns the root from onCreateView and is null before it, so this must be called
        // after the view exists or no TitleBar is found.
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
        titlebar.setLeftClickListener(v -> {
            // Here the back arrow dismisses the dialog instead of finishing the host activity.
            dismiss();
        });
    }

    //获取当前标题栏
    private void getTitleBar() {
        getAllChildViews(getView());
    }

    //递归遍历 找到头部导航栏
    private void getAllChildViews(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Same depth-first search as in the activity base: a TitleBar found later by an outer
            // loop replaces an earlier one.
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
        StatusBarUtil.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
        boolean isDarkThemeSet = StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        if (!isDarkThemeSet) {
            //如果不支持设置深色风格，把状态栏设置成半透明
            StatusBarUtil.setStatusBarColor(getActivity(), 0x55000000);
        }
    }

    public void showLoadDataDialog() {
        showLoadingDialog("正在加载，请稍后...");
    }

    protected void showSummitDataDialog() {
        showLoadingDialog("正在提交，请稍后...");
    }

    protected void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            // Uses the fragment's context. As with the activity base, the first message given is
            // the one the dialog keeps.
            loadingDialog = new XProgressDialog(getContext(), msg, 2);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();


}
