/*
 * Shows one switch bound to UserHelper's save-login setting. It reads the stored value into the
 * switch, then writes back on every toggle.
 */
package com.taldedor.intelligentparty3.main.activity;

import androidx.appcompat.widget.SwitchCompat;

import com.taldedor.intelligentparty3.R;
import com.taldedor.intelligentparty3.base.BaseActivity;
import com.taldedor.intelligentparty3.helper.UserHelper;

/**
 * 设置：自动登录开关
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        initTitleBar("设置");
    }

    @Override
    public void initListener() {
        SwitchCompat swSaveLogin = findViewById(R.id.sw_save_login);
        // Set before the listener is attached, so loading the stored state does not write it back
        // through setSaveLogin.
        swSaveLogin.setChecked(UserHelper.isSaveLogin());
        // Each toggle saves at once; there is no separate save step.
        swSaveLogin.setOnCheckedChangeListener((buttonView, isChecked) -> UserHelper.setSaveLogin(isChecked));
    }

    @Override
    public void initData() {
    }
}
