/*
 * Presents a panel of advanced meeting settings built from one inflated layout: switches for
 * camera, microphone, recording, mail, SMS and email-calendar, plus a time zone row. Each switch's
 * checked-state change is forwarded to an optional Listener, and every callback is dropped while
 * no listener is set. Callers choose which rows show through setLocalSetting and setConfSetting,
 * and set switch states and enablement through the setters. Clicks on the time zone row go through
 * onClick, which hands them to the UiHook aspect wrapped in a closure whose run ends in
 * onClickAroundBody.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.view.ComponentHelper;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmmobileconfui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConfAdvancedSetting extends FrameLayout implements View.OnClickListener {
    /**
     * Describes onClick as a method-execution join point; it is built once in the static block and
     * shared by every instance to make each click's join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("ConfAdvancedSetting.java", ConfAdvancedSetting.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.huawei.hwmconf.presentation.view.component.ConfAdvancedSetting", "android.view.View", "v",
                        "", "void"), 127);
    }

    /**
     * Created by the field initializer, so it exists before init runs in any constructor; its
     * title comes from ActualHelper.
     */
    private ComponentHelper componentHelper = new ConfAdvancedSetting.ActualHelper(this);

    public interface Listener {
        void onMicSwitchCheckedChanged(boolean isChecked);
        void onCameraSwitchCheckedChanged(boolean isChecked);
        void onRecordSwitchCheckedChanged(boolean isChecked);
        void onMailSwitchCheckedChanged(boolean isChecked);
        void onSmsSwitchCheckedChanged(boolean isChecked);
        void onEmailCalendarSwitchCheckedChanged(boolean isChecked);
        void onClickGuestPassword();
        void onClickTimeZone();
    }

    private RelativeLayout mEmailCalendarArea;
    private RelativeLayout mSMSArea;
    private RelativeLayout mMailArea;
    private RelativeLayout mMicArea;
    private RelativeLayout mCameraArea;
    private LinearLayout mMeetingSettingView;
    private LinearLayout mConfSettingView;
    private RelativeLayout mTimeZoneArea;
    private TextView mSelectedTimeZone;
    /**
     * Null until setListener is called; each switch callback and onClickAroundBody check it, so
     * changes made before then reach nobody.
     */
    private Listener mListener;
    private Switch mEmailCalendarSwitch;
    private Switch mSMSSwitch;
    private Switch mMailSwitch;
    private Switch mMicSwitch;
    private Switch mCameraSwitch;
    private Switch mRecordSwitch;
    private LinearLayout mRecordArea;


    public ConfAdvancedSetting(Context context) {
        super(context);
        init(context);
    }

    public ConfAdvancedSetting(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public ConfAdvancedSetting(Context context, AttributeSet attributeSet, int attr) {
        super(context, attributeSet, attr);
        init(context);
    }

    public ConfAdvancedSetting(Context context, AttributeSet attributeSet, int attr, int res) {
        super(context, attributeSet, attr, res);
        init(context);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Inflates without attaching and then adds the root itself, so findViewById on this view
     * searches the inflated tree. The six switches are dereferenced without null checks, so the
     * layout must contain their ids; the areas, section containers and time zone text are
     * null-checked by the setters.
     */
    private void init(Context context){
        View mView = LayoutInflater.from(context).inflate(R.layout.hwmconf_advanced_setting_layout,this,false);
        addView(mView);

        mSelectedTimeZone = findViewById(R.id.conf_selected_time_zone);

        mCameraArea = findViewById(R.id.conf_switch_camera_layout);
        mCameraSwitch = findViewById(R.id.hwmconf_camera_switch);
        // Also fires when setCameraSwitchChecked changes the state, not only on user taps, because
        // a CompoundButton notifies its checked listener on any change.
        mCameraSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (mListener != null) {
                mListener.onCameraSwitchCheckedChanged(isChecked);
            }
        });

        mMicArea = findViewById(R.id.conf_switch_mic_layout);
        mMicSwitch = findViewById(R.id.hwmconf_mic_switch);
        mMicSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (mListener != null) {
                mListener.onMicSwitchCheckedChanged(isChecked);
            }
        });

        mMailArea = findViewById(R.id.conf_mail_layout);
        mMailSwitch = findViewById(R.id.hwmconf_confadvancesetting_email_notify);
        mMailSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (mListener != null) {
                mListener.onMailSwitchCheckedChanged(isChecked);
            }
        });


        mSMSArea = findViewById(R.id.conf_sms_layout);
        mSMSSwitch = findViewById(R.id.hwmconf_confadvancesetting_sms_notify);
        mSMSSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (mListener != null) {
                mListener.onSmsSwitchCheckedChanged(isChecked);
            }
        });

        mEmailCalendarArea = findViewById(R.id.conf_email_calendar_layout);
        mEmailCalendarSwitch = findViewById(R.id.hwmconf_confadvancesetting_email_calendar);
        mEmailCalendarSwitch.setOnCheckedChangeListener(((compoundButton, isChecked) -> {
            if (mListener != null) {
                mListener.onEmailCalendarSwitchCheckedChanged(isChecked);
            }
        }));

        mRecordArea = findViewById(R.id.conf_record_layout);
        mRecordSwitch = findViewById(R.id.hwmconf_conf_auto_record_switch);
        mRecordSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (mListener != null) {
                mListener.onRecordSwitchCheckedChanged(isChecked);
            }
        });
        // Record switch clicks take the same hook path as the time zone row, but onClickAroundBody
        // acts only on the time zone id, so record changes reach the listener through the
        // checked-change callback.
        if (mRecordSwitch != null) {
            mRecordSwitch.setOnClickListener(ConfAdvancedSetting.this);
        }

        // Section containers: setConfSetting hides mConfSettingView when all five of its rows are
        // hidden, and the two section visibility setters show or hide each section whole.
        mMeetingSettingView = findViewById(R.id.conf_include_local_include_setting);
        mConfSettingView = findViewById(R.id.conf_include_conf_meeting_setting);

        mTimeZoneArea = findViewById(R.id.hwmconf_confadvancesetting_time_zone);
        if (mTimeZoneArea != null) {
            mTimeZoneArea.setOnClickListener(ConfAdvancedSetting.this);
        }
    }


    /**
     * Runs the click once the closure built in onClick is run; it does nothing without a listener
     * and reports only the time zone row, so any other clicked view is ignored here.
     */
    static final void onClickAroundBody(ConfAdvancedSetting setting, View view, JoinPoint joinPoint) {
        if (setting.mListener == null) {
            return;
        }
        if (view.getId() == R.id.hwmconf_confadvancesetting_time_zone) {
            setting.mListener.onClickTimeZone();
        }
    }

    // Clicks are routed through the UiHook aspect before reaching onClickAroundBody.
    @Override
    public void onClick(View view) {
        try {
            // Builds a new join point per click, with this panel as both this and target and the
            // clicked view as the single argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            UiHook hook = UiHook.aspectOf();
            // The order this, view, joinPoint must match the indices
            // ConfAdvancedSetting$AjcClosure1.run casts from.
            Object[] state = {this, view, joinPoint};
            hook.aroundJoinClickPoint(new ConfAdvancedSetting$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the around advice throws, checked or not, since onClick cannot
            // declare checked exceptions.
            throw sneakyThrow(throwable);
        }
    }


    public void setLocalSettingVisibility(int visibility) {
        if (mMeetingSettingView != null) {
            mMeetingSettingView.setVisibility(visibility);
        }
    }

    public void setConfSettingVisibility(int visibility) {
        if (mConfSettingView != null) {
            mConfSettingView.setVisibility(visibility);
        }
    }

    /**
     * Locks notifications that are already on: a checked switch becomes disabled and an unchecked
     * one enabled, so mail on and SMS off leaves mail fixed on while SMS can still be turned on.
     */
    public void disableEditConfNotifySetting(){
        if(mMailSwitch != null){
            mMailSwitch.setEnabled(!mMailSwitch.isChecked());
        }
        if(mSMSSwitch != null){
            mSMSSwitch.setEnabled(!mSMSSwitch.isChecked());
        }
        if(mEmailCalendarSwitch != null){
            mEmailCalendarSwitch.setEnabled(!mEmailCalendarSwitch.isChecked());
        }

    }


    /**
     * Only the camera and mic rows change; mMeetingSettingView keeps its visibility, unlike the
     * section container in setConfSetting.
     */
    public void setLocalSetting(boolean isShowCamera, boolean isShowMic){
        if(mCameraArea != null){
            mCameraArea.setVisibility(isShowCamera ? VISIBLE : GONE);
        }
        if(mMicArea != null){
            mMicArea.setVisibility(isShowMic ? VISIBLE : GONE);
        }
    }

    public void setConfSetting(boolean isShowRecord, boolean isShowSms, boolean isShowMail, boolean isShowEmailCalendar,
                               boolean isShowTimeZone){
        if(mRecordArea != null){
            mRecordArea.setVisibility(isShowRecord ? VISIBLE : GONE);
        }
        if(mSMSArea != null){
            mSMSArea.setVisibility(isShowSms ? VISIBLE : GONE);
        }
        if(mMailArea != null){
            mMailArea.setVisibility(isShowMail ? VISIBLE : GONE);
        }
        if(mEmailCalendarArea != null){
            mEmailCalendarArea.setVisibility(isShowEmailCalendar ? VISIBLE : GONE);
        }
        if(mTimeZoneArea != null){
            mTimeZoneArea.setVisibility(isShowTimeZone ? VISIBLE : GONE);
        }
        // The section hides only when all five flags are false; for example only isShowMail true
        // shows the section with just the mail row.
        if (mConfSettingView != null) {
            mConfSettingView.setVisibility(!isShowRecord && !isShowSms && !isShowMail && !isShowEmailCalendar
                    && !isShowTimeZone ?  View.GONE : View.VISIBLE);
        }
    }

    /**
     * Changes the record row alone, without rechecking whether the conference section should still
     * show.
     */
    public void setRecordAreaVisibility(int visibility) {
        if(mRecordArea != null){
            mRecordArea.setVisibility(visibility);
        }
    }

    public void setSelectedTimeZone(String selectedTimeZone) {
        if (mSelectedTimeZone != null) {
            mSelectedTimeZone.setText(selectedTimeZone);
        }
    }

    /**
     * Each switch setter is skipped when the switch is missing and, when the state actually
     * changes, triggers the matching Listener callback.
     */
    public void setCameraSwitchChecked(boolean checked){
        if(mCameraSwitch != null){
            mCameraSwitch.setChecked(checked);
        }
    }

    public void setMicSwitchChecked(boolean checked){
        if(mMicSwitch != null){
            mMicSwitch.setChecked(checked);
        }
    }

    public void setRecordSwitchChecked(boolean checked){
        if(mRecordSwitch != null){
            mRecordSwitch.setChecked(checked);
        }
    }

    public void setSmsSwitchChecked(boolean checked){
        if(mSMSSwitch != null){
            mSMSSwitch.setChecked(checked);
        }
    }

    public void setMailSwitchChecked(boolean checked){
        if(mMailSwitch != null){
            mMailSwitch.setChecked(checked);
        }
    }

    public void setEmailCalendarChecked(boolean checked){
        if(mEmailCalendarSwitch != null){
            mEmailCalendarSwitch.setChecked(checked);
        }
    }

    /**
     * Enablement setters only decide whether the user can toggle the switch; setEnabled fires no
     * Listener callback.
     */
    public void setSmsSwitchEnable(boolean enable){
        if(mSMSSwitch != null){
            mSMSSwitch.setEnabled(enable);
        }
    }

    public void setMailSwitchEnable(boolean enable){
        if(mMailSwitch != null){
            mMailSwitch.setEnabled(enable);
        }
    }

    public void setEmailCalendarEnable(boolean enable){
        if(mEmailCalendarSwitch != null){
            mEmailCalendarSwitch.setEnabled(enable);
        }
    }

    public ComponentHelper getComponentHelper() {
        return componentHelper;
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves untouched; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...), and nothing
        // is ever returned.
        throw (T) thrown;
    }

    /**
     * Inner helper tied to this panel's view; getTitle reads the string through
     * Utils.getResContext() rather than the view's own context.
     */
    class ActualHelper extends ComponentHelper {
        public ActualHelper(View view) {
            super(view);
        }

        @Override
        public String getTitle() {
            return Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_advanced_settings);
        }
    }
}
