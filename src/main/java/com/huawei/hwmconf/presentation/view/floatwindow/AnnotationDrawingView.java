/*
 * Embeds the SDK's data-conference share view in this layout and passes annotation toolbar actions
 * on to the SDK's annotation calls. Construction inflates the layout, embeds the share view,
 * selects the pen and sends the starting pen color, so a new view begins in pen mode.
 * handleAnnotSwitch sends each integer action type to one handler. The exit action removes the
 * annotation toolbar, stops annotation and recreates the screen-share float window. penColor
 * remembers the last color sent, so picking the same color again is not resent.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.hwmconf.presentation.model.AnnotTypeModel;
import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationToolType;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;

public class AnnotationDrawingView extends LinearLayout implements FloatWindowInterface {

    private static final String TAG = "AnnotationDrawingView";

    private FrameLayout drawingLayout;

    /**
     * Last color int sent to the SDK. handleSwitchColor compares against it to decide whether to
     * send again.
     */
    private int penColor = -213169153;

    /**
     * constructor of AnnotationDrawingView.java
     * @param context context
     */
    public AnnotationDrawingView(Context context) {
        super(context);
        HCLog.i(TAG, " enter AnnotationDrawingView ");

        // Inflating with this view as the root makes the layout its children, so findViewById can
        // reach drawingLayout next.
        LayoutInflater.from(context).inflate(R.layout.hwmconf_annot_drawing_layout, this);

        drawingLayout = findViewById(R.id.annot_drawing_view);

        initAnnotDrawingView();
        penColor = -213169153;
        AnnotTypeModel annotTypeModel = new AnnotTypeModel();
        annotTypeModel.setType(1);
        // Type 1 goes through handleSwitchPen and selects the pen tool before the color is sent.
        handleAnnotSwitch(annotTypeModel);
        SDK.getDataConfApi().setAnnotationToolColor(penColor);
    }

    @Override
    public void addListener() {

    }

    @Override
    public void removeListener() {

    }

    /**
     * 初始化显示数据共享
     */
    public void initAnnotDrawingView() {
        HCLog.i(TAG, " start initAnnotDrawingView");

        // Clearing first means repeated calls leave a single share view here and do not stack
        // copies.
        drawingLayout.removeAllViews();

        drawingLayout.addView(SDK.getDataConfApi().getShareView().getView());
        SDK.getDataConfApi().getShareView().setVisibility(View.VISIBLE);
    }

    @Override
    public void clearData() {
        // A failure while detaching is only logged, so the caller's teardown keeps going.
        try {
            if (drawingLayout != null) {
                drawingLayout.removeAllViews();
            }
        } catch (Exception e) {
            HCLog.e(TAG, " clearData error ");
        }
    }

    /**
     * 处理白板工具切换
     * @param annotTypeModel 白板切换实体类
     */
    public void handleAnnotSwitch(AnnotTypeModel annotTypeModel) {
        HCLog.i(TAG, " annot action type: " + annotTypeModel.getType() + " (0: exit 1: pen 2: color 3: erase 4: empty) value: " + annotTypeModel.getValue());

        int type = annotTypeModel.getType();
        // Type 0 exits, 1 selects the pen, 2 sets the color from getValue, 3 selects the eraser
        // and 4 clears all marks. Any other value is logged and ignored.
        switch (type) {
            case 0:
                handleSwitchExit();
                break;
            case 1:
                handleSwitchPen();
                break;
            case 2:
                handleSwitchColor(annotTypeModel.getValue());
                break;
            case 3:
                handleSwitchErase();
                break;
            case 4:
                handleSwitchEmpty();
                break;
            default:
                HCLog.w(TAG, "unsupport annot type ");
                break;
        }
    }

    private void handleSwitchPen() {
        HCLog.i(TAG, " enter handleSwitchPen ");
        SDK.getDataConfApi().setAnnotationToolType(AnnotationToolType.ANNO_TOOL_TYPE_PEN);
    }

    private void handleSwitchExit() {
        HCLog.i(TAG, " enter handleSwitchExit ");
        // The toolbar goes first, then annotation stops, and last the screen-share float window is
        // created again so the share controls return.
        FloatWindowsManager.getInstance().removeAnnotToolbarManager();
        HCLog.i(TAG, " handleSwitchExit sdkError: " + SDK.getDataConfApi().stopAnnotation());

        FloatWindowsManager.getInstance().createScreenShareFloatWindow(Utils.getResContext());
    }

    private void handleSwitchErase() {
        HCLog.i(TAG, " enter handleSwitchErase ");
        HCLog.i(TAG, " handleSwitchErase sdkError: " + SDK.getDataConfApi().setAnnotationToolType(AnnotationToolType.ANNO_TOOL_TYPE_ERASER));
    }

    private void handleSwitchEmpty() {
        HCLog.i(TAG, " enter handleSwitchEmpty ");
        HCLog.i(TAG, " handleSwitchEmpty sdkError: " + SDK.getDataConfApi().clearAnnotation());
    }

    private void handleSwitchColor(int color) {
        HCLog.i(TAG, " enter handleSwitchColor color: " + color + " penColor: " + penColor);

        // The pen is selected on every color pick, even when the color is unchanged, so picking a
        // color while erasing goes back to drawing.
        HCLog.i(TAG, " handleSwitchColor setAnnotationToolType sdkError: " + SDK.getDataConfApi().setAnnotationToolType(AnnotationToolType.ANNO_TOOL_TYPE_PEN));
        // Picking the current color again only reselects the pen. A different color updates
        // penColor and is sent to the SDK.
        if (penColor != color) {
            penColor = color;
            HCLog.i(TAG, " handleSwitchColor setAnnotationToolColor sdkError: " + SDK.getDataConfApi().setAnnotationToolColor(penColor));
        }
    }
}
