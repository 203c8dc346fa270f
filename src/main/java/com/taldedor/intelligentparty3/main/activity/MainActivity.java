/*
 * Hosts three tab fragments in one container and swaps them through a RadioGroup. It hides every
 * fragment except the chosen one and adds a fragment the first time it is shown, tagged with its
 * class name. After recreation, initListener reuses fragments the FragmentManager restored under
 * those tags, so the same fragments are not added twice. current records the visible fragment and
 * makes repeat selections do nothing.
 */
package com.taldedor.intelligentparty3.main.activity;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taldedor.intelligentparty3.R;
import com.taldedor.intelligentparty3.base.BaseActivity;
import com.taldedor.intelligentparty3.main.fragment.MainFragment;
import com.taldedor.intelligentparty3.main.fragment.MyFragment;
import com.taldedor.intelligentparty3.main.fragment.WorkbenchFragment;

/**
 * 主页：首页、工作台、我的 三个标签
 */
public class MainActivity extends BaseActivity {
    /**
     * New instances are built with every activity object; initListener swaps in restored ones
     * before any is shown.
     */
    private final Fragment[] fragments = {new MainFragment(), new WorkbenchFragment(), new MyFragment()};
    /**
     * Starts as null, so the first call to showFragment always runs.
     */
    private Fragment current;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        for (int i = 0; i < fragments.length; i++) {
            // Looks up the class-name tag that showFragment uses when adding. A fragment restored
            // after recreation is reused here; otherwise a fresh copy would be added on top of it.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(fragments[i].getClass().getName());
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        RadioGroup rgTab = findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_home) {
                showFragment(fragments[0]);
            } else if (checkedId == R.id.rb_workbench) {
                showFragment(fragments[1]);
            } else if (checkedId == R.id.rb_my) {
                showFragment(fragments[2]);
            }
        });
        // Checking the home tab fires the listener, so home is shown when the screen opens.
        rgTab.check(R.id.rb_home);
    }

    @Override
    public void initData() {
    }

    private void showFragment(Fragment fragment) {
        // RadioGroup.check() reports the same tab twice
        if (fragment == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment other : fragments) {
            // Hides only fragments already added, because hiding one that was never added fails in
            // the transaction.
            if (other != fragment && other.isAdded()) {
                transaction.hide(other);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The class-name tag is what initListener searches for after recreation.
            transaction.add(R.id.fl_container, fragment, fragment.getClass().getName());
        }
        transaction.commit();
        // Updated right after commit, which is asynchronous, so a repeated check on the same tab
        // returns early even before the transaction has run.
        current = fragment;
    }
}
