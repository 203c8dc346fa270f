/*
 * Shows the About screen: it sets the title and writes the app's version name into the version
 * text. There are no listeners and no data loading.
 */
package com.taldedor.intelligentparty3.main.activity;

import android.widget.TextView;

import com.taldedor.intelligentparty3.R;
import com.taldedor.intelligentparty3.base.BaseActivity;
import com.taldedor.intelligentparty3.util.AppUtils;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        // The version line is a label plus "v" and the name, so a version name of 2.1.0 shows as
        // "版本号:v2.1.0".
        initTitleBar("关于");
        ((TextView) findViewById(R.id.tv_version)).setText("版本号:v" + AppUtils.getLocalVersionName(this));
    }

    /**
     * Left empty: BaseActivity requires these hooks, but this screen has nothing to wire or load.
     */
    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }
}
