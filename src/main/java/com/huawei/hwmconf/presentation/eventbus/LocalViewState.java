/*
 * Immutable event whose single flag, fixed at construction, chooses between adding and removing
 * the view.
 */
package com.huawei.hwmconf.presentation.eventbus;

// Asks to add or remove the local video view.
public class LocalViewState {
    private boolean isAdd;

    public LocalViewState(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public boolean isAdd() {
        return isAdd;
    }
}
