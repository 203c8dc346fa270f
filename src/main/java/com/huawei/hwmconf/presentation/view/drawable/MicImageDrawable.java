/*
 * Draws one of eleven microphone level images, picked by the current level and stretched over the
 * canvas clip bounds. The constructor decodes every image once into a map keyed 0 to 10.
 * setCurrentLevel stores an index and asks for a redraw, and draw looks that index up, painting
 * nothing when the index has no bitmap.
 */
package com.huawei.hwmconf.presentation.view.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.huawei.hwmmobileconfui.R;

import java.util.HashMap;
import java.util.Map;

public class MicImageDrawable extends Drawable {

    private Paint mPaint;

    private int mCurrentLevel;

    /**
     * An array index is a level value, so level n draws element n, and the order of entries
     * decides which image each level shows.
     */
    private int[] drawableIdList = {R.drawable.hwmconf_toolbar_btn_mic_voice_0,
            R.drawable.hwmconf_toolbar_btn_mic_voice_1, R.drawable.hwmconf_toolbar_btn_mic_voice_2,
            R.drawable.hwmconf_toolbar_btn_mic_voice_3, R.drawable.hwmconf_toolbar_btn_mic_voice_4,
            R.drawable.hwmconf_toolbar_btn_mic_voice_5, R.drawable.hwmconf_toolbar_btn_mic_voice_6,
            R.drawable.hwmconf_toolbar_btn_mic_voice_7, R.drawable.hwmconf_toolbar_btn_mic_voice_8,
            R.drawable.hwmconf_toolbar_btn_mic_voice_9, R.drawable.hwmconf_toolbar_btn_mic_voice_10};

    /**
     * Filled once in the constructor with keys 0 to 10 and only read afterwards by draw.
     */
    private Map<Integer, Bitmap> srcBitmaps = new HashMap<>();

    /**
     * constructor of MicImageDrawable, decodes the bitmap of every mic level
     * @param context context
     * @param level level (not used)
     */
    public MicImageDrawable(Context context, int level) {
        for (int i = 0; i < drawableIdList.length; i++) {
            srcBitmaps.put(i, BitmapFactory.decodeResource(context.getResources(), drawableIdList[i]));
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    /**
     * Any int is accepted. A value outside 0 to 10 finds no bitmap, so draw paints nothing until a
     * valid level is set.
     */
    public void setCurrentLevel(int level) {
        mCurrentLevel = level;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = srcBitmaps.get(mCurrentLevel);
        if (bitmap == null) {
            return;
        }

        // A null source rectangle takes the whole bitmap and scales it to the clip bounds, so an
        // image of any size fills the clip area.
        canvas.drawBitmap(bitmap, null, canvas.getClipBounds(), mPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
