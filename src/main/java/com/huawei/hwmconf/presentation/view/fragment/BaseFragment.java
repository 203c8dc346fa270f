/*
 * Base fragment that logs each lifecycle step and gives subclasses empty hooks for stream
 * scanning, page selection and view restore. onDestroy goes through the UiHook aspect: it builds a
 * JoinPoint from a static part prepared when the class loads and hands BaseFragment$AjcClosure1 to
 * aroundJoinPageClosePoint. When the closure runs, it calls onDestroyBody, which reaches
 * Fragment.onDestroy through superOnDestroy. leftEdge, rightEdge and notZoom all return true, and
 * mIsPositionChanged is a value kept for callers through its getter and setter.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import androidx.fragment.app.Fragment;

import com.huawei.hwmmediapicker.mediapicker.ui.SwitchPager;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmlogger.HCLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * fragment基类
 */
public class BaseFragment extends Fragment implements SwitchPager {
    private static final String TAG = BaseFragment.class.getSimpleName();
    private static JoinPoint.StaticPart destroyJoinPoint;
    /**
     * Keeps its initial value until setIsPositionChanged replaces it; nothing in this class reads
     * it except the getter.
     */
    private int mIsPositionChanged = -0x00000002;

    static {
        initJoinPoints();
    }

    // UiHook切面使用的连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("BaseFragment.java", BaseFragment.class);
        destroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.huawei.hwmconf.presentation.view.fragment.BaseFragment",
                "", "", "", "void"), 59);
    }

    public int getIsPositionChanged() {
        return mIsPositionChanged;
    }

    public void setIsPositionChanged(int isPositionChanged) {
        this.mIsPositionChanged = isPositionChanged;
    }

    @Override
    public void onStart() {
        HCLog.i(TAG, " enter onStart " + this);
        super.onStart();
    }

    @Override
    public void onResume() {
        HCLog.i(TAG, " enter onResume " + this);
        super.onResume();
    }

    @Override
    public void onPause() {
        HCLog.i(TAG, " enter onPause " + this);
        super.onPause();
    }

    @Override
    public void onStop() {
        HCLog.i(TAG, " enter onStop " + this);
        super.onStop();
    }

    /**
     * Static so the closure can pass in the fragment from its state; it logs first and then runs
     * Fragment.onDestroy.
     */
    static final void onDestroyBody(BaseFragment fragment, JoinPoint joinPoint) {
        HCLog.i(TAG, " enter onDestroy " + fragment);
        fragment.superOnDestroy();
    }

    @Override
    public void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(destroyJoinPoint, this, this);
            UiHook hook = UiHook.aspectOf();
            Object[] args = {this, joinPoint};
            hook.aroundJoinPageClosePoint(new BaseFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the hook leaves unchanged through rethrow, without being wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroyView() {
        HCLog.i(TAG, " enter onDestroyView " + this);
        super.onDestroyView();
    }

    @Override
    public boolean leftEdge() {
        return true;
    }

    @Override
    public boolean rightEdge() {
        return true;
    }

    /**
     * Empty here; subclasses override this and the next two hooks to add behaviour.
     */
    public void startMultiStreamScanRequest() {
    }

    public void onPageSelected() {
    }

    public void restoreView() {
    }

    @Override
    public boolean notZoom() {
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void superOnDestroy() {
        super.onDestroy();
    }
}
