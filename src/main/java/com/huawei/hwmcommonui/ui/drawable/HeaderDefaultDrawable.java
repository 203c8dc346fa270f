/*
 * Paints a default avatar header. A single-character vector glyph is enlarged and shifted so it
 * runs past the right and top edges, and a semi-transparent diagonal gradient tints it. A flat
 * background goes behind it, and a horizontal fade from the background color covers the glyph's
 * left side. The char and String constructors take the glyph from drawableIdMap and the theme from
 * the char's code modulo 4. The Drawable constructor takes a ready drawable and keeps the YELLOW
 * theme. All geometry in draw comes from the canvas width and height, not from getBounds, and both
 * gradients are created on the first draw and reused after that.
 */
package com.huawei.hwmcommonui.ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.mapp.hccommonui.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 默认头像画图（渐变+文字）
 */

public class HeaderDefaultDrawable extends Drawable {

    /**
     * Drawn by draw with bounds computed from the canvas; it comes from a resource or from the
     * caller.
     */
    private Drawable srcDrawable;

    /**
     * Holds digits, lowercase letters, * and #, 38 keys in all; it stays empty when the Drawable
     * constructor is used.
     */
    private Map<String, Integer> drawableIdMap = new HashMap<>();

    private Paint mSvgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mCharGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Created lazily in draw from the canvas width of the first call.
     */
    private LinearGradient mCharLinearGradient = null;
    private Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Also created on the first draw and never rebuilt.
     */
    private LinearGradient mLinearGradient = null;

    /**
     * The Drawable constructor never reassigns this, so its draws use YELLOW colors.
     */
    HeaderColorTheme headerColorTheme = HeaderColorTheme.YELLOW;

    /**
     * maincolor and lightColor are the two ends of the glyph's tint gradient; bgColor fills the
     * background and starts the left-side fade.
     */
    private enum HeaderColorTheme {
        YELLOW(Color.parseColor("#dd753b"), Color.parseColor("#fde2ac"),
                Color.parseColor("#fef6e5")),
        BLUE(Color.parseColor("#4868d8"), Color.parseColor("#c3e9fd"),
                Color.parseColor("#e3f3fb")),
        PURPLE(Color.parseColor("#6837cf"), Color.parseColor("#dadcff"),
                Color.parseColor("#e4e6fb")),
        GREEN(Color.parseColor("#40b353"), Color.parseColor("#d1fed9"),
                Color.parseColor("#ebfced"));

        int maincolor;
        int lightColor;
        int bgColor;

        HeaderColorTheme(int maincolor, int lightColor, int bgColor) {
            this.maincolor = maincolor;
            this.lightColor = lightColor;
            this.bgColor = bgColor;
        }

        /**
         * Indexes values() with the char code modulo 4: 'a' (97) gives 1, BLUE, and '#' (35) gives
         * 3, GREEN.
         */
        public static HeaderColorTheme build(char word) {
            return HeaderColorTheme.values()[word % 4];
        }
    };

    /**
     * constructor for default header
     *
     * @param context constructor param
     * @param word default header char
     */
    public HeaderDefaultDrawable(Context context, char word) {
        // This constructor does not lowercase. 'A' therefore finds no key and gets the _ot glyph,
        // but its theme (65 % 4 = 1, BLUE) matches that of 'a'.
        initMap();
        srcDrawable = buildSvgSourceDrawable(context, word);
        headerColorTheme = HeaderColorTheme.build(word);
    }

    /**
     * constructor for default header
     *
     * @param context constructor param
     * @param name default header name, its first char is drawn
     */
    public HeaderDefaultDrawable(Context context, String name) {
        // '#' is used for a null or empty name, giving the hashtag glyph and the GREEN theme.
        char word = '#';
        if (!TextUtils.isEmpty(name)) {
            // Only lowercasing is applied here, with no pinyin step. A Chinese first character has
            // no key, so it gets the _ot glyph, with a theme taken from its char code.
            word = name.toLowerCase(Locale.US).charAt(0);
        }
        initMap();
        srcDrawable = buildSvgSourceDrawable(context, word);
        srcDrawable = buildSvgSourceDrawable(context, word);
        headerColorTheme = HeaderColorTheme.build(word);
    }

    /**
     * 构造函数
     * @param srcDrawable 要绘制的图(可以是图片，也可以是drawable)
     */
    public HeaderDefaultDrawable(Drawable srcDrawable) {
        // No map entries or theme are set, so the gradients and background in draw use the YELLOW
        // colors.
        this.srcDrawable = srcDrawable;
    }

    private void initMap() {
        drawableIdMap.put("0", R.drawable.hwmconf_commonui_svg_col_picking_default_0);
        drawableIdMap.put("1", R.drawable.hwmconf_commonui_svg_col_picking_default_1);
        drawableIdMap.put("2", R.drawable.hwmconf_commonui_svg_col_picking_default_2);
        drawableIdMap.put("3", R.drawable.hwmconf_commonui_svg_col_picking_default_3);
        drawableIdMap.put("4", R.drawable.hwmconf_commonui_svg_col_picking_default_4);
        drawableIdMap.put("5", R.drawable.hwmconf_commonui_svg_col_picking_default_5);
        drawableIdMap.put("6", R.drawable.hwmconf_commonui_svg_col_picking_default_6);
        drawableIdMap.put("7", R.drawable.hwmconf_commonui_svg_col_picking_default_7);
        drawableIdMap.put("8", R.drawable.hwmconf_commonui_svg_col_picking_default_8);
        drawableIdMap.put("9", R.drawable.hwmconf_commonui_svg_col_picking_default_9);
        drawableIdMap.put("a", R.drawable.hwmconf_commonui_svg_col_picking_default_a);
        drawableIdMap.put("b", R.drawable.hwmconf_commonui_svg_col_picking_default_b);
        drawableIdMap.put("c", R.drawable.hwmconf_commonui_svg_col_picking_default_c);
        drawableIdMap.put("d", R.drawable.hwmconf_commonui_svg_col_picking_default_d);
        drawableIdMap.put("e", R.drawable.hwmconf_commonui_svg_col_picking_default_e);
        drawableIdMap.put("f", R.drawable.hwmconf_commonui_svg_col_picking_default_f);
        drawableIdMap.put("g", R.drawable.hwmconf_commonui_svg_col_picking_default_g);
        drawableIdMap.put("h", R.drawable.hwmconf_commonui_svg_col_picking_default_h);
        drawableIdMap.put("i", R.drawable.hwmconf_commonui_svg_col_picking_default_i);
        drawableIdMap.put("j", R.drawable.hwmconf_commonui_svg_col_picking_default_j);
        drawableIdMap.put("k", R.drawable.hwmconf_commonui_svg_col_picking_default_k);
        drawableIdMap.put("l", R.drawable.hwmconf_commonui_svg_col_picking_default_l);
        drawableIdMap.put("m", R.drawable.hwmconf_commonui_svg_col_picking_default_m);
        drawableIdMap.put("n", R.drawable.hwmconf_commonui_svg_col_picking_default_n);
        drawableIdMap.put("o", R.drawable.hwmconf_commonui_svg_col_picking_default_o);
        drawableIdMap.put("p", R.drawable.hwmconf_commonui_svg_col_picking_default_p);
        drawableIdMap.put("q", R.drawable.hwmconf_commonui_svg_col_picking_default_q);
        drawableIdMap.put("r", R.drawable.hwmconf_commonui_svg_col_picking_default_r);
        drawableIdMap.put("s", R.drawable.hwmconf_commonui_svg_col_picking_default_s);
        drawableIdMap.put("t", R.drawable.hwmconf_commonui_svg_col_picking_default_t);
        drawableIdMap.put("u", R.drawable.hwmconf_commonui_svg_col_picking_default_u);
        drawableIdMap.put("v", R.drawable.hwmconf_commonui_svg_col_picking_default_v);
        drawableIdMap.put("w", R.drawable.hwmconf_commonui_svg_col_picking_default_w);
        drawableIdMap.put("x", R.drawable.hwmconf_commonui_svg_col_picking_default_x);
        drawableIdMap.put("y", R.drawable.hwmconf_commonui_svg_col_picking_default_y);
        drawableIdMap.put("z", R.drawable.hwmconf_commonui_svg_col_picking_default_z);
        drawableIdMap.put("*", R.drawable.hwmconf_commonui_svg_col_picking_default_star_key);
        drawableIdMap.put("#", R.drawable.hwmconf_commonui_svg_col_picking_default_hashtag);
    }

    /**
     * A char without a key, for example '!', gets the _ot resource.
     */
    private Drawable buildSvgSourceDrawable(Context context, char word) {
        int resId = R.drawable.hwmconf_commonui_svg_col_picking_default_ot;
        if (drawableIdMap.containsKey(word + "")) {
            resId = drawableIdMap.get(word + "");
        }
        return VectorDrawableCompat.create(context.getResources(), resId, null);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public void draw(Canvas canvas) {
        mSvgPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.XOR));
        canvas.drawPaint(mSvgPaint);

        // For a width of 140 the bounds are (70,-20,186,120). The glyph starts at mid-width and is
        // clipped by the right and top edges.
        srcDrawable.setBounds((int) (canvas.getWidth() / 2f), -(int) (canvas.getWidth() / 7f),
                (int) (canvas.getWidth() / 3f * 4), (int) (canvas.getWidth() / 7f * 6));
        srcDrawable.draw(canvas);
        // The gradient runs from maincolor at the lower right (4w/3, 6w/7) to lightColor toward
        // the upper left (w/2, w/7). CLAMP repeats the end colors beyond that range. Because it is
        // cached, a later change of canvas width keeps the first geometry.
        if (mCharLinearGradient == null) {
            mCharLinearGradient = new LinearGradient((int) (canvas.getWidth() / 3f * 4),
                    (int) (canvas.getWidth() / 7f * 6), (int) (canvas.getWidth() / 2f),
                    (int) (canvas.getWidth() / 7f),
                    new int[] {headerColorTheme.maincolor, headerColorTheme.lightColor}, null,
                    Shader.TileMode.CLAMP);
            mCharGradientPaint.setShader(mCharLinearGradient);
        }
        // Alpha 100 of 255 lets the gradient tint only partly cover the glyph. SRC_ATOP paints
        // only where pixels already exist, so the tint lands on the glyph and not on the
        // transparent canvas. A stroke as wide as the canvas, drawn along the diagonal, spans the
        // glyph's box.
        mCharGradientPaint.setAlpha(100);
        mCharGradientPaint.setStrokeWidth(canvas.getWidth());
        mCharGradientPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC_ATOP));
        canvas.drawLine((int) (canvas.getWidth() / 3f * 4),
                (int) (canvas.getWidth() / 7f * 6), (int) (canvas.getWidth() / 2f),
                -(int) (canvas.getWidth() / 7f), mCharGradientPaint);
        // DST_OVER places bgColor behind what is already drawn, so the glyph stays on top. A
        // horizontal line at mid-height with a stroke equal to the canvas height covers the whole
        // canvas.
        mBgPaint.setColor(headerColorTheme.bgColor);
        mBgPaint.setStrokeWidth(canvas.getHeight());
        mBgPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.DST_OVER));
        canvas.drawLine(0, (int)(canvas.getHeight() / 2f),
                canvas.getWidth(), (int)(canvas.getHeight() / 2f), mBgPaint);
        // The fade goes from bgColor at x = w/2 to fully transparent (color 0) at x = w.
        if (mLinearGradient == null) {
            mLinearGradient = new LinearGradient((int) (canvas.getWidth() / 2f), 0,
                    canvas.getWidth(), 0, new int[] {headerColorTheme.bgColor, 0}, null,
                    Shader.TileMode.CLAMP);
            mGradientPaint.setShader(mLinearGradient);
        }
        // SRC_OVER lays the fade over the glyph from x = w/2 to w, across the full height. Since
        // the glyph begins at w/2, its left edge sits under solid bgColor and shows more toward
        // the right. For a width of 140, the fade is opaque at x 70 and clear at 140.
        mGradientPaint.setAlpha(255);
        mGradientPaint.setStrokeWidth(canvas.getHeight());
        mGradientPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC_OVER));
        canvas.drawLine((int) (canvas.getWidth() / 2f), canvas.getHeight() / 2,
                canvas.getWidth(), canvas.getHeight() / 2, mGradientPaint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
