/*
 * initColorList must run before the getters return anything. It clears and rebuilds both the
 * ordered list and the map, so repeated calls never duplicate entries. The getters hand out the
 * live collections, not copies.
 */
package com.huawei.hwmconf.presentation.model;

import android.graphics.Color;
import android.util.SparseIntArray;

import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;

// The pen colors of the annotation tool bar: the colors offered, the value handed to the data
// conference for each, and the images of the color and pen buttons.
public class AnnotationHelper {
    private final List<Integer> colorList = new ArrayList<>();
    private final SparseIntArray colorMap = new SparseIntArray();

    public void initColorList() {
        colorList.clear();
        colorMap.clear();
        // The array order becomes the list order: red first, white last.
        int[] colors = {Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.BLACK, Color.WHITE};
        for (int color : colors) {
            // Keys are the full ARGB color; for example, Color.RED, 0xFFFF0000, maps to 0xFF0000.
            colorList.add(color);
            // The data conference takes the color as 0xRRGGBB.
            colorMap.put(color, color & 0xFFFFFF);
        }
    }

    public List<Integer> getColorList() {
        return colorList;
    }

    public SparseIntArray getColorMap() {
        return colorMap;
    }

    public int getAnnoColorImg(int color) {
        return R.drawable.hwmconf_float_color_red;
    }

    public int getAnnoPenImg(int color) {
        return R.drawable.hwmconf_float_anno_pen_red;
    }
}
