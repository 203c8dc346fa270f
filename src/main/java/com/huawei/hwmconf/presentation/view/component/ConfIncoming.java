/*
 * Custom FrameLayout for an incoming conference or call prompt: it inflates the incoming layout,
 * wires the reject, main accept and audio accept buttons, and reports the choice through a
 * Listener. Callers fill it with setIncomingPage, which stores whether the ringing is video and
 * whether it is RTC, then picks the accept icon and the visible answer buttons, applying any
 * ConfUI answer-button strategy last. Clicks go from onClick through the UiHook click aspect into
 * onClick_aroundBody0, which reads the mIsVideo value stored by the latest setIncomingPage call,
 * so before that call the main accept reports audio.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmchat.model.AnswerBtnShowType;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmmobileconfui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 入会彩铃自定义控件
 *
 */

public class ConfIncoming extends FrameLayout implements View.OnClickListener{

    public interface Listener {
        void onClickReject();

        /**
         * bVideo is true only when the main accept button is pressed while the ringing is marked
         * as video; both audio accept views pass false.
         */
        void onClickAccept(boolean bVideo);
    }

    private Listener mListener;

    private TextView mTitle;

    private TextView mDesc;

    private View mAudioAccept;

    private ImageView mConfAudioAcceptBtn;

    private ImageView mAcceptBtn;

    private ImageView mRejectBtn;

    private View mAudioAcceptLayout;

    private TextView mAudioAcceptTxt;

    /**
     * Written by setIncomingPage and read by the accept icon, the visibility rules and click
     * dispatch.
     */
    private boolean mIsVideo;

    /**
     * Boxed, but only ever assigned from the primitive isRtc in setIncomingPage just before it is
     * unboxed, so the unboxing never sees null.
     */
    private Boolean mIsRtcComing;

    public ConfIncoming(Context context) {
        super(context);
        init(context);
    }

    public ConfIncoming(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConfIncoming(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ConfIncoming(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with attachToRoot false and then calling addView makes the layout a child of
        // this view, so the findViewById calls below search it.
        View view = layoutInflater.inflate(R.layout.hwmconf_incoming_layout, this, false);
        addView(view);

        mTitle = findViewById(R.id.conf_incoming_title);
        mDesc = findViewById(R.id.conf_incoming_desc);
        mAudioAcceptLayout = findViewById(R.id.transfer_layer);
        // mIsVideo still holds its default false during construction, so the audio-accept layer is
        // made visible whenever the layout has it; setIncomingPage later sets its real visibility.
        if (mAudioAcceptLayout != null && !mIsVideo) {
            mAudioAcceptLayout.setVisibility(VISIBLE);
        }
        mAudioAccept = findViewById(R.id.conf_btn_call_access);
        mConfAudioAcceptBtn = findViewById(R.id.conf_audio_accept_btn);
        // Either audio accept view may be absent from the layout, hence the null checks before
        // wiring clicks.
        if (mAudioAccept != null) {
            mAudioAccept.setOnClickListener(this);
        }
        if (mConfAudioAcceptBtn != null) {
            mConfAudioAcceptBtn.setOnClickListener(this);
        }

        mAcceptBtn = findViewById(R.id.conf_accept_btn);
        if (mAcceptBtn != null) {
            mAcceptBtn.setOnClickListener(this);
        }
        mRejectBtn = findViewById(R.id.conf_reject_btn);
        if (mRejectBtn != null) {
            mRejectBtn.setOnClickListener(this);
        }
        mAudioAcceptTxt = findViewById(R.id.conf_call_access);
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        Factory factory = new Factory("ConfIncoming.java", ConfIncoming.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.component.ConfIncoming", "android.view.View", "v", "", "void"), 89);
    }

    /**
     * Dispatches on the view id: reject calls onClickReject, the main accept answers with the
     * stored video flag, and the two audio accept views answer without video; other ids and a
     * missing listener do nothing.
     */
    static final void onClick_aroundBody0(ConfIncoming confIncoming, View view, JoinPoint joinPoint) {
        int viewId = view.getId();
        if (viewId == R.id.conf_reject_btn) {
            if (confIncoming.mListener != null) {
                confIncoming.mListener.onClickReject();
            }
        } else if (viewId == R.id.conf_accept_btn) {
            if (confIncoming.mListener != null) {
                confIncoming.mListener.onClickAccept(confIncoming.mIsVideo);
            }
        } else if (viewId == R.id.conf_btn_call_access || viewId == R.id.conf_audio_accept_btn) {
            if (confIncoming.mListener != null) {
                confIncoming.mListener.onClickAccept(false);
            }
        }
    }

    // Click handling is routed through the UI hook aspect, which calls back into onClick_aroundBody0.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            // The closure carries this view, the clicked view and the join point so the aspect's
            // around advice can run the click body.
            UiHook.aspectOf().aroundJoinClickPoint(new ConfIncoming$AjcClosure1(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * After setting the text, the same string is passed to TextViewUtil.ellipsizeEmoji for the
     * title view; nothing happens if the layout lacks the title.
     */
    private void setTitle(String strTitle) {
        if (mTitle != null) {
            mTitle.setText(strTitle);
            TextViewUtil.ellipsizeEmoji(mTitle, strTitle);
        }
    }

    private void setDesc(String strDesc) {
        if (mDesc != null) {
            mDesc.setText(strDesc);
        }
    }

    private void setAudioAcceptTxt(boolean isCall) {
        if (mAudioAcceptTxt != null) {
            mAudioAcceptTxt.setText(isCall ?
                    R.string.hwmconf_voice_answered : R.string.hwmconf_voice_answer_conf);
        }
    }

    private void setAcceptBtnImg() {
        if (mAcceptBtn != null) {
            mAcceptBtn.setImageResource(mIsVideo ? R.drawable.hwmconf_btn_call_accept : R.drawable.hwmconf_btn_audio_accept);
        }
    }

    /**
     * Only video ringing is affected: OnlyVideo hides the audio-accept layer, OnlyAudio hides that
     * layer and the main accept button and shows the conference audio accept button; other types,
     * audio ringing and a null strategy keep the defaults.
     */
    private void setUiStrategyWhenConfIncoming() {
        if (ConfUI.getUiStrategyWhenConfIncoming() == null) {
            return;
        }
        if (mIsVideo) {
            if (ConfUI.getUiStrategyWhenConfIncoming().getVideoConfIncomingAnswerBtnShowType() == AnswerBtnShowType.AnswerBtnShowTypeOnlyVideo) {
                setAudioAcceptBtnVisibility(View.GONE);
            } else if (ConfUI.getUiStrategyWhenConfIncoming().getVideoConfIncomingAnswerBtnShowType() == AnswerBtnShowType.AnswerBtnShowTypeOnlyAudio) {
                setAcceptBtnVisibility(View.GONE);
                setAudioAcceptBtnVisibility(View.GONE);
                setConfAudioAcceptBtnVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Default rule: the layer shows only for video, non-RTC ringing. Example: ringingVideo true
     * and isRtc false give VISIBLE; isRtc true or ringingVideo false give GONE, overriding the
     * VISIBLE set in init.
     */
    private void setAudioAcceptBtnVisibility() {
        if (mAudioAcceptLayout != null) {
            mAudioAcceptLayout.setVisibility(mIsVideo && !mIsRtcComing ? VISIBLE : GONE);
        }
    }

    /**
     * Any value other than VISIBLE, INVISIBLE included, becomes GONE; the two setters below map
     * values the same way.
     */
    private void setAudioAcceptBtnVisibility(int visibility) {
        if (mAudioAcceptLayout != null) {
            if (visibility == View.VISIBLE) {
                mAudioAcceptLayout.setVisibility(VISIBLE);
            } else {
                mAudioAcceptLayout.setVisibility(GONE);
            }
        }
    }

    private void setConfAudioAcceptBtnVisibility(int visibility) {
        if (mConfAudioAcceptBtn != null) {
            if (visibility == View.VISIBLE) {
                mConfAudioAcceptBtn.setVisibility(VISIBLE);
            } else {
                mConfAudioAcceptBtn.setVisibility(GONE);
            }
        }
    }

    private void setAcceptBtnVisibility(int visibility) {
        if (mAcceptBtn != null) {
            if (visibility == View.VISIBLE) {
                mAcceptBtn.setVisibility(VISIBLE);
            } else {
                mAcceptBtn.setVisibility(GONE);
            }
        }
    }

    /**
     * The flags are stored before the icon and visibility steps read them, and the strategy runs
     * last so it can override them. Example: video, non-RTC ringing with OnlyAudio first shows the
     * layer, then hides it and the main accept and shows the conference audio button.
     */
    public void setIncomingPage(String strTitle, String strDesc,
                                boolean ringingVideo, boolean isCall, boolean isRtc) {
        setTitle(strTitle);
        setDesc(strDesc);
        // isCall true picks the "answered" wording, false the "answer conference" wording.
        setAudioAcceptTxt(isCall);
        mIsVideo = ringingVideo;
        mIsRtcComing = isRtc;
        setAcceptBtnImg();
        setAudioAcceptBtnVisibility();
        setUiStrategyWhenConfIncoming();
    }

    // Rethrows any throwable without declaring it, so the advice's Throwable can pass through onClick.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
