/*
 * Builds a default avatar drawable from a name and an id: the name's first letter selects a vector
 * glyph resource, and the id selects one of four color themes. The constructor fills drawableIdMap
 * with initMap before buildSvgSourceDrawable reads it. It then tints the chosen glyph with the
 * theme's main color and keeps it in srcDrawable. draw stretches that one glyph over the drawable,
 * and getHeaderColor returns the theme's light color, which the drawable itself never paints.
 */
package com.huawei.hwmcommonui.ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.mapp.hccommonui.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 默认头像画图（圆形+字母）
 */

public class CircleHeaderDefaultDrawable extends Drawable {

    /**
     * Maps a one-character string to a vector resource id; initMap fills it with digits, lowercase
     * letters and the symbols * # - @ &, 41 keys in all.
     */
    private Map<String, Integer> drawableIdMap = new HashMap<>();

    /**
     * Glyph drawn by draw; set only in the constructor, already tinted.
     */
    private Drawable srcDrawable;

    /**
     * The YELLOW start value is always replaced by the constructor through HeaderColorTheme.build.
     */
    HeaderColorTheme headerColorTheme = HeaderColorTheme.YELLOW;

    /**
     * Each theme pairs a main color, used to tint the glyph, with a light color that only
     * getHeaderColor returns.
     */
    private enum HeaderColorTheme {
        YELLOW(Color.parseColor("#DD7538"), Color.parseColor("#FDCD8A")),
        BLUE(Color.parseColor("#578EEB"), Color.parseColor("#5ACDFE")),
        PURPLE(Color.parseColor("#6837CF"), Color.parseColor("#C0CDFF")),
        GREEN(Color.parseColor("#328550"), Color.parseColor("#9DF0B8"));
        int maincolor;
        int lightcolor;

        HeaderColorTheme(int maincolor, int lightcolor) {
            this.maincolor = maincolor;
            this.lightcolor = lightcolor;
        }

        /**
         * Uses the remainder of StringUtil.getUnicode(id) modulo 4 as an index into values() in
         * declaration order; for example a result of 6 gives index 2, which is PURPLE.
         */
        public static HeaderColorTheme build(String id) {
            int index = StringUtil.getUnicode(id);
            return HeaderColorTheme.values()[index % 4];
        }
    }

    public CircleHeaderDefaultDrawable(Context context, String name, String id) {
        // '#' is the fallback for a null or empty name and selects the hashtag glyph.
        char word = '#';
        if (!TextUtils.isEmpty(name)) {
            word = Pinyin.toPinyin(name, "")
                    .toLowerCase(Locale.US)
                    .charAt(0);
        }
        // Must run before buildSvgSourceDrawable, whose lookup reads the map filled here.
        initMap();
        // The color comes from id, not name, so two names with the same initial can get different
        // themes.
        headerColorTheme = HeaderColorTheme.build(id);
        // SVG绘制
        srcDrawable = buildSvgSourceDrawable(context, word);
        // Tinting replaces srcDrawable with the wrapped, mutated drawable, which is the one draw
        // uses.
        srcDrawable = tintDrawable(srcDrawable, headerColorTheme.maincolor);
    }

    private void initMap() {
        drawableIdMap.put("0", R.drawable.hwmconf_commonui_svg_col_small_default_0);
        drawableIdMap.put("1", R.drawable.hwmconf_commonui_svg_col_small_default_1);
        drawableIdMap.put("2", R.drawable.hwmconf_commonui_svg_col_small_default_2);
        drawableIdMap.put("3", R.drawable.hwmconf_commonui_svg_col_small_default_3);
        drawableIdMap.put("4", R.drawable.hwmconf_commonui_svg_col_small_default_4);
        drawableIdMap.put("5", R.drawable.hwmconf_commonui_svg_col_small_default_5);
        drawableIdMap.put("6", R.drawable.hwmconf_commonui_svg_col_small_default_6);
        drawableIdMap.put("7", R.drawable.hwmconf_commonui_svg_col_small_default_7);
        drawableIdMap.put("8", R.drawable.hwmconf_commonui_svg_col_small_default_8);
        drawableIdMap.put("9", R.drawable.hwmconf_commonui_svg_col_small_default_9);
        drawableIdMap.put("a", R.drawable.hwmconf_commonui_svg_col_small_default_a);
        drawableIdMap.put("b", R.drawable.hwmconf_commonui_svg_col_small_default_b);
        drawableIdMap.put("c", R.drawable.hwmconf_commonui_svg_col_small_default_c);
        drawableIdMap.put("d", R.drawable.hwmconf_commonui_svg_col_small_default_d);
        drawableIdMap.put("e", R.drawable.hwmconf_commonui_svg_col_small_default_e);
        drawableIdMap.put("f", R.drawable.hwmconf_commonui_svg_col_small_default_f);
        drawableIdMap.put("g", R.drawable.hwmconf_commonui_svg_col_small_default_g);
        drawableIdMap.put("h", R.drawable.hwmconf_commonui_svg_col_small_default_h);
        drawableIdMap.put("i", R.drawable.hwmconf_commonui_svg_col_small_default_i);
        drawableIdMap.put("j", R.drawable.hwmconf_commonui_svg_col_small_default_j);
        drawableIdMap.put("k", R.drawable.hwmconf_commonui_svg_col_small_default_k);
        drawableIdMap.put("l", R.drawable.hwmconf_commonui_svg_col_small_default_l);
        drawableIdMap.put("m", R.drawable.hwmconf_commonui_svg_col_small_default_m);
        drawableIdMap.put("n", R.drawable.hwmconf_commonui_svg_col_small_default_n);
        drawableIdMap.put("o", R.drawable.hwmconf_commonui_svg_col_small_default_o);
        drawableIdMap.put("p", R.drawable.hwmconf_commonui_svg_col_small_default_p);
        drawableIdMap.put("q", R.drawable.hwmconf_commonui_svg_col_small_default_q);
        drawableIdMap.put("r", R.drawable.hwmconf_commonui_svg_col_small_default_r);
        drawableIdMap.put("s", R.drawable.hwmconf_commonui_svg_col_small_default_s);
        drawableIdMap.put("t", R.drawable.hwmconf_commonui_svg_col_small_default_t);
        drawableIdMap.put("u", R.drawable.hwmconf_commonui_svg_col_small_default_u);
        drawableIdMap.put("v", R.drawable.hwmconf_commonui_svg_col_small_default_v);
        drawableIdMap.put("w", R.drawable.hwmconf_commonui_svg_col_small_default_w);
        drawableIdMap.put("x", R.drawable.hwmconf_commonui_svg_col_small_default_x);
        drawableIdMap.put("y", R.drawable.hwmconf_commonui_svg_col_small_default_y);
        drawableIdMap.put("z", R.drawable.hwmconf_commonui_svg_col_small_default_z);
        drawableIdMap.put("*", R.drawable.hwmconf_commonui_svg_col_small_default_star_key);
        drawableIdMap.put("#", R.drawable.hwmconf_commonui_svg_col_small_default_hashtag);
        drawableIdMap.put("-", R.drawable.hwmconf_commonui_svg_col_small_default_hardterminal);
        drawableIdMap.put("@", R.drawable.hwmconf_commonui_svg_col_small_default_email);
        drawableIdMap.put("&", R.drawable.hwmconf_commonui_svg_col_small_default_phone);
    }

    /**
     * Looks the char up as a one-character string. Any char without a key, such as '!', falls back
     * to the _ot resource.
     */
    private Drawable buildSvgSourceDrawable(Context context, char word) {
        int resId = R.drawable.hwmconf_commonui_svg_col_small_default_ot;
        if (drawableIdMap.containsKey(word + "")) {
            resId = drawableIdMap.get(word + "");
        }
        // Passing a null theme means the vector is inflated without theme attributes.
        return VectorDrawableCompat.create(context.getResources(), resId, null);
    }

    /**
     * mutate gives the wrapper its own state, so the tint is not shared with other drawables
     * loaded from the same resource.
     */
    private static Drawable tintDrawable(Drawable drawable, @ColorInt int color) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    @Override
    public void draw(Canvas canvas) {
        // Bounds are reset on every draw to start at (0,0) with this drawable's size. With bounds
        // (10,10,110,110), for example, the glyph is drawn at (0,0,100,100).
        srcDrawable.setBounds(0, 0, getBounds().width(), getBounds().height());
        srcDrawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * Returns lightcolor, not the maincolor used for the tint.
     */
    public int getHeaderColor() {
        return headerColorTheme.lightcolor;
    }
}
