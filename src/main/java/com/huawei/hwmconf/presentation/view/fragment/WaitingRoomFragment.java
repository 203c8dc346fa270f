/*
 * Shows a meeting waiting room by inflating a layout once, embedding a WebView in one container
 * and exposing view methods that a WaitingRoomPresenter drives to load a URL and switch the
 * waiting-room and half-time containers. A click on the main container or a short tap on the
 * WebView asks the presenter to show or hide the toolbar. onCreate, onCreateView and onDestroy are
 * forwarded to the presenter, which newInstance or onCreateView creates and clearData drops.
 * onClick and onDestroy pass through a UI hook aspect, using closures that call back into the
 * static runOnClick and runOnDestroy.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.huawei.hwmconf.presentation.presenter.WaitingRoomPresenter;
import com.huawei.hwmconf.presentation.view.WaitingRoomView;
import com.huawei.hwmconf.presentation.view.component.DiagnosableWebViewClient;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WaitingRoomFragment extends BaseFragment implements WaitingRoomView, View.OnClickListener {
    private static final String TAG = WaitingRoomFragment.class.getSimpleName();

    private FrameLayout mWaitingRoomContainer;

    private RelativeLayout mHalfTimeContainer;

    /**
     * Built once in onCreateView and null before then, so loadWaitingRoomPage does nothing until
     * the view exists.
     */
    private WebView mWaitingRoomPage;

    /**
     * Caches the inflated root so a later onCreateView reuses the same views and WebView instead
     * of inflating again.
     */
    private View mParent;

    private View mMainContainer;

    /**
     * Null until setPresenter runs and again after clearData, so every use is null-checked.
     */
    private WaitingRoomPresenter mWaitingRoomPresenter;

    public WaitingRoomFragment() {
        HCLog.i(TAG, " new WaitingRoomFragment");
    }

    /**
     * Sets the presenter before the framework calls onCreate, so the presenter's onCreate gets the
     * saved state.
     */
    public static WaitingRoomFragment newInstance() {
        WaitingRoomFragment view = new WaitingRoomFragment();
        view.setPresenter();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreate start " + this);
        super.onCreate(savedInstanceState);
        // A fragment built through the bare constructor has no presenter yet, so this step is
        // skipped and onCreateView creates one later without calling its onCreate.
        if (mWaitingRoomPresenter != null) {
            mWaitingRoomPresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreateView start ");
        setIsPositionChanged(PagerAdapter.POSITION_UNCHANGED);
        if (mParent == null) {
            mParent = inflater.inflate(R.layout.hwmconf_fragment_waiting_room_layout, container, false);
            mWaitingRoomContainer = mParent.findViewById(R.id.waiting_room_container);
            mMainContainer = mParent.findViewById(R.id.main_container);
            mMainContainer.setOnClickListener(this);

            mWaitingRoomPage = initWebView();
            mWaitingRoomPage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // Lets a short tap on the page toggle the toolbar, since the WebView covers the main
            // container.
            mWaitingRoomPage.setOnTouchListener(mTouchListener);
            mWaitingRoomContainer.addView(mWaitingRoomPage);

            mWaitingRoomPage.setVisibility(View.VISIBLE);
            mHalfTimeContainer = mParent.findViewById(R.id.half_time_container);
        }
        HCLog.i(TAG, "rotation: " + LayoutUtil.getRotation(getActivity()));
        // Restores a presenter after clearData or after a bare-constructor creation, before it is
        // told the view exists.
        if (mWaitingRoomPresenter == null) {
            setPresenter();
        }
        if (mWaitingRoomPresenter != null) {
            mWaitingRoomPresenter.onCreateView();
        }

        return mParent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    // Routed through the UI hook, which runs the real body via the closure.
    @Override
    public void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
            // Element order must match the indices read in WaitingRoomFragment$AjcClosure1.run.
            Object[] state = {this, joinPoint};
            UiHook.aspectOf().aroundJoinPageClosePoint(
                    new WaitingRoomFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any throwable from the hook, checked or not, escape without a throws clause.
            throw rethrow(throwable);
        }
    }

    @Override
    public void restoreView() {
        HCLog.d(TAG, " restoreView do nothing ");
    }

    public void setPresenter() {
        mWaitingRoomPresenter = new WaitingRoomPresenter(this);
    }

    @Override
    public void startMultiStreamScanRequest() {
        HCLog.d(TAG, " startMultiStreamScanRequest do nothing ");
    }

    /**
     * After this, taps do nothing and runOnDestroy skips the presenter, until onCreateView creates
     * a new one.
     */
    public void clearData() {
        mWaitingRoomPresenter = null;
    }

    // Routed through the UI hook, which runs the real body via the closure.
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            // Element order must match the indices read in WaitingRoomFragment$AjcClosure3.run.
            Object[] state = {this, view, joinPoint};
            UiHook.aspectOf().aroundJoinClickPoint(
                    new WaitingRoomFragment$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        private float downRawX;
        private float downRawY;

        // Movement in pixels under which a down/up pair counts as a tap. Example: down at
        // (100,200) and up at (105,208) gives dx 5 and dy 8, so it is a tap; an up at (112,200)
        // gives dx 12, a drag, so nothing happens.
        private static final float CLICK_DRAG_TOLERANCE = 10.0f;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    float upRawX = event.getRawX();
                    float upRawY = event.getRawY();
                    float dx = upRawX - downRawX;
                    float dy = upRawY - downRawY;
                    if (Math.abs(dx) < CLICK_DRAG_TOLERANCE && Math.abs(dy) < CLICK_DRAG_TOLERANCE) {
                        if (mWaitingRoomPresenter != null) {
                            mWaitingRoomPresenter.showOrHideToolbar();
                        }
                    }
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the WebView still scrolls and
            // handles links.
            return false;
        }
    };

    /**
     * File and content access, geolocation and mixed content are disabled, while JavaScript and
     * DOM storage are enabled and caching is off, so each load fetches fresh content.
     */
    private WebView initWebView() {
        WebView webView = new WebView(Utils.getApp());
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setBackgroundColor(Utils.getApp().getResources().getColor(R.color.hwmconf_color_normal_two));

        DiagnosableWebViewClient client = new DiagnosableWebViewClient();
        client.setListener(new DiagnosableWebViewClient.Listener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                HCLog.i(TAG, " onPageFinished ");
                // Shows the page once loading has finished.
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

        });
        webView.setWebViewClient(client);

        return webView;
    }

    @Override
    public void loadWaitingRoomPage(String url) {
        if (mWaitingRoomPage != null) {
            mWaitingRoomPage.loadUrl(url);
        }
    }

    @Override
    public void setWaitingRoomPageVisibility(int visibility) {
        // Null before onCreateView, in which case the call is ignored.
        if (mWaitingRoomContainer != null) {
            mWaitingRoomContainer.setVisibility(visibility);
        }
    }

    @Override
    public void setHalfTimePageVisibility(int visibility) {
        if (mHalfTimeContainer != null) {
            mHalfTimeContainer.setVisibility(visibility);
        }
    }

    private static JoinPoint.StaticPart onDestroyStaticPart;

    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initStaticParts();
    }

    /**
     * Runs once at class load so onClick and onDestroy can build join points from prebuilt method
     * signatures.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("WaitingRoomFragment.java", WaitingRoomFragment.class);
        onDestroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "com.huawei.hwmconf.presentation.view.fragment.WaitingRoomFragment", "", "", "", "void"), 132);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.fragment.WaitingRoomFragment", "android.view.View", "v", "", "void"), 159);
    }

    static final void runOnClick(WaitingRoomFragment waitingRoomFragment, View view, JoinPoint joinPoint) {
        // Only the main container toggles the toolbar; clicks from any other view are ignored.
        if (view.getId() == R.id.main_container) {
            WaitingRoomPresenter waitingRoomPresenter = waitingRoomFragment.mWaitingRoomPresenter;
            if (waitingRoomPresenter != null) {
                waitingRoomPresenter.showOrHideToolbar();
            }
        }
    }

    static final void runOnDestroy(WaitingRoomFragment waitingRoomFragment, JoinPoint joinPoint) {
        // The base class is destroyed first, then the presenter if one is still attached.
        waitingRoomFragment.superOnDestroy();
        WaitingRoomPresenter waitingRoomPresenter = waitingRoomFragment.mWaitingRoomPresenter;
        if (waitingRoomPresenter != null) {
            waitingRoomPresenter.onDestroy();
        }
    }

    // Rethrows any throwable unchecked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The static runOnDestroy cannot call super on another instance, so this instance method
     * exposes it.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }
}
