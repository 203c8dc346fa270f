/*
 * Draws one breadcrumb entry, a department name followed by an arrow, bound to a
 * BreadCrumbsView.TabDept. A click on an entry that is not current passes its TabDept to the
 * callback, which BreadCrumbsView uses to cut the trail back to that entry.
 */
package com.huawei.contact.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmclink.R;
import com.huawei.hwmfoundation.callback.HwmCallback;

public class BreadCrumbsItem extends LinearLayout {

    private HwmCallback breadCrumbsItemCallback;

    private BreadCrumbsView.TabDept tabDept;

    private TextView breadCrumbsText;

    private ImageView breadCrumbsArrow;

    public BreadCrumbsItem(Context context) {
        super(context);
        init(context);
    }

    public BreadCrumbsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BreadCrumbsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BreadCrumbsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // The item layout is inflated without a parent and added as this layout's only child.
        View view = inflate(context, R.layout.hwmconf_breadcrombs_item, null);
        breadCrumbsText = view.findViewById(R.id.hwmconf_breadcrombs_text);
        breadCrumbsArrow = view.findViewById(R.id.hwmconf_breadcrombs_arrow);
        setOnClickListener(v -> {
            // setTabDept must have been called before the first click, because tabDept is read
            // here without a null check.
            if (tabDept.isCurrent()) {
                return;
            }
            if (null != breadCrumbsItemCallback) {
                breadCrumbsItemCallback.onSuccess(tabDept);
            }
        });
        addView(view);
    }

    public BreadCrumbsView.TabDept getTabDept() {
        return tabDept;
    }

    public void setTabDept(BreadCrumbsView.TabDept tabDept) {
        // A null tab is ignored, leaving any earlier binding in place.
        if (null == tabDept) {
            return;
        }
        this.tabDept = tabDept;
        if (null != breadCrumbsText) {
            breadCrumbsText.setText(tabDept.getDeptName());
            // The current entry is the last one in the trail, so it gets the darker text and no
            // trailing arrow; other entries keep their arrow.
            if (tabDept.isCurrent()) {
                breadCrumbsText.setTextColor(Color.parseColor("#333333"));
                breadCrumbsArrow.setVisibility(View.GONE);
            } else {
                breadCrumbsText.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    public void setBreadCrumbsItemCallback(HwmCallback breadCrumbsItemCallback) {
        this.breadCrumbsItemCallback = breadCrumbsItemCallback;
    }
}
