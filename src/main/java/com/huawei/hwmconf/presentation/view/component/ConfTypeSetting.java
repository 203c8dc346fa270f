/*
 * A frame view that shows a two-row picker, one row for an audio meeting and one for a video
 * meeting, and reports taps on those rows to a single Listener as MeetingType values. A tap never
 * changes which check image is visible. After handling onSelectConfType, the owner must call
 * setSelectedType for the check images to change. The ComponentHelper supplies the title string
 * for whatever hosts this view.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.hwmcommonui.ui.view.ComponentHelper;
import com.huawei.hwmconf.sdk.model.conf.entity.MeetingType;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;

public class ConfTypeSetting extends FrameLayout implements View.OnClickListener {
    private RelativeLayout mAudioConfBtn;
    private RelativeLayout mVideoConfBtn;
    private ImageView mAudioSelectedImg;
    private ImageView mVideoSelectedImg;
    private Listener mListener;

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Created by the field initializer, which runs after the FrameLayout super constructor but
     * before init, so the helper wraps this view before any child has been inflated.
     */
    private ComponentHelper componentHelper = new ActualHelper(this);

    public ComponentHelper getComponentHelper() {
        return componentHelper;
    }

    public ConfTypeSetting(Context context) {
        super(context);
        init(context);
    }

    public ConfTypeSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConfTypeSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ConfTypeSetting(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes
        // the single child of this frame. The null checks below let a layout without one of the
        // ids inflate without a crash, in which case that row simply gets no click handling.
        View view = LayoutInflater.from(context).inflate(R.layout.hwmconf_type_setting_layout, this,
                false);
        this.addView(view);

        mAudioConfBtn = findViewById(R.id.conf_type_audio);
        if (mAudioConfBtn != null) {
            mAudioConfBtn.setOnClickListener(this);
        }

        mVideoConfBtn = findViewById(R.id.conf_type_video);
        if (mVideoConfBtn != null) {
            mVideoConfBtn.setOnClickListener(this);
        }

        mAudioSelectedImg = findViewById(R.id.conf_type_audio_selected_img);
        mVideoSelectedImg = findViewById(R.id.conf_type_video_selected_img);
    }

    @Override
    public void onClick(final View v) {
        // Taps made before setListener is called are dropped, not queued.
        if (mListener == null) {
            return;
        }

        final int id = v.getId();
        if (id == R.id.conf_type_audio) {
            mListener.onSelectConfType(MeetingType.CONF_AUDIO);
        } else if (id == R.id.conf_type_video) {
            mListener.onSelectConfType(MeetingType.CONF_VIDEO);
        }
    }

    /**
     * 0 marks the audio row and 1 marks the video row. For example, setSelectedType(1) hides the
     * audio check and shows the video check. Any other value leaves both images as they were.
     */
    public void setSelectedType(int type) {
        if (type == 0) {
            if (mAudioSelectedImg != null) {
                mAudioSelectedImg.setVisibility(View.VISIBLE);
            }
            if (mVideoSelectedImg != null) {
                mVideoSelectedImg.setVisibility(View.GONE);
            }
        } else if (type == 1) {
            if (mAudioSelectedImg != null) {
                mAudioSelectedImg.setVisibility(View.GONE);
            }
            if (mVideoSelectedImg != null) {
                mVideoSelectedImg.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface Listener {
        void onSelectConfType(MeetingType confType);
    }

    class ActualHelper extends ComponentHelper {

        public ActualHelper(View componentView) {
            super(componentView);
        }

        @Override
        public String getTitle() {
            // The title is read through Utils.getResContext rather than this view's own context.
            return Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_type);
        }
    }
}
