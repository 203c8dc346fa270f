/*
 * EditDialog calls onClearClicked once for each non-empty name when its clear row is tapped.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.interfacees;

/**
 * Told which history entry of an edit dialog the user removed.
 */
public interface DialogEditListItemClick {

    void onClearClicked(String item);
}
