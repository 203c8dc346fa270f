/*
 * A draggable annotation toolbar that inflates five buttons (color, clear all, erase, pen and
 * exit) and reports user choices as AnnotTypeModel objects to an OnAnnotSwitchListener. The color
 * button opens a PopupWindow listing colors. Picking a color updates the color and pen icons,
 * reselects the pen and emits a type-2 model whose value comes from the helper's color map.
 * Touches pass through a GestureDetector built from a ToolbarScrollListener: its scroll callback
 * moves the bar inside its parent, and its up callback clears the drag anchor. The owner calls
 * resetToolbarPosition and reset to restore placement and selection.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.adapter.ColorPickAdapter;
import com.huawei.hwmconf.presentation.model.AnnotTypeModel;
import com.huawei.hwmconf.presentation.model.AnnotationHelper;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

public class AnnoToolBar extends LinearLayout implements View.OnClickListener {

    private static final String TAG = AnnoToolBar.class.getSimpleName();

    private ToolbarButton mColor;

    private ListView mColorList;

    private ColorPickAdapter colorListAdapter;

    private ToolbarButton mEmpty;

    private ToolbarButton mErase;

    private ToolbarButton mPen;

    private ToolbarButton mExit;

    private PopupWindow mColorPopupWin;

    private Context mContext;

    private GestureDetector mGD;

    /**
     * Listener that mGD is built from; when it is null, mGD is null too and touch handling falls
     * back to LinearLayout's default.
     */
    private ToolbarScrollListener mListener;

    /**
     * Read once in init and used as the smallest y a drag may reach, so the bar cannot be dragged
     * under the status bar.
     */
    private int mStatusBarHeight;

    public OnAnnotSwitchListener mAnnotSwitchListener;

    /**
     * Holds either mPen or mErase; onClick compares against it so that tapping the tool already in
     * use sends no event.
     */
    private ToolbarButton selectedButton;

    private AnnotationHelper annotationHelper;

    public AnnoToolBar(Context context) {
        this(context, null);

    }

    public AnnoToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);

    }

    public AnnoToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);

    }

    // 设置监听器
    public void setAnnotSwitchListener(OnAnnotSwitchListener listener) {
        mAnnotSwitchListener = listener;
    }

    private void init(Context context) {
        mContext = context;

        annotationHelper = new AnnotationHelper();

        // Inflation must come before the findViewById calls below, which look up children of this
        // layout.
        inflate(getContext(), R.layout.hwmconf_anno_toolbar, this);

        mColor = findViewById(R.id.hwmconf_inmeeting_data_anno_color);
        mEmpty = findViewById(R.id.hwmconf_inmeeting_data_anno_cleanall);
        mErase = findViewById(R.id.hwmconf_inmeeting_data_anno_clean);
        mPen = findViewById(R.id.hwmconf_inmeeting_data_anno_pen);
        mExit = findViewById(R.id.hwmconf_inmeeting_data_anno_close);

        // The color list has to be built before the adapter and the item-click handler read
        // getColorList().
        annotationHelper.initColorList();

        View view = LayoutInflater.from(context).inflate(R.layout.hwmconf_float_color_pick_layout, null);
        mColorList = view.findViewById(R.id.float_color_pick_list);
        colorListAdapter = new ColorPickAdapter(annotationHelper.getColorList(), mContext);
        mColorList.setAdapter(colorListAdapter);
        // The position indexes the same list the adapter shows, so the chosen entry matches the
        // row tapped.
        mColorList.setOnItemClickListener(((parent, view1, position, id) -> {
            updateSelectColor(annotationHelper.getColorList().get(position));
            mColorPopupWin.dismiss();
        }));

        mColorPopupWin = new PopupWindow(this);
        int popupHeight = mContext.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_144);
        int popupWidth = mContext.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_36);
        mColorPopupWin.setHeight(popupHeight);
        mColorPopupWin.setWidth(popupWidth);
        mColorPopupWin.setContentView(view);
        // Giving the popup a background and focus lets a touch outside it close it, per
        // PopupWindow's usual behavior.
        mColorPopupWin.setBackgroundDrawable(new ColorDrawable());
        mColorPopupWin.setFocusable(true);

        mColor.setText(com.huawei.cloudlink.permission.R.string.hwmconf_anno_color);
        mPen.setText(com.huawei.cloudlink.permission.R.string.hwmconf_anno_pen);
        mErase.setText(com.huawei.cloudlink.permission.R.string.hwmconf_anno_erase);
        mEmpty.setText(com.huawei.cloudlink.permission.R.string.hwmconf_anno_empty);
        mExit.setText(com.huawei.cloudlink.permission.R.string.hwmconf_board_back);

        mEmpty.setIconBackgroundResource(R.drawable.hwmconf_float_anno_empty);
        mErase.setIconBackgroundResource(R.drawable.hwmconf_float_anno_erase);
        mPen.setIconBackgroundResource(R.drawable.hwmconf_float_anno_pen_red);
        mColor.setIconBackgroundResource(R.drawable.hwmconf_float_color_red);
        mExit.setIconBackgroundResource(R.drawable.hwmconf_float_anno_exit);

        mEmpty.setOnClickListener(this);
        mErase.setOnClickListener(this);
        mPen.setOnClickListener(this);
        mColor.setOnClickListener(this);
        mExit.setOnClickListener(this);

        // Installs the drag handling; from here mGD is non-null, so both touch methods route
        // through the detector.
        setGestureDetectorListener(new GestureListener());

        // Starting state has only the pen selected, which matches selectedButton and the red pen
        // icon set above.
        mEmpty.setSelected(false);
        mErase.setSelected(false);
        mPen.setSelected(true);
        mColor.setSelected(false);
        mExit.setSelected(false);

        selectedButton = mPen;

        mStatusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());
    }

    @Override
    public void onClick(View v) {
        // Type -1 means "send nothing". The color branch keeps -1 because its event is sent later
        // from updateSelectColor. Other types are 4 for clear all, 3 for erase, 0 for exit and 1
        // for pen.
        AnnotTypeModel model = new AnnotTypeModel();
        model.setType(-1);
        if (v.getId() == R.id.hwmconf_inmeeting_data_anno_color) {
            HCLog.i(TAG, "userClick annotoobar color ");
            showColorPickWin();
        } else if (v.getId() == R.id.hwmconf_inmeeting_data_anno_cleanall) {
            HCLog.i(TAG, "userClick annotoobar empty ");
            model.setType(4);
        } else if (v.getId() == R.id.hwmconf_inmeeting_data_anno_clean) {
            HCLog.i(TAG, "userClick annotoobar erase ");
            // Erase and pen only emit when switching tools; a second tap on the current tool
            // leaves the type at -1.
            if (selectedButton != mErase) {
                mErase.setSelected(true);
                mPen.setSelected(false);
                selectedButton = mErase;
                model.setType(3);
            }
        } else if (v.getId() == R.id.hwmconf_inmeeting_data_anno_close) {
            HCLog.i(TAG, "userClick annotoobar exit ");
            model.setType(0);
        } else if (v.getId() == R.id.hwmconf_inmeeting_data_anno_pen) {
            HCLog.i(TAG, "userClick annotoobar pen ");
            if (selectedButton != mPen) {
                mErase.setSelected(false);
                mPen.setSelected(true);
                selectedButton = mPen;
                model.setType(1);
            }
        }

        if (model.getType() != -1 && mAnnotSwitchListener != null) {
            mAnnotSwitchListener.onAnnotSwitch(model);
        }
    }

    private void showColorPickWin() {
        if (mColorPopupWin == null || mColor == null) {
            HCLog.w(TAG, "showColorPickWin mColorPopupWin is null ");
            return;
        }

        int[] location = new int[2];
        int[] colorLocation = new int[2];
        mColor.getLocationOnScreen(colorLocation);
        int colorBtnHeight = mColor.getHeight();
        int colorBtnWith = mColor.getWidth();
        int popupHeight = mColorPopupWin.getHeight();
        int popupWidth = mColorPopupWin.getWidth();
        // The popup goes above the button when there is room between the status bar and the
        // button's top. Example: button top 600, popup 432, status bar 72 gives 600 > 504, so it
        // goes above. Otherwise it opens below the button, with a gap of dp2px(10) in both cases.
        boolean onPopUp = colorLocation[1] > popupHeight + LayoutUtil.getStatusBarHeight(
            Utils.getApp());
        // Shifts x right by half the width difference. With a 120px button and a 108px popup, the
        // offset is 6, which centers the popup on the button.
        location[0] = colorLocation[0] + Math.abs((popupWidth - colorBtnWith)) / 2;
        if (onPopUp) {
            location[1] = colorLocation[1] - popupHeight - DensityUtil.dp2px(10);
        } else {
            location[1] = colorLocation[1] + colorBtnHeight + DensityUtil.dp2px(10);
        }
        mColorPopupWin.showAtLocation(mColor, Gravity.START | Gravity.TOP, location[0], location[1]);
    }

    private void updateSelectColor(int color) {
        // The color argument is an entry from the helper's color list and serves as the key for
        // both icon lookups and the color map.
        HCLog.i(TAG, "userClick select color: " + color);
        if (mColor != null) {
            mColor.setIconBackgroundResource(annotationHelper.getAnnoColorImg(color));
        }

        AnnotTypeModel model = new AnnotTypeModel();
        model.setType(2);
        SparseIntArray colorMap = annotationHelper.getColorMap();
        // If the map is null, the model is still sent with type 2 but without a value.
        if (colorMap != null) {
            model.setValue(colorMap.get(color));
        }

        // Choosing a color always switches the active tool back to the pen, with its icon
        // recolored to match.
        if (mPen != null) {
            mPen.setIconBackgroundResource(annotationHelper.getAnnoPenImg(color));
            mPen.setSelected(true);
            selectedButton = mPen;
        }
        if (mErase != null) {
            mErase.setSelected(false);
        }
        if (mAnnotSwitchListener != null) {
            mAnnotSwitchListener.onAnnotSwitch(model);
        }
    }

    /**
     * Selection state is always restored to the pen. Icons are only reset to red when isNeedReset
     * is true, and this method sends no switch event.
     */
    public void reset(boolean isNeedReset) {
        if (mPen != null) {
            if (isNeedReset) {
                mPen.setIconBackgroundResource(R.drawable.hwmconf_anno_pen_red_selector);
            }
            mPen.setSelected(true);

        }
        if (mColor != null && isNeedReset) {
            mColor.setIconBackgroundResource(R.drawable.hwmconf_anno_color_red_selector);
        }
        if (mErase != null) {
            mErase.setSelected(false);
        }
        selectedButton = mPen;
    }

    public interface OnAnnotSwitchListener {
        void onAnnotSwitch(AnnotTypeModel annotTypeModel);
    }

    // 利用GD来处理手势操作, 实现拖动随手指移动
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // SimpleOnGestureListener returns false from onDown, so a press is not intercepted and the
        // buttons still receive taps. Once a move produces onScroll, which returns true, the
        // detector reports it as handled and the toolbar takes over the gesture to drag.
        if (mGD != null) {
            return mGD.onTouchEvent(event);
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGD != null) {
            // The anchor is cleared on ACTION_UP before the detector sees the event, so the next
            // drag starts from a fresh anchor.
            if (mListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                mListener.onTouchEventUp();
            }
            return mGD.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setGestureDetectorListener(ToolbarScrollListener mListener) {
        this.mListener = mListener;
        // Passing null turns dragging off by dropping the detector.
        if (this.mListener == null) {
            mGD = null;
            return;
        }
        mGD = new GestureDetector(getContext(), this.mListener);
        // With long press on, GestureDetector ignores later moves after a long press fires;
        // turning it off keeps a slow drag scrolling.
        mGD.setIsLongpressEnabled(false);
    }

    private class GestureListener extends ToolbarScrollListener {

        /**
         * The value -1 marks "no drag in progress"; onScroll and onTouchEventUp both depend on it.
         */
        float mLastRawX = -1.0f;

        float mLastRawY = -1.0f;

        public GestureListener() {
            super();
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int targetWidth = AnnoToolBar.this.getWidth();
            int targetHeight = AnnoToolBar.this.getHeight();
            View parentView = (View) AnnoToolBar.this.getParent();
            int parentWidth = parentView.getWidth();
            int parentHeight = parentView.getHeight();
            // This is a float comparison against the -1 sentinel with a tolerance. On the first
            // scroll of a drag, the anchor is taken from the down event e1.
            if ((Math.abs(mLastRawX + 1.0F) < 0.0000001) || (Math.abs(mLastRawY + 1.0F)
                < 0.0000001)) {
                mLastRawX = e1.getRawX();
                mLastRawY = e1.getRawY();
            }
            // Offset between the view's position and the last finger position, so the bar keeps
            // its grip point under the finger. Example: view x 100, anchor 150 gives dx -50; when
            // the finger reaches 170, the target x is 120.
            float dx = AnnoToolBar.this.getX() - mLastRawX;
            float dy = AnnoToolBar.this.getY() - mLastRawY;
            float rawX = e2.getRawX();
            float rawY = e2.getRawY();
            // Clamps x to between 0 and parentWidth minus the bar width. y is clamped below by
            // mStatusBarHeight. If the parent is narrower than the bar, the min wins and x can go
            // negative.
            float targetX = Math.min(parentWidth - targetWidth, Math.max(0.0F, (e2.getRawX() + dx)));
            float targetY = Math.min(parentHeight - targetHeight, Math.max(mStatusBarHeight, (e2.getRawY() + dy)));
            move(targetX, targetY);
            // The anchor moves to the current finger position, so the next scroll measures from
            // here.
            mLastRawX = rawX;
            mLastRawY = rawY;
            return true;
        }

        @Override
        public void onTouchEventUp() {
            // Restores the sentinel so the next onScroll re-anchors on its own down event.
            mLastRawX = -1.0f;
            mLastRawY = -1.0f;
        }
    }

    /**
     * Adds an up hook to SimpleOnGestureListener; it does nothing by default, and onTouchEvent
     * calls it on ACTION_UP.
     */
    public static class ToolbarScrollListener extends GestureDetector.SimpleOnGestureListener {

        public void onTouchEventUp() {
        }
    }

    // 重设toolbar的位置, 默认出现在底部居中的位置
    public void resetToolbarPosition() {
        // The popup was placed from the color button's old screen position, so it is closed before
        // the bar moves.
        if (mColorPopupWin != null && mColorPopupWin.isShowing()) {
            mColorPopupWin.dismiss();
        }
        View parentView = (View) AnnoToolBar.this.getParent();
        // When the bar is not attached to a parent, there is no area to position within, so
        // nothing happens.
        if (parentView == null) {
            return;
        }
        int parentHeight = parentView.getHeight();
        int parentWidth = parentView.getWidth();
        int targetWidth = AnnoToolBar.this.getWidth();
        int targetHeight = AnnoToolBar.this.getHeight();
        if (targetWidth == 0 || targetHeight == 0) {
            // 因toolbar初始化之后，更改visibility的时候，targetWidth 和 targetHeight还是0
            // 此时我们应该动态设置toolbar的高度
            targetWidth = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_340);
            targetHeight = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_48);
        }
        // Centers horizontally. Example: parent 1080 wide and bar 900 wide give x = 90.
        float defaultX = (parentWidth - targetWidth) / (float) 2.0;
        int navigationHeight = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_162);
        // Puts the bar's bottom edge hwmconf_dp_162 above the parent's bottom.
        float defaultY = parentHeight - targetHeight - navigationHeight;
        move(defaultX, defaultY);
    }

    private void move(float targetX, float targetY) {
        // A zero-duration animation places the view at the target x and y right away, using the
        // same coordinates that getX and getY read in onScroll.
        animate().x(targetX).y(targetY).setDuration(0).start();
        // Raises the bar above its siblings so that it stays visible after moving.
        bringToFront();
    }
}
