/*
 * Shows the SDK function list fragment and offers one loading indicator that its fragments can
 * raise and drop.
 */
package com.huawei.hwmdemo.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hwmcommonui.ui.popup.loading.GlobalLoadingBuilder;
import com.huawei.hwmdemo.R;
import com.huawei.hwmdemo.view.sdk.SDKListFragment;

/**
 * The meeting module's entry: hosts the list of SDK functions.
 */
public class DemoActivity extends AppCompatActivity {
    private GlobalLoadingBuilder loadingBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and replacing it again would build a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.demo_fragment_container, new SDKListFragment())
                    .commit();
        }
    }

    public void showLoading() {
        // Dismissing first keeps at most one indicator, so repeated calls never leave an earlier
        // spinner on screen.
        dismissLoading();
        loadingBuilder = new GlobalLoadingBuilder(this);
        loadingBuilder.show();
    }

    public void dismissLoading() {
        if (loadingBuilder != null) {
            loadingBuilder.dismiss();
            // Clearing the field makes a second dismiss call do nothing.
            loadingBuilder = null;
        }
    }
}
