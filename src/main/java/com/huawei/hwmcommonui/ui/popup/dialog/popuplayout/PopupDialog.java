/*
 * Builds a full-screen, immersive popup dialog whose body is a vertical list of menu rows made
 * from PopWindowItem data, optionally framed by a top view and a bottom view. The constructors run
 * init, which stores the size from PopupDialogStyle, inflates the container and the rows, and sets
 * the content view. Later, onCreate, triggered by show(), applies gravity, size and the slide
 * animation to the window, so setWindowGravity has to be called before show. A row click dismisses
 * the dialog and reports the item and its index to the callback, and setMessageNum drives a badge
 * on the row flagged for message reminders.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.popuplayout;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ShowInterceptDialog;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.view.BadgeView;
import com.huawei.hwmcommonui.ui.view.PopupDialogContainerView;
import com.mapp.hccommonui.R;

import java.util.ArrayList;
import java.util.List;

public class PopupDialog extends ShowInterceptDialog {

    /**
     * Vertical holder for the rows; the top view goes in at index 0 and the bottom view is
     * appended after every row.
     */
    private LinearLayout mPopupDialogContainer;

    private View topView;

    private View bottomView;

    private TextView moreChatMessageMenu;

    private BadgeView badgeView;

    /**
     * Outer container that reports slide gestures; dispatchTouchEvent hooks its slide listener to
     * dismiss.
     */
    private PopupDialogContainerView mPopupDialogContainerView;

    private PopupDialogItemCallBack popupDialogItemCallBack;
    private int mGravity = Gravity.BOTTOM;
    /**
     * Negative values (MATCH_PARENT or WRAP_CONTENT) mean no fixed size, so
     * configWindowLayoutParams falls back to a size chosen by gravity; init overwrites both from
     * the style.
     */
    private int mWindowWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int mWindowHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public PopupDialog(Context context, int themeResId,List<PopWindowItem> itemList,PopupDialogStyle style) {
        super(context, themeResId);
        init(context,itemList,style);
    }

    public PopupDialog(Context context,List<PopWindowItem> itemList,PopupDialogStyle style) {
        super(context);
        init(context,itemList,style);
    }

    protected PopupDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener,List<PopWindowItem> itemList,PopupDialogStyle style) {
        super(context, cancelable, cancelListener);
        init(context,itemList,style);
    }

    private void init(Context context, List<PopWindowItem> itemList,PopupDialogStyle style) {
        LayoutInflater inflate = LayoutInflater.from(context);
        //init window size
        this.setWindowWidth(style.getmWidth());
        this.setWindowHeight(style.getmHeight());
        View contentView = inflate.inflate(R.layout.hwmconf_layout_dialog_default, null, false);
        mPopupDialogContainer = contentView.findViewById(R.id.popupdialog_container);
        mPopupDialogContainerView = contentView.findViewById(R.id.popupdialog_main_container);
        // Makes the container consume taps on its own area.
        mPopupDialogContainer.setClickable(true);
        //init popupdialog head and bottom views
        topView = inflate.inflate(R.layout.hwmconf_popupdialog_top, mPopupDialogContainer, false);
        bottomView = inflate.inflate(R.layout.hwmconf_popupdialog_bottom, mPopupDialogContainer, false);
        initChildList(inflate, itemList, context,style);
        setContentView(contentView);

    }

    @Override
    protected void onStart() {
        super.onStart();
        if(getWindow()!=null){
            // Lets the content lay out under the status bar in immersive mode, and FLAG_FULLSCREEN
            // below hides that bar while the dialog is showing.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            // Display-cutout mode exists only from Android P (API 28); with SHORT_EDGES the window
            // may extend into the cutout area.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * listen to the dismiss
     * @param event action
     * @return boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The dismiss hook is set on every touch before dispatch, so it is in place by the time a
        // slide gesture completes.
        mPopupDialogContainerView.setmSetOnSlideListener(this::dismiss);
        return super.dispatchTouchEvent(event);
    }

    private void initChildList(LayoutInflater inflate, List<PopWindowItem> itemList, Context context,PopupDialogStyle style) {
        // A null list yields no rows, but the head and bottom views are still added as the style
        // asks.
        if(itemList ==null){
            itemList = new ArrayList<>();
        }
        for (int i = 0; i < itemList.size(); i++) {
            // Effectively-final copy of the index, for the click lambda.
            int finalI = i;
            View item = inflate.inflate(R.layout.hwmconf_popupdialog_item_default,mPopupDialogContainer, false);
            ImageView itemIcon = item.findViewById(R.id.more_item_icon);
            TextView itemTextView = item.findViewById(R.id.more_menu_content);
            ImageView itemHasNew = item.findViewById(R.id.more_item_new_image);
            ImageView canJump = item.findViewById(R.id.more_item_can_jump);
            View divider = item.findViewById(R.id.divider_line_top);
            View greenPoint = item.findViewById(R.id.more_item_red_point);

            PopWindowItem itemData = itemList.get(i);
            // The first row has no top divider, so dividers appear only between rows.
            divider.setVisibility(i==0?View.GONE:View.VISIBLE);

            // If several items ask for a message reminder, the last one's counter view wins, and
            // setMessageNum only ever updates that one.
            if (itemData.isHasMessageRemind()) {
                moreChatMessageMenu = item.findViewById(R.id.more_chat_message_number);
            }
            // Checked and unchecked labels are used only when both are non-empty; otherwise the
            // plain item name is shown whatever the checked state.
            if (!TextUtils.isEmpty(itemData.getItemCheckedName()) && !TextUtils.isEmpty(itemData.getItemUnCheckedName())) {
                itemTextView.setText(itemData.isChecked()?itemData.getItemCheckedName():itemData.getItemUnCheckedName());
            } else {
                itemTextView.setText(itemData.getItemName());
            }
            // A zero checked-icon resource means there is no checked variant; for example,
            // checked=true with a checked icon of 0 still shows the normal icon.
            if (itemData.getCheckItemImageRes()!=0){
                itemIcon.setImageResource(itemData.isChecked()?itemData.getCheckItemImageRes():itemData.getItemImageRes());
            }else{
                itemIcon.setImageResource(itemData.getItemImageRes());
            }
            itemHasNew.setVisibility(itemData.isHasNewTag()?View.VISIBLE:View.GONE);
            // The forward arrow is set only for rows that lead to another page; other rows keep
            // the layout's own image.
            if (itemList.get(i).isGoRouteOtherPage()) {
                canJump.setImageResource(R.drawable.hwmconf_ic_forward);
            }
            greenPoint.setVisibility(itemData.isShowRedDot()?View.VISIBLE:View.GONE);


            setChildView(itemList, item, finalI,itemData);

            mPopupDialogContainer.addView(item);
        }
        // Head and bottom are added after the loop; the head is inserted at index 0, so it still
        // ends up above the rows.
        addHeadOrRootView(style);
    }

    private void setChildView(List<PopWindowItem> itemList, View item, int finalI,PopWindowItem itemData) {
        item.setClickable(true);
        item.setEnabled(itemList.get(finalI).isEnable());
        // With no callback set, a click neither dismisses nor reports. With one, the dialog is
        // dismissed first and then the callback gets the item and its index.
        item.setOnClickListener(v -> {
            if(popupDialogItemCallBack !=null){
                dismiss();
                popupDialogItemCallBack.onItemClicked(itemData, finalI);
            }
        });
    }

    private void addHeadOrRootView(PopupDialogStyle style) {
        if(mPopupDialogContainer !=null){
            if(style.isHasHeadLayout()){
                mPopupDialogContainer.addView(topView,0);
            }
            if(style.isHasRootLayout()){
                mPopupDialogContainer.addView(bottomView);
            }
        }
    }

    /**
     * The badge view is created once and reused. A positive count shows the reminder view with the
     * badge (3 shows a centred badge of 3), while zero or a negative count hides it. Without a
     * reminder row, nothing changes.
     */
    void setMessageNum(int messageNum) {
        if(badgeView ==null){
            badgeView = new BadgeView(getContext());
        }
        if(messageNum>0){
            if(moreChatMessageMenu!=null){
                moreChatMessageMenu.setVisibility(View.VISIBLE);
                badgeView.setTargetView(moreChatMessageMenu)
                        .setBadgeGravity(Gravity.CENTER)
                        .setBadgeCount(messageNum)
                        .setBadgePadding(5,1,5,1)
                        .setId(R.id.hwmconf_chat_message_number);
            }
        }else{
            if(moreChatMessageMenu!=null){
                moreChatMessageMenu.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs here because show() triggers onCreate, so a gravity set before show is already in
        // place.
        configWindow();
    }

    /**
     * Must be called before the first show, since configWindow reads it only in onCreate.
     */
    void setWindowGravity(int gravity) {
        mGravity = gravity;
    }

    private void setWindowWidth(int width) {
        mWindowWidth = width;
    }

    private void setWindowHeight(int height) {
        mWindowHeight = height;
    }

    private void configWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = mGravity;
            configWindowLayoutParams(window, params);
            configWindowAnimations(window);
        }
    }

    private void configWindowLayoutParams(Window window, WindowManager.LayoutParams params) {
        // Gravity decides which axis fills the screen. TOP and BOTTOM span the full width and wrap
        // the height, LEFT and RIGHT wrap the width and span the full height, and any other
        // gravity wraps both. A non-negative style size overrides either default.
        params.gravity = mGravity;
        switch (mGravity) {
            case Gravity.TOP:
            case Gravity.BOTTOM:
                params.width = getWidthParams(WindowManager.LayoutParams.MATCH_PARENT);
                params.height = getHeightParams(WindowManager.LayoutParams.WRAP_CONTENT);
                break;
            case Gravity.LEFT:
            case Gravity.RIGHT:
                params.width = getWidthParams(WindowManager.LayoutParams.WRAP_CONTENT);
                params.height = getHeightParams(WindowManager.LayoutParams.MATCH_PARENT);
                break;
            default:
                params.width = getWidthParams(WindowManager.LayoutParams.WRAP_CONTENT);
                params.height = getHeightParams(WindowManager.LayoutParams.WRAP_CONTENT);
                break;
        }
        window.setAttributes(params);
    }

    /**
     * Example: a width of 600 gives 600 whatever the gravity, while WRAP_CONTENT (-2) under BOTTOM
     * gravity yields MATCH_PARENT.
     */
    private int getWidthParams(int defaultValue) {
        return mWindowWidth >= 0 ? mWindowWidth : defaultValue;
    }

    private int getHeightParams(int defaultValue) {
        return mWindowHeight >= 0 ? mWindowHeight : defaultValue;
    }
    private void configWindowAnimations(Window window) {
        // CENTER keeps the theme's default animation; unlisted gravities reuse the bottom slide
        // animation.
        switch (mGravity) {
            case Gravity.TOP:
                window.setWindowAnimations(R.style.hwmconf_TopDialogAnimation);
                break;
            case Gravity.BOTTOM:
                window.setWindowAnimations(R.style.hwmconf_BottomDialogAnimation);
                break;
            case Gravity.LEFT:
                window.setWindowAnimations(R.style.hwmconf_LeftDialogAnimation);
                break;
            case Gravity.RIGHT:
                window.setWindowAnimations(R.style.hwmconf_RightDialogAnimation);
                break;
            case Gravity.CENTER:
                break;
            default:
                window.setWindowAnimations(R.style.hwmconf_BottomDialogAnimation);
                break;
        }
    }


    /**
     * PopupLayout sets this after constructing the dialog; rows read it only at click time.
     */
    void setItemCallBack(PopupDialogItemCallBack itemCallBack){
        popupDialogItemCallBack = itemCallBack;
    }


}
