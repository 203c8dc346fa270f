/*
 * Fragment version of the shared screen frame. onCreateView inflates the same base layout,
 * optionally adds a title bar, places the subclass layout below it, and calls the view and data
 * hooks. When needEventBus() returns true, onCreate registers the fragment with the default
 * EventBus and onDestroy unregisters it. Back handling, title text lookup and delayed finishing
 * all act on the host activity and log when it is absent.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.hwmcommonui.ui.view.title.HCTitleWidget;
import com.huawei.hwmfoundation.utils.reflect.ReflectUtil;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import org.greenrobot.eventbus.EventBus;

public abstract class HCBaseFragment extends Fragment implements View.OnClickListener, HCCommonLogic {


    protected HCTitleWidget titleWidget;

    /**
     * Null when isShowTitleBar() is false; content placement checks it.
     */
    private View titleView;

    private RelativeLayout baseView;

    private static final String TAG = HCBaseFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns a Boolean that is unboxed here and in onDestroy, so it must not be null and
        // should give the same answer both times for register and unregister to pair up.
        if (needEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    protected abstract Boolean needEventBus();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hwmconf_activity_base_layout, container, false);
        baseView = root.findViewById(R.id.music_base_layout);
        if (isShowTitleBar()) {
            initTitleLayout();
        }

        // Unlike the activity, no status bar margin is applied. Content goes below the title when
        // there is one, and otherwise at the top of the base layout.
        if (isValidLayout(getLayoutResId())) {
            // Inflated without a parent; the params are passed to addView instead.
            View v = inflater.inflate(getLayoutResId(), null);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            if (null != titleView) {
                rllp.addRule(RelativeLayout.BELOW, titleView.getId());
            }
            baseView.addView(v, rllp);
            initViews(v);
        }
        // Runs on every view creation, including after the view is recreated, and is not timed
        // here.
        initData(savedInstanceState);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeData();
    }

    @Override
    public void onDestroy() {
        HCLog.d(TAG, "fragment on onDestroy:" + this);
        super.onDestroy();
        // Runs after super.onDestroy and before the EventBus unregister.
        ReflectUtil.setFieldsNull(this);
        if (needEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        HCLog.d(TAG, "onClick");
    }

    private void initTitleLayout() {
        titleWidget = new HCTitleWidget();

        titleView = titleWidget.createView(getActivity(), new HCTitleWidget.TitleWidgetClickListener() {
            @Override
            public void onLeftBtnClick() {
                // First-level screens ignore the left title button; others route it to
                // onBackClick.
                if (!isFirstLevelActivity()) {
                    HCLog.d(getTAG(), "onBackClick");
                    onBackClick();
                }
            }

            @Override
            public void onRefreshClick() {
                HCBaseFragment.this.onRefresh();
            }
        });
        titleWidget.setTitleText(getTitleContentText());
        baseView.addView(titleView);
    }

    private void initViews(View view) {
        long tempTime = System.currentTimeMillis();
        initViewAndEventListeners(view);
        tempTime = System.currentTimeMillis() - tempTime;
        if (tempTime > 20) {
            HCLog.w(getTAG(), "initViewAndEventListeners, too long time: " + tempTime);
        }
    }

    protected String getTitleContentText() {
        return getString(com.huawei.cloudlink.permission.R.string.hwmconf_new_app_name);
    }

    /**
     * Default returns null.
     */
    protected String getSmartProgramID() {
        HCLog.i(TAG, "getSmartProgramID");
        return null;
    }

    /**
     * Needs titleWidget, which exists only when the title bar was created.
     */
    protected void refreshTitleContentText() {
        titleWidget.setTitleText(getTitleContentText());
    }

    /**
     * Sets the title bar text of the host activity directly.
     *
     * @param content title text
     */
    protected void refreshTitleContentText(String content) {
        // The title view is looked up in the host activity's hierarchy, not in this fragment's
        // view.
        if (getActivity() != null) {
            TextView title = getActivity().findViewById(R.id.title_text);
            if (null != title) {
                title.setText(content);
            }
        } else {
            HCLog.e(TAG, "getActivity is null");
        }
    }

    protected void onBackClick() {
        if (getActivity() != null) {
            getActivity().finish();
        } else {
            HCLog.e(TAG, "getActivity is null");
        }
    }

    @Override
    public void resumeData() {
        HCLog.i(TAG, "resumeData");
    }

    public void finishActivityDelay() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. The host is checked when the 2000 ms delay ends, because the fragment may
        // be detached by then.
        new Handler().postDelayed(() -> {
            if (getActivity() != null) {
                getActivity().finish();
            } else {
                HCLog.e(TAG, "getActivity is null");
            }
        }, 2 * 1000);
    }

    /**
     * Zero or a negative id means there is no content layout.
     */
    private boolean isValidLayout(int res) {
        return res > 0;
    }

    public boolean isFirstLevelActivity() {
        return false;
    }

    protected boolean isShowTitleBar() {
        return true;
    }

    protected boolean isSmartProgram() {
        return false;
    }

}
