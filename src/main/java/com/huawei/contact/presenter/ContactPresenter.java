/*
 * Passes every contact-screen event straight to the listener given at construction, without checks
 * or changes. It implements the same listener interface, so callers can hold either the presenter
 * or the view behind one type. The wrapped listener is its only state, and calls reach it in the
 * order they arrive.
 */
package com.huawei.contact.presenter;

import com.huawei.contact.model.ContactModel;
import com.huawei.contact.view.ContactViewListener;

import java.util.List;

public class ContactPresenter implements ContactViewListener {
    /**
     * Set once in the constructor and never replaced. It must not be null, since every method
     * dereferences it without a check.
     */
    private ContactViewListener contactView;

    public ContactPresenter(ContactViewListener v) {
        contactView = v;
    }

    @Override
    public void onClickMyFavourite() {
        contactView.onClickMyFavourite();
    }

    @Override
    public void onClickPhoneContact() {
        contactView.onClickPhoneContact();
    }

    @Override
    public void onClickEnterprise() {
        contactView.onClickEnterprise();
    }

    @Override
    public void onClickHardTerminal() {
        contactView.onClickHardTerminal();
    }

    @Override
    public void onClickAddContactConfirm(List<ContactModel> contactModels) {
        contactView.onClickAddContactConfirm(contactModels);
    }

    @Override
    public void onClickSearch(ContactPageType type, String keyword) {
        contactView.onClickSearch(type, keyword);
    }

    @Override
    public void onItemClicked() {
        contactView.onItemClicked();
    }

    @Override
    public void onClickSearchBack() {
        contactView.onClickSearchBack();
    }

    @Override
    public void onClickAddAttendee(ContactModel item) {
        contactView.onClickAddAttendee(item);
    }

    @Override
    public void onDeleteAddAttendee(ContactModel item) {
        contactView.onDeleteAddAttendee(item);
    }

    @Override
    public void onDeleteAllAttendees(List<ContactModel> list) {
        contactView.onDeleteAllAttendees(list);
    }

    @Override
    public void onAddAllAttendees(List<ContactModel> list) {
        contactView.onAddAllAttendees(list);
    }

    @Override
    public void onOpenContactDetail(ContactModel model) {
        contactView.onOpenContactDetail(model);
    }

    @Override
    public void onScroll() {
        contactView.onScroll();
    }
}
