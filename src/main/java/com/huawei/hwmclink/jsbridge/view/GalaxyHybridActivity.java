/*
 * Hosts one PageFragment that fills the content area. The fragment is built from the intent extras
 * on first creation and looked up again after recreation. Activity results go straight to it, and
 * the fragment turns the extras into the page's config model.
 */
package com.huawei.hwmclink.jsbridge.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmclink.jsbridge.model.GHConfigModel;

/**
 * Shows the page of the route's requestUrl (Router.GALAXY_SCHEMA_PREFIX) in a GalaxyHybridFragment.
 */
@CloudlinkRouter("cloudlink://hwmeeting/galaxy")
public class GalaxyHybridActivity extends AppCompatActivity {
    private PageFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start adds the fragment. After recreation the manager has already restored
        // it, and replacing it again would discard that instance.
        if (savedInstanceState == null) {
            fragment = new PageFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        } else {
            fragment = (PageFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    /**
     * Results of what the page started from this activity (its file inputs) go to the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragment is assigned on both onCreate paths, before any result can arrive.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The page's settings come from the route's query: requestUrl, and optionally smartProgramID and
     * pageTitle. A page without a program id is known by its URL, under which it gets its engine
     * callbacks.
     */
    public static class PageFragment extends GalaxyHybridFragment {
        @Override
        public GHConfigModel buildConfigModel() {
            // Missing arguments become an empty bundle, so every field read below is then null
            // instead of throwing.
            Bundle args = getArguments() == null ? new Bundle() : getArguments();
            GHConfigModel model = new GHConfigModel();
            model.setRequestURL(args.getString(GHConfigModel.REQUEST_URL));
            // With no smartProgramID and requestUrl X, the id becomes X. This runs after
            // setRequestURL, so the fallback value is already set.
            model.setSmartProgramID(args.getString(GHConfigModel.SMART_PROGRAM_ID, model.getRequestURL()));
            model.setPageTitle(args.getString(GHConfigModel.PAGE_TITLE));
            return model;
        }

        @Override
        protected Boolean needEventBus() {
            return false;
        }
    }
}
