/*
 * Builds a full-screen, focusable popup with a translucent background whose content comes from a
 * subclass. The constructor first registers the window with PopWinCache. It then calls inflate()
 * and initUi() in that order, so initUi can already look up views through findViewById. If
 * contentView has been set by then, a touch released above it dismisses the window. Every
 * dismiss() runs the subclass's insertDismiss() first.
 */
package com.huawei.hwmmediapicker.mediapicker.ui.popup.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.huawei.hwmmediapicker.mediapicker.ui.view.PopWinCache;

public abstract class PictureBasePopupWindow extends PopupWindow {
    protected View contentView;

    protected Context      mContext;
    private   View         mMenuView;
    private   LayoutInflater layoutInflater;

    public PictureBasePopupWindow(Context context) {
        super(context);
        PopWinCache.getIns().add(this);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        mMenuView = inflate(layoutInflater);
        // When inflate returns null, setup stops here: no content, size or background is applied,
        // but the window is already in PopWinCache.
        if (mMenuView == null) {
            return;
        }

        initUi();
        setContentView(mMenuView);

        //设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        setFocusable(true);
        //设置可以获取触摸位置使其响应事件
        setOutsideTouchable(true);
        //设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));

        // contentView is read after initUi, so a subclass must assign it in inflate or initUi to
        // get tap-above-to-close.
        if (contentView != null) {
            //点击内容区域上方时关闭弹窗
            mMenuView.setOnTouchListener((v, event) -> {
                // The event y is relative to mMenuView, while getTop is relative to contentView's
                // parent.
                int top = contentView.getTop();
                int y = (int) event.getY();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(y < top){
                        dismiss();
                    }
                }
                // Returning true on every event, ACTION_DOWN included, is what makes the matching
                // ACTION_UP reach this listener.
                return true;
            });
        }
    }

    public abstract View inflate(LayoutInflater layoutInflater);

    public abstract void initUi();

    public View findViewById(int id) {
        return mMenuView != null ? mMenuView.findViewById(id) : null;
    }

    /**
     * 不同的插入隐藏效果
     */
    public abstract void insertDismiss();

    @Override
    public void dismiss() {
        // insertDismiss runs while the window is still showing, before super removes it.
        insertDismiss();
        super.dismiss();
    }
}
