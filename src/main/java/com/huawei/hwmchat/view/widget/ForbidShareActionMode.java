/*
 * Action-mode callback that keeps the default selection menu but drops the share item every time
 * the menu is prepared.
 */
package com.huawei.hwmchat.view.widget;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Text-selection menu of the chat input without the share entry.
 */
public class ForbidShareActionMode implements ActionMode.Callback {
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Removing runs in prepare, which can run many times. removeItem does nothing when the id
        // is already gone.
        menu.removeItem(android.R.id.shareText);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Returning false leaves clicks on the remaining items to the default handling.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
