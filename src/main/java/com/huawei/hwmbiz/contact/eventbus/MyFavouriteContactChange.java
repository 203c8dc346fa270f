package com.huawei.hwmbiz.contact.eventbus;

/**
 * The user's favourite contacts changed.
 */
public class MyFavouriteContactChange {
}
