/*
 * Adapts an RxJava error callback: each Throwable it receives is passed, together with the five
 * lists and the text captured when it was built, to
 * _lambda$doGlobalSearchContact$13$AddContactSearchView on the given AddContactSearchView.
 */
package com.huawei.contact.view;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class AddContactSearchViewConsumer implements Consumer {
    public final AddContactSearchView searchView;
    public final List list1;
    public final List list2;
    public final List list3;
    public final List list4;
    public final List list5;
    public final String text;

    public AddContactSearchViewConsumer(AddContactSearchView addContactSearchView, List list, List list2, List list3,
            List list4, List list5, String str) {
        this.searchView = addContactSearchView;
        this.list1 = list;
        this.list2 = list2;
        this.list3 = list3;
        this.list4 = list4;
        this.list5 = list5;
        this.text = str;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // A value that is not a Throwable fails the cast here with a ClassCastException.
        this.searchView._lambda$doGlobalSearchContact$13$AddContactSearchView(this.list1, this.list2, this.list3,
                this.list4, this.list5, this.text, (Throwable) obj);
    }
}
