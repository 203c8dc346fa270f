/*
 * Routed page that shows one category of contacts, chosen by the contactType extra, with a letter
 * side bar for jumping through the list. The view refreshes once when data is initialised, and
 * again on favourite changes while the page shows favourites or phone contacts. EventBus
 * registration lasts from initData to destroy.
 */
package com.huawei.contact;

import android.os.Bundle;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.contact.presenter.ContactPageType;
import com.huawei.contact.view.ContactPageView;
import com.huawei.hwmbiz.contact.eventbus.MyFavouriteContactChange;
import com.huawei.hwmclink.R;
import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;
import com.huawei.hwmconf.presentation.view.component.SideBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CloudlinkRouter("cloudlink://hwmeeting/ContactPageActivity")
public class ContactPageActivity extends BaseActivity {
    private ContactPageView contactPageView;

    private SideBar mSideBar;

    /**
     * Default used when no bundle is given. Otherwise it is replaced by valueOfDesc on the
     * contactType string from the route.
     */
    private ContactPageType pageType = ContactPageType.CONTACT_PAGE_TYPE_MY_FAVOURITE;

    @Override
    public void setPresenter() {

    }

    @Override
    public void initParamsFromIntent(Bundle bundle) {
        if (bundle == null){
            return;
        }
        pageType = ContactPageType.valueOfDesc(bundle.getString("contactType"));
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_contact_page_layout;
    }

    @Override
    public void initView() {
        mSideBar = findViewById(R.id.hwmconf_sidebar);
        contactPageView = findViewById(R.id.hwmconf_activity_contact_page_view_layout);
        contactPageView.setPageType(pageType);
        // The view's close callback finishes this activity.
        contactPageView.setmCloseCallback(()->finish());
        contactPageView.setSideBar(mSideBar);

        // Touching a letter on the side bar scrolls the contact list to that letter.
        mSideBar.setOnTouchingLetterChangedListener (s -> {
            //滑动事件
            contactPageView.scrollToLetter(s);
        });
    }

    @Override
    public void initNavigation() {
        addEmptyNavigationBar();
        setNavigationBackgroundColor(R.color.hwmconf_navigation_background);
    }

    @Override
    public void initData() {
        if (contactPageView!=null){
            contactPageView.refreshData();
        }
        // Registers for MyFavouriteContactChange after the first refresh, and destroy unregisters
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyFavouriteContactChange(MyFavouriteContactChange contactChange){
        // Only the favourite and phone-contact pages reload on a favourite change; other page
        // types ignore it. The null check covers events arriving before the view is bound.
        if (contactPageView!=null&&(pageType == ContactPageType.CONTACT_PAGE_TYPE_MY_FAVOURITE||pageType == ContactPageType.CONTACT_PAGE_TYPE_PHONE_CONTACT)){
            contactPageView.refreshData();
        }
    }

    @Override
    public void onBackPressed() {
        // The view handles the back press first, and the activity closes only when the view
        // returns true.
        if (contactPageView.onBackPressed()){
            super.onBackPressed();
        }
    }
}
