/*
 * Base for full-screen popups whose subclasses supply the layout in inflate and set up views in
 * initUi. The constructor registers the window with PopWinCache, then inflates, calls initUi and,
 * only when a view came back, makes it the full-size, focusable content over a translucent
 * backdrop. contentView must be assigned by the subclass during inflate or initUi for the
 * outside-tap rule to be installed. dismiss runs the subclass hook insertDismiss before closing.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.huawei.hwmcommonui.ui.view.PopWinCache;

public abstract class PictureBasePopupWindow extends PopupWindow {

    protected Context mContext;

    protected View contentView;

    private LayoutInflater layoutInflater;

    private View mMenuView;


    public PictureBasePopupWindow(Context context) {
        super(context);
        PopWinCache.getIns().add(this);
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        mMenuView = inflate(layoutInflater);
        // When inflate returns null, no content, size, background or touch handling is set, and
        // findViewById returns null.
        if (mMenuView != null) {
            initUi();
            //设置SelectPicPopupWindow的View
            this.setContentView(mMenuView);
            //设置SelectPicPopupWindow弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置SelectPicPopupWindow弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            //设置SelectPicPopupWindow弹出窗体可点击
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            //实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0x80000000);
            //设置SelectPicPopupWindow弹出窗体的背景
            this.setBackgroundDrawable(dw);
            if (contentView != null) {
                //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
                mMenuView.setOnTouchListener((view, event) -> {
                    //内容区域顶部
                    int touchY = contentView.getTop();
                    //触摸点的纵坐标
                    int y = (int) event.getY();
                    // Every touch is consumed; only a release above contentView's top dismisses,
                    // e.g. y 200 with a top of 600.
                    if (event.getAction() == MotionEvent.ACTION_UP && y < touchY) {
                        dismiss();
                    }
                    return true;
                });
            }
        }
    }

    public abstract void initUi();

    public abstract View inflate(LayoutInflater inflater);

    public View findViewById(int layoutId) {
        if (mMenuView != null) {
            return mMenuView.findViewById(layoutId);
        }
        return null;
    }

    @Override
    public void dismiss() {
        // The hook runs while the window is still showing, before the base class closes it.
        insertDismiss();
        super.dismiss();
    }

    public abstract void insertDismiss();
}
