/*
 * Callbacks from the contact pages to their handler: taps on the entry points, search with a page
 * type and keyword, adding or removing one or all attendees, opening a contact's detail, and
 * scrolling. The add-contact confirm hands over the picked contacts as a list.
 */
package com.huawei.contact.view;

import com.huawei.contact.model.ContactModel;
import com.huawei.contact.presenter.ContactPageType;

import java.util.List;

/**
 * Actions of the contact pages: the entries, search, picking attendees, opening a contact.
 */
public interface ContactViewListener {
    void onClickMyFavourite();

    void onClickPhoneContact();

    void onClickEnterprise();

    void onClickHardTerminal();

    void onClickAddContactConfirm(List<ContactModel> contactModels);

    void onClickSearch(ContactPageType type, String keyword);

    void onItemClicked();

    void onClickSearchBack();

    void onClickAddAttendee(ContactModel item);

    void onDeleteAddAttendee(ContactModel item);

    void onDeleteAllAttendees(List<ContactModel> list);

    void onAddAllAttendees(List<ContactModel> list);

    void onOpenContactDetail(ContactModel model);

    void onScroll();
}
