/*
 * EditText that shows a voice-input icon on one side while focused and enabled, and opens a speech
 * recognition dialog when that icon is tapped. The icon side comes from a styled attribute read at
 * construction. The focus listener places or removes the drawable, and onTouchEvent uses the same
 * side to hit-test the drawable's area. Recognized text from the dialog is appended to the current
 * content with the cursor moved to the end, and the dialog is created on first use and reused
 * afterwards.
 */
package com.taldedor.intelligentparty3.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.taldedor.intelligentparty3.util.JsonParser;
import com.huawei.hwmdemo.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

public class VoiceEditText extends AppCompatEditText {
    private RecognizerDialog mDialog;
    public static final String CHINESE = "zh_cn";
    public static final String ENGLISH = "en_us";
    private String language;
    private Context context;
    /**
     * Icon side, indexed like setCompoundDrawables: 0 left, 1 top, 2 right, 3 bottom.
     */
    private int orientation;

    public VoiceEditText(Context context) {
        super(context);
        this.context = context;
        initOnFocusChangeListener();
    }

    public VoiceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getAttrs(context, attrs);
        initOnFocusChangeListener();
    }

    public VoiceEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        getAttrs(context, attrs);
        initOnFocusChangeListener();

    }

    private void getAttrs(Context context, AttributeSet attrs) {
        //获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.voiceEditTextAttr);
        // Index 0 of the styleable holds the side, and without the attribute it defaults to 2, the
        // right edge. The one-argument constructor skips this, leaving orientation at 0, the left
        // edge.
        int width = ta.getInt(0, 2);
        orientation = width;
        ta.recycle();
    }

    /**
     * 当输入焦点改变时，显示语音输入图标
     */
    private void initOnFocusChangeListener() {
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The icon appears only while focused and enabled. setCompoundDrawables needs the
                // drawable's bounds already set, hence the bounds taken from its minimum size.
                if (hasFocus && isEnabled()) {
                    //获取语音输入图标
                    Drawable drawable = context.getResources().getDrawable(com.taldedor.intelligentparty3.R.mipmap.icon_voice);
                    //设置语音图标的长宽
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // A value outside 0 to 3 places no icon but still applies the padding.
                    switch (orientation) {
                        case 0:
                            VoiceEditText.this.setCompoundDrawables(drawable, null, null, null);
                            break;
                        case 1:
                            VoiceEditText.this.setCompoundDrawables(null, drawable, null, null);
                            break;
                        case 2:
                            VoiceEditText.this.setCompoundDrawables(null, null, drawable, null);
                            break;
                        case 3:
                            VoiceEditText.this.setCompoundDrawables(null, null, null, drawable);
                            break;
                    }
                    VoiceEditText.this.setCompoundDrawablePadding(6);
                } else {
                    // Clearing all four drawables on blur or when disabled also turns off tap
                    // handling, because onTouchEvent then finds no drawable.
                    VoiceEditText.this.setCompoundDrawables(null, null, null, null);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release of a touch is checked. Side 3 has no hit-test, so such touches go to
        // the EditText as usual.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (orientation) {
                case 0:
                    Drawable dr = getCompoundDrawables()[0];
                    //判断是否点击了图标区域
                    if (dr != null && event.getX() <= (getPaddingLeft() + dr.getBounds().width() + 40))//只对有图标的区域进行识别
                    {
                        showVoiceDialog();
                        //已匹配图标并进行处理，就不再进行处理了
                        return true;
                    }
                    break;
                // For the top icon, any release within the top padding plus the icon height
                // counts, across the full width.
                case 1:
                    Drawable dr1 = getCompoundDrawables()[1];
                    if (dr1 != null && event.getY() <= (getPaddingTop() + dr1.getBounds().height())) {
                        showVoiceDialog();
                        return true;
                    }
                    break;
                // For the right icon with width 500, right padding 20 and icon width 48, releases
                // at x of 372 or more open the dialog. The extra 60 pixels widen the target, as 40
                // do on the left.
                case 2:
                    //获取描画的图标
                    Drawable ds = getCompoundDrawables()[2];
                    if (ds != null) {
                        int width = ds.getBounds().width();
                    }
                    //判断是否点击了图标区域
                    if (ds != null && event.getX() >= (getWidth() - getPaddingRight() - ds.getBounds().width() - 60))//只对有图标的区域进行识别
                    {
                        showVoiceDialog();
                        //已匹配图标并进行处理，就不再进行处理了
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);

    }

    private void showVoiceDialog() {
        // Built once, so the parameters and listener set here persist for every later show.
        if (mDialog == null) {
            //创建语音识别UI
            mDialog = new RecognizerDialog(context, new InitListener() {
                @Override
                public void onInit(int i) {

                }
            });
            // 设置参数
            mDialog.setParameter("asr_sch", "1");
            mDialog.setParameter("nlp_version", "3.0");
            // 设置参数
            mDialog.setParameter("language", language);
            //这里可以设置中文、英文等，由language及CHINESE、ENGLISH 而定
            // 设置监听
            mDialog.setListener(new RecognizerDialogListener() {
                @Override
                public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                    TextUtils.isEmpty(recognizerResult.getResultString());
                    // 语音识别回调
                    String result = JsonParser.parseResult(recognizerResult.getResultString());
                    String text = result.replace("。", "");
                    // Every onResult call appends to the existing text, after ideographic full
                    // stops are removed.
                    VoiceEditText.this.setText(getText() + text); // 赋值完毕，无论结果是什么，都更新页面
                    VoiceEditText.this.setSelection(getText().length());
                }

                @Override
                public void onError(SpeechError speechError) {
                    // The dialog stays visible with its error for 2000 ms before it is dismissed.
                    // The Handler posts to the looper of the thread running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    }, 2000); // 2秒后关闭识别对话框
                }
            });
        }
        //开始显示语音识别UI
        mDialog.show();
    }
}
