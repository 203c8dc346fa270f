package com.huawei.contact.view;

import com.huawei.hwmconf.presentation.view.BaseJoinConfView;

/**
 * The contact page, which joins the contact's meeting room by id.
 */
public interface ContactDetailJoinConfView extends BaseJoinConfView {
}
