/*
 * Maps emotion code strings to images cut from one strip resource, and builds text spans for them.
 * A static initializer decodes the strip without scaling and slices it into one square drawable
 * per entry of EMOTION_STRINGS. A code's position in that array is therefore both its image index
 * and its index into the parallel Chinese list. Lookups by code go through getIndex, which yields
 * -1 for unknown codes, and every index-based getter turns an out-of-range index into null. charge
 * groups the loaded bitmaps into pages of 20.
 */
package com.huawei.hwmchat.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmchat.view.widget.EmotionImageSpan;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;

public class EmotionDrawable {
    private final static String EMOTION_CN_STR = "\u2060[大笑]|\u2060[微笑]|\u2060[亲亲]|\u2060[抱抱]|\u2060[好羡慕呀]|" +
            "\u2060[呲牙]|\u2060[好害羞]|\u2060[窃笑]|\u2060[见钱眼开]|\u2060[眨眼]|\u2060[调皮]|\u2060[可爱]|\u2060[热吻]|\u2060[好好爱你呦]|" +
            "\u2060[嘴馋]|\u2060[困惑]|\u2060[好困呀]|\u2060[睡觉去了]|\u2060[叹气]|\u2060[吃惊]|\u2060[小声点]|" +
            "\u2060[吐你一身]|\u2060[闭嘴]|\u2060[打你]|\u2060[我真生气了]|\u2060[怒骂]|\u2060[抓狂]|\u2060[你好讨厌]|" +
            "\u2060[愤怒]|\u2060[生病]|\u2060[伤心死了]|\u2060[悲伤]|\u2060[流汗]|\u2060[非典]|\u2060[？]|" +
            "\u2060[思考]|\u2060[转向]|\u2060[晕倒了]|\u2060[翻白眼]|\u2060[再见了]|\u2060[警察]|\u2060[整蛊]|" +
            "\u2060[书呆子]|\u2060[小丑]|\u2060[抠鼻]|\u2060[衰]|\u2060[鼓掌]|\u2060[努力]|" +
            "\u2060[男孩]|\u2060[女孩]|\u2060[真棒]|\u2060[不怎么样]|" +
            "\u2060[猪头]|\u2060[猫猫]|\u2060[狗狗]|\u2060[小精灵]|\u2060[骷髅]|\u2060[玫瑰凋谢了]|\u2060[玫瑰开放了]|" +
            "\u2060[我心碎了]|\u2060[我心永恒]|\u2060[活力四射]|\u2060[小星星]|\u2060[太阳]|\u2060[月亮]|" +
            "\u2060[下雨了]|\u2060[雨伞]|\u2060[吃饭]|\u2060[生日快乐]|\u2060[送你礼物]|" +
            "\u2060[吃个西瓜]|\u2060[干杯]|\u2060[来杯咖啡]|\u2060[吃个苹果]|\u2060[时钟]|\u2060[电话]|" +
            "\u2060[电视]|\u2060[电影]|\u2060[邮件]|\u2060[音乐]|\u2060[踢球去]|\u2060[灯泡]|\u2060[OK]|" +
            "\u2060[握手]|\u2060[胜利]|\u2060[奖杯]|\u2060[奖金]|\u2060[礼炮]|\u2060[笑脸]|\u2060[生病]|\u2060[破涕为笑]|" +
            "\u2060[吐舌]|\u2060[脸红]|\u2060[恐惧]|\u2060[失望]|\u2060[无语]|\u2060[嘿哈]|\u2060[捂脸]|\u2060[奸笑]|" +
            "\u2060[机智]|\u2060[皱眉]|\u2060[耶]|\u2060[鬼魂]|\u2060[合十]|\u2060[强壮]|\u2060[庆祝]|\u2060[礼物]|" +
            "\u2060[抱拳]|";

    private final static String EMOTION_STR = "\u2060/:D|\u2060/:)|\u2060/:*|\u2060/:8|\u2060/D~|\u2060/CY|\u2060/:$|" +
            "\u2060/;I|\u2060/$D|\u2060/;)|\u2060/;P|\u2060/;>|\u2060/KI|\u2060/LO|\u2060/ZC|\u2060/:S|" +
            "\u2060/-O|\u2060/:Z|\u2060/-(|\u2060/:0|\u2060/:!|\u2060/OT|\u2060/:X|\u2060/DR|" +
            "\u2060/:<|\u2060/NM|\u2060/ZK|\u2060/TY|\u2060/FN|\u2060/0(|\u2060/SX|\u2060/:(|" +
            "\u2060/LH|\u2060/FD|\u2060/:?|\u2060/SK|\u2060/%S|\u2060/YD|\u2060/:\\|" +
            "\u2060/88|\u2060/JC|\u2060/ZG|\u2060/ZD|\u2060/:{|\u2060/KB|" +
            "\u2060/SA|\u2060/GZ|\u2060/NL|\u2060/BO|\u2060/GI|\u2060/ZB|\u2060/BH|" +
            "\u2060/PI|\u2060/MA|\u2060/GO|\u2060/@@|\u2060/%@|\u2060/DX|\u2060/KF|" +
            "\u2060/XS|\u2060/YH|\u2060/HL|\u2060/**|\u2060/SU|\u2060/MO|\u2060/XY|\u2060/YS|" +
            "\u2060/FF|\u2060/KL|\u2060/LW|\u2060/XG|\u2060/GB|\u2060/CF|\u2060/PG|" +
            "\u2060/SZ|\u2060/DH|\u2060/DS|\u2060/DY|\u2060/MI|\u2060/YY|" +
            "\u2060/TQ|\u2060/DP|\u2060/OK|\u2060/WS|\u2060/SL|\u2060/JB|\u2060/JJ|\u2060/LP|" +
            "\u2060/XL|\u2060/BS|\u2060/PT|\u2060/TS|\u2060/LI|\u2060/KJ|\u2060/SW|\u2060/WY|" +
            "\u2060/HH|\u2060/WL|\u2060/JX|\u2060/JZ|\u2060/ZM|\u2060/YE|\u2060/GH|" +
            "\u2060/HS|\u2060/QZ|\u2060/QU|\u2060/LU|\u2060/BQ|";

    private static final String[] EMOTION_STRINGS = EMOTION_STR.split("\\|");
    private static final String[] EMOTION_CN_STRINGS = EMOTION_CN_STR.split("\\|");
    /**
     * Sized from EMOTION_STRINGS, so indices line up with the codes; every slot stays null if the
     * resource fails to decode.
     */
    private static BitmapDrawable[] drawables = null;

    static {
        BitmapFactory.Options option = new BitmapFactory.Options();
        // With scaling disabled, the bitmap keeps its stored pixel size, so each tile is exactly
        // as wide as the strip is high.
        option.inDensity = 0;
        option.inTargetDensity = 0;
        option.inScaled = false;
        drawables = new BitmapDrawable[EMOTION_STRINGS.length];
        Bitmap bitmap = BitmapFactory.decodeResource(Utils.getApp().getResources(), R.mipmap.hwmconf_im_emotions,
                                                     option);

        // The resource is a horizontal strip of square emotion images, one per emotion
        if (bitmap != null) {
            int height = bitmap.getHeight();
            for (int i = 0; i < drawables.length; i++) {
                // Tile i starts at x = i * height; with a 48-pixel-high strip, tile 3 covers x 144
                // to 191. The strip must be at least length * height wide, or createBitmap throws.
                Bitmap subBitmap = Bitmap.createBitmap(bitmap, i * height, 0, height, height);
                drawables[i] = new BitmapDrawable(null, subBitmap);
            }
        }
    }

    /**
     * 获取所有表情
     *
     * @return 表情字符数组
     */
    public static String[] getAllEmotion() {
        // Returns a copy so callers cannot reorder or overwrite the shared codes that getIndex
        // depends on.
        return EMOTION_STRINGS.clone();
    }

    /**
     * 获取表情总个数
     *
     * @return 表情个数
     */
    public static int getCount() {
        // Counts slots, including null ones left when decoding failed, so it can exceed what
        // charge actually pages.
        return drawables.length;
    }

    /**
     * 通过表情序号获取表情图片
     *
     * @param index 序号
     * @return 表情Drawable
     */
    private static BitmapDrawable getEmotionDrawable(int index) {
        if (index < 0 || index >= drawables.length) {
            return null;
        }
        return drawables[index];
    }

    public static Bitmap getEmotionBitmap(int index) {
        if (index < 0 || index >= drawables.length) {
            return null;
        }
        BitmapDrawable drawable = drawables[index];
        if (drawable == null) {
            return null;
        }
        return drawables[index].getBitmap();
    }

    public static Bitmap getEmotionBitmapFromTagName(String tagName) {
        int index = getIndex(tagName);
        return getEmotionBitmap(index);
    }

    private static int getIndex(String emotion) {
        int count = EMOTION_STRINGS.length;
        int index = -1;
        for (int i = 0; i < count; i++) {
            if (emotion.equals(EMOTION_STRINGS[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static String getEmotionStr(int index) {
        if (index < 0 || index >= EMOTION_STRINGS.length) {
            return null;
        }
        return EMOTION_STRINGS[index];
    }

    public static String getEmotionCnStr(int index) {
        if (index < 0 || index >= EMOTION_CN_STRINGS.length) {
            return null;
        }
        return EMOTION_CN_STRINGS[index];
    }

    public static EmotionImageSpan getEmotionSpan(String emotion) {
        int index = getIndex(emotion);
        return getEmotionSpan(index);
    }

    public static String getEmotionCnSpan(String emotion) {
        int index = getIndex(emotion);
        return getEmotionCnStr(index);
    }

    private static EmotionImageSpan getEmotionSpan(int index) {
        Drawable drawable = getEmotionDrawable(index);
        if (drawable == null) {
            return null;
        }

        // The drawable is shared by every span for this index, so the 20dp bounds are set only
        // once. EmotionImageSpan.draw later resets them to the font size anyway.
        int size = DensityUtil.dp2px(20.0F);
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, size, size);
        }
        return new EmotionImageSpan(drawable);
    }

    public static SpannableString getEmotionSpannableString(int index) {
        String sub = getEmotionStr(index);
        EmotionImageSpan span = getEmotionSpan(index);

        // Null unless both the code text and its image exist; a failed resource decode therefore
        // yields null for every index.
        if ((sub != null) && (!TextUtils.isEmpty(sub)) && (span != null)) {
            SpannableString spannableString = new SpannableString(sub);
            // The image replaces the whole code text; exclusive flags keep text typed at either
            // edge outside the span.
            spannableString.setSpan(span, 0, sub.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return null;
    }

    // Splits the emotion bitmaps into pages of 20
    public static void charge(List<List<Bitmap>> dp) {
        List<Bitmap> table = new ArrayList<>();
        // Null slots are skipped rather than counted. With 45 loaded bitmaps, dp receives pages of
        // 20, 20 and 5.
        for (BitmapDrawable drawable : drawables) {
            if (drawable == null) {
                continue;
            }
            table.add(drawable.getBitmap());
            if (20 == table.size()) {
                dp.add(table);
                table = new ArrayList<>();
            }
        }
        // Adds the last partial page; nothing is added when the count is a multiple of 20 or
        // nothing loaded.
        if (!table.isEmpty()) {
            dp.add(table);
        }
    }
}
