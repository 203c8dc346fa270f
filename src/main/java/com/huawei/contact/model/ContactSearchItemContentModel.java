package com.huawei.contact.model;

/**
 * A contact row of the search result list.
 */
public class ContactSearchItemContentModel extends ContactSearchResultModel {
}
