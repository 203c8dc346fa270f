/*
 * Builder-style front end that collects a context, item list, optional theme, size, head and
 * bottom flags and listeners, then creates and shows a PopupDialog. Each show call rebuilds the
 * dialog from the current settings through buildPopupDialog. That method copies the settings into
 * the shared PopupDialogStyle, gives the window a 0.3 dim and the popup background, and wires the
 * item and dismiss callbacks. setMessageNum, hide and dismiss act on the most recently built
 * dialog and do nothing before the first show.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.popuplayout;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import java.util.List;

public class PopupLayout {

    /**
     * Each position constant is the Gravity value that show(int) passes to the dialog.
     */
    public static final int POSITION_TOP = Gravity.TOP;
    public static final int POSITION_BOTTOM = Gravity.BOTTOM;
    public static final int POSITION_LEFT = Gravity.LEFT;
    public static final int POSITION_RIGHT = Gravity.RIGHT;
    public static final int POSITION_CENTER = Gravity.CENTER;

    private static final String TAG = "PopupLayout";
    private DismissListener mDismissListener;
    /**
     * Zero means no explicit theme and selects the dialog constructor without a theme.
     */
    private int themeResId;
    private PopupDialog mPopupDialog;
    private Context mContext;
    private List<PopWindowItem> itemList;
    private PopupDialogItemCallBack popupDialogItemCallBack;
    /**
     * Reused across builds; buildPopupDialog overwrites every field before each construction.
     */
    private PopupDialogStyle mPopupDialogStyle = new PopupDialogStyle();


    /** hasHeadLayout true is contain top blank */
    private boolean hasHeadLayout = true;
    /** hasBottomLayout true is contain bottom blank */
    private boolean hasBottomLayout = true;
    /**
     * A negative layout constant means the dialog sizes itself by gravity; a non-negative value is
     * a fixed size in pixels.
     */
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int messageNum = 0;



    public PopupLayout(Context context, int tempResId, List<PopWindowItem> list) {
        this.mContext = context;
        this.themeResId = tempResId;
        this.itemList = list;
    }

    public PopupLayout(Context context, List<PopWindowItem> list) {
        this.mContext = context;
        this.itemList = list;

    }
    public PopupLayout setmContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    public PopupLayout setItemList(List<PopWindowItem> itemList) {
        this.itemList = itemList;
        return this;
    }

    public PopupLayout setHasHeadLayout(boolean hasHeadLayout) {
        this.hasHeadLayout = hasHeadLayout;
        return this;
    }

    public PopupLayout setHasBottomLayout(boolean hasBottomLayout) {
        this.hasBottomLayout = hasBottomLayout;
        return this;
    }

    public PopupLayout setPopupDialogItemCallBack(PopupDialogItemCallBack itemCallBack) {
        this.popupDialogItemCallBack = itemCallBack;
        return this;
    }

    private void buildPopupDialog() {
        mPopupDialogStyle.setHasHeadLayout(hasHeadLayout);
        mPopupDialogStyle.setHasRootLayout(hasBottomLayout);
        mPopupDialogStyle.setmWidth(mWidth);
        mPopupDialogStyle.setmHeight(mHeight);
        mPopupDialogStyle.setMessageNum(messageNum);
        if (themeResId != 0) {
            mPopupDialog = new PopupDialog(mContext, themeResId, itemList, mPopupDialogStyle);
        } else {
            mPopupDialog = new PopupDialog(mContext, itemList, mPopupDialogStyle);
        }
        initListener();
        Window window = mPopupDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.3F;
        window.setAttributes(lp);
        window.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.hwmconf_popdialog_background));
        // Removes decor padding so the content reaches the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        if (popupDialogItemCallBack != null) {
            mPopupDialog.setItemCallBack(popupDialogItemCallBack);
        }
    }


    private void initListener() {
        // Reads the external listener at dismiss time, so it may be set after show.
        mPopupDialog.setOnDismissListener(dialog -> {
            if(mDismissListener !=null){
                mDismissListener.onDismiss();
            }
        });

    }

    public interface DismissListener{
        void onDismiss();
    }


    public void show() {
        buildPopupDialog();
        show(Gravity.BOTTOM);
    }

    public void show(int position) {
        buildPopupDialog();
        if (mPopupDialog == null) {
            HCLog.e(TAG,"Dialog init error,it's null");
            return;
        }
        // Tapping outside or pressing back cancels the dialog.
        mPopupDialog.setCancelable(true);
        mPopupDialog.setCanceledOnTouchOutside(true);
        // Must come before show(), since the dialog reads gravity in onCreate.
        mPopupDialog.setWindowGravity(position);
        mPopupDialog.show();
    }

    public PopupLayout setmHeight(int mHeight) {
        this.mHeight = mHeight;
        return this;
    }

    public PopupLayout setmWidth(int mWidth) {
        this.mWidth = mWidth;
        return this;
    }

    /**
     * The count is stored for later shows and also applied to the current dialog, if any.
     */
    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
        if(mPopupDialog !=null){
            mPopupDialog.setMessageNum(messageNum);
        }
    }

    /**
     * hide keeps the dialog instance; dismiss tears it down and fires the dismiss listener.
     */
    public void hide(){
        if(mPopupDialog !=null){
            mPopupDialog.hide();
        }
    }


    public void dismiss() {
        if(mPopupDialog !=null){
            mPopupDialog.dismiss();
        }
    }

    public PopupLayout setDismissListener(DismissListener dismissListener) {
        this.mDismissListener = dismissListener;
        return this;
    }


}
