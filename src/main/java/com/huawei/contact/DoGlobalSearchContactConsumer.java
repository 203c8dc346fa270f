/*
 * An RxJava error consumer that holds a search activity, five lists and a keyword from
 * construction. When it receives a failure, it passes all of them, with the error, to a handler on
 * that activity, and does no work of its own.
 */
package com.huawei.contact;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class DoGlobalSearchContactConsumer implements Consumer {
    public final ContactSearchActivity activity;

    public final List firstList;

    public final List secondList;

    public final List thirdList;

    public final List fourthList;

    public final List fifthList;

    public final String keyword;

    public DoGlobalSearchContactConsumer(ContactSearchActivity activity, List firstList, List secondList, List thirdList, List fourthList, List fifthList, String keyword) {
        this.activity = activity;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
        this.fifthList = fifthList;
        this.keyword = keyword;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // The incoming object is cast to Throwable, so this consumer must only be subscribed as an
        // error callback; any other type ends in a ClassCastException.
        activity._lambda$doGlobalSearchContact$15$ContactSearchActivity(firstList, secondList, thirdList, fourthList, fifthList, keyword, (Throwable) obj);
    }
}
