/*
 * Lets the user pan and pinch-zoom a picture behind a fixed clip frame, then crops the framed area
 * and saves it as a JPEG in the app cache directory, returning that file's Uri as the activity
 * result. initParamsFromIntent supplies the source Uri and the output size, and initView wires the
 * touch handling. It then waits for the first layout so initSrcImageView can fit and centre the
 * bitmap using measured sizes. Touch events and initSrcImageView share the same matrix. The
 * confirm button runs generateUri, which crops from what the image view currently draws, so the
 * saved region matches the screen.
 */
package com.huawei.hwmmediapicker.media.clipimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.logger.MPLog;
import com.huawei.hwmmediapicker.media.util.BitmapUtil;
import com.huawei.hwmmediapicker.media.util.MediaUtil;
import com.huawei.hwmmediapicker.mediapicker.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ClipImageActivity extends BaseActivity {
    private static final String TAG = "ClipImageActivity";

    /**
     * Gesture state: NONE ignores moves, DRAG translates the image and ZOOM scales it about the
     * finger midpoint.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private ImageView mSrcImageView;
    private ImageClipView mClipView;
    private Uri srcPicUri;
    /**
     * Live image transform, applied to the view after every touch event; savedMatrix holds its
     * value at gesture start so each move is recomputed from that snapshot instead of compounding.
     */
    private Matrix matrix = new Matrix();

    private Matrix savedMatrix = new Matrix();
    private int mode = NONE;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDistance = 1f;
    /**
     * Passed as both the width and the height to BitmapUtil.zoomBitmap when saving; stays 0 if the
     * bundle lacks the key.
     */
    private int distSize;

    @Override
    public void initParamsFromIntent(Bundle bundle) {
        if (bundle != null) {
            distSize = bundle.getInt("distSize");
            srcPicUri = (Uri)bundle.get("uri");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.mediapicker_comui_activity_cropimage;
    }

    @Override
    public void initView() {
        mSrcImageView = findViewById(R.id.iv_pic);
        mClipView = findViewById(R.id.clip_view);

        // Returning true consumes every event, so the listener keeps receiving the rest of the
        // gesture.
        mSrcImageView.setOnTouchListener((view, event) -> {
            ImageView imageView = (ImageView)view;
            // Handle multi-touch event.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    savedMatrix.set(matrix);
                    start.set(event.getX(), event.getY());
                    mode = DRAG;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDistance = fingerSpacing(event);
                    // Spacing of 10 pixels or less is ignored. This keeps a tiny oldDistance from
                    // being used as a divisor under ACTION_MOVE and stops touches that nearly
                    // coincide from causing a huge jump in scale.
                    if (oldDistance > 10f) {
                        savedMatrix.set(matrix);
                        fingerMidPoint(mid, event);
                        mode = ZOOM;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting one of two fingers ends the gesture; moves are then ignored until a
                    // fresh ACTION_DOWN starts a drag.
                    mode = NONE;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == ZOOM) {
                        float newDistance = fingerSpacing(event);
                        if (newDistance > 10f) {
                            matrix.set(savedMatrix);
                            // Scale is relative to the spacing at ACTION_POINTER_DOWN, applied to
                            // the saved matrix: fingers starting 100 px apart and now 150 px apart
                            // give 1.5, and returning to 100 px gives 1.0 again.
                            float scale = (newDistance / oldDistance);
                            matrix.postScale(scale, scale, mid.x, mid.y);
                        }
                    }
                    else if (mode == DRAG) {
                        matrix.set(savedMatrix);
                        // The offset is the total movement since ACTION_DOWN, not a per-event
                        // delta, because the matrix is reset to savedMatrix first.
                        matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mode = NONE;
                    view.performClick();
                    break;
            }
            imageView.setImageMatrix(matrix);
            return true;
        });

        // initialize the source image once the clip view has been measured.
        ViewTreeObserver vto = mClipView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener makes initSrcImageView run once; another layout pass would
                // otherwise postScale and postTranslate the same matrix again.
                mClipView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initSrcImageView();
            }
        });
    }

    @Override
    public void setPresenter() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initNavigation() {
        addEmptyNavigationBar();
        setNavigationBackgroundColor(R.color.mediapicker_color_black);
        View leftButton = findViewById(R.id.left_layout);
        View rightButton = findViewById(R.id.right_btn);
        leftButton.setOnClickListener(v -> {
            onBackPressed();
        });

        rightButton.setOnClickListener(view -> {
            // The finally block closes the screen even on IOException, in which case no result is
            // set; a null Uri from generateUri is still returned with RESULT_OK.
            try {
                Uri uri = generateUri();
                Intent intent = new Intent();
                intent.setData(uri);
                setResult(RESULT_OK, intent);
            } catch (IOException e) {
                MPLog.e(TAG, "clip image io error");
            } finally {
                super.onBackPressed();
            }
        });
    }

    private void initSrcImageView() {
        if (srcPicUri == null) {
            return;
        }
        String srcPicturePath = MediaUtil.getRealFilePathFromUri(ClipImageActivity.this, srcPicUri);
        if (TextUtils.isEmpty(srcPicturePath)) {
            return;
        }
        // 1280 and 720 are passed as the requested decode size; a null result leaves the view
        // empty.
        Bitmap bitmap = BitmapUtil.decodeBitmapFromFile(srcPicturePath, 1280, 720);
        if (bitmap == null) {
            return;
        }
        float scale;
        // Example for a landscape bitmap: 1280x720 in a 1080 px wide view with a 900 px tall clip
        // rect gives width scale 0.84375 and minScale 1.25, so 1.25 is used and the image covers
        // the clip height. Portrait bitmaps only fit the width.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            // zoom to the view width, but at least cover the clip area height.
            scale = (float)mSrcImageView.getWidth() / bitmap.getWidth();
            float minScale = (float)mClipView.getClipRect().height() / bitmap.getHeight();
            if (scale < minScale) {
                scale = minScale;
            }
        }
        else {
            // zoom to the view width.
            scale = (float)mSrcImageView.getWidth() / bitmap.getWidth();
        }

        matrix.postScale(scale, scale);

        // move source image to the center.
        int centerX = mSrcImageView.getWidth() / 2;
        int centerY = mSrcImageView.getHeight() / 2;
        int halfScaledWidth = (int)(bitmap.getWidth() * scale / 2);
        int halfScaledHeight = (int)(bitmap.getHeight() * scale / 2);
        // Example: a 1080x1920 view and a scaled image of 1600x900 give a translation of (540-800,
        // 960-450) = (-260, 510).
        matrix.postTranslate(centerX - halfScaledWidth, centerY - halfScaledHeight);

        // MATRIX scale type is required for setImageMatrix to take effect, here and in the touch
        // handler.
        mSrcImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mSrcImageView.setImageMatrix(matrix);
        mSrcImageView.setImageBitmap(bitmap);
    }

    /**
     * Reads pointer indices 0 and 1, so the event must carry at least two pointers, which holds on
     * the paths that call it.
     */
    private float fingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    private void fingerMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Crops from the image view's rendered drawing cache, so the result reflects the current
     * matrix; the clip rect is used directly as pixel coordinates within that cache.
     */
    private Bitmap getZoomedCropBitmap() {
        mSrcImageView.setDrawingCacheEnabled(true);
        mSrcImageView.buildDrawingCache();
        Rect rect = mClipView.getClipRect();
        Bitmap bitmap = null;
        Bitmap croppedBitmap = null;
        try {
            croppedBitmap = Bitmap.createBitmap(mSrcImageView.getDrawingCache(), rect.left, rect.top, rect.width(), rect.height());
            bitmap = BitmapUtil.zoomBitmap(croppedBitmap, distSize, distSize);
        } catch (Exception e) {
            MPLog.e(TAG, "[getZoomedCropBitmap]: " + e.toString());
        }
        if (croppedBitmap != null) {
            // The intermediate crop is recycled once scaling has run, and the drawing cache is
            // released before returning.
            croppedBitmap.recycle();
        }
        mSrcImageView.destroyDrawingCache();
        return bitmap;
    }

    private Uri generateUri() throws IOException {
        Bitmap resultBitmap = getZoomedCropBitmap();
        if (resultBitmap == null) {
            return null;
        }
        Uri resultUri = null;
        // A timestamped name gives each confirm a new file in the app cache directory.
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        resultUri = Uri.fromFile(file);
        if (resultUri != null) {
            // try-with-resources closes the stream; an IOException from opening, writing or
            // closing propagates to the click handler.
            try (OutputStream outputStream = getContentResolver().openOutputStream(resultUri)) {
                if (outputStream != null) {
                    resultBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            }
        }
        return resultUri;
    }
}
