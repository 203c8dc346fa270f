/*
 * Builds on BaseJoinConfPresenter with the contact page's view. The resume, pause, stop and
 * destroy hooks have empty bodies, so lifecycle events add no work here.
 */
package com.huawei.contact.presenter;

import com.huawei.contact.view.ContactDetailJoinConfView;
import com.huawei.hwmconf.presentation.presenter.BaseJoinConfPresenter;

/**
 * Joins the contact's meeting room from the contact page.
 */
public class ContactDetailJoinConfPresenter extends BaseJoinConfPresenter {
    public ContactDetailJoinConfPresenter(ContactDetailJoinConfView view) {
        super(view);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
