/*
 * Base fragment that binds views with ButterKnife and runs subclass hooks lazily. onResume and
 * onHiddenChanged both route to onVisible, which runs initData the first time and onFragmentResume
 * on every visit. Subclasses supply getLayoutRes and initView, and they may override the two
 * hooks. It also offers a progress dialog that is created once and reused.
 */
package com.taldedor.intelligentparty3.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apkfuns.xprogressdialog.XProgressDialog;

/**
 * 懒加载Fragment：第一次可见时 initData，每次可见时 onFragmentResume
 */
public abstract class BaseLazyLoadFragment extends Fragment {
    /**
     * Set in onAttach, so it is null before the fragment is attached; the loading dialog depends
     * on it.
     */
    public Context context;
    private Unbinder unbinder;
    private XProgressDialog loadingDialog;
    /**
     * Guards initData so it runs once per view. onDestroyView resets it, so a recreated view loads
     * again.
     */
    private boolean isLoaded;

    protected abstract int getLayoutRes();

    protected abstract void initView(View view);

    protected void initData() {
    }

    public void onFragmentResume() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager inserts the returned view
        // itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        // Binds before initView, so the ButterKnife fields are ready when initView reads them.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is resumed while hidden, as tabs behind hide() are, does not count as
        // visible.
        if (!isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Requires isResumed, so un-hiding a fragment whose host is not yet resumed waits for
        // onResume instead.
        if (!hidden && isResumed()) {
            onVisible();
        }
    }

    private void onVisible() {
        if (!isLoaded) {
            isLoaded = true;
            // Sets the flag before initData, so a second visibility event during initData does not
            // start another load.
            initData();
        }
        onFragmentResume();
    }

    public void showLoadDataDialog() {
        if (loadingDialog == null) {
            // Created on first use with the attached context and reused afterwards, so call this
            // only after onAttach.
            loadingDialog = new XProgressDialog(context, "正在加载，请稍后...", 2);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Checks both null and isShowing, so calling this with no dialog or an already closed one
        // does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the flag means the next view gets its initData, since the old views it filled
        // are gone.
        isLoaded = false;
        // Releases the ButterKnife binding so the fields stop pointing at the destroyed views.
        unbinder.unbind();
    }
}
