/*
 * Custom RelativeLayout showing a QoS panel for the current meeting: video and audio stream
 * statistics in two RecyclerViews, a data-sharing codec section with send and receive columns, and
 * a close button reported through Listener. The lists and data section start hidden; updateQosView
 * and updateDataCodecInfo post their work to the audio list's message queue, where the views are
 * shown and filled, each adapter being created on first use and updated afterwards. Empty
 * statistics are replaced by two placeholder rows so the lists still show entries.
 * onOrientationChanged sets the panel width and the scroll height cap, and runs once during
 * construction with the current orientation. Clicks pass through the UiHook click aspect before
 * reaching the close handler.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmcommonui.ui.view.MaxHeightScrollView;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.adapter.QosAudioAdapter;
import com.huawei.hwmconf.presentation.adapter.QosVideoAdapter;
import com.huawei.hwmconf.presentation.model.AudioEmptyStatsInfo;
import com.huawei.hwmconf.presentation.model.VideoEmptyStatsInfo;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.model.result.AudioStatsInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.VideoStatsInfo;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 信号列表自定义控件
 *
 */

public class ConfQos extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = ConfQos.class.getSimpleName();

    public interface Listener {
        void onCloseQosLayout();
    }

    /**
     * Package-visible; while null, close clicks are ignored.
     */
    Listener mListener;

    /**
     * Both adapters are created on the first updateQosView run and reused through updateList on
     * later runs.
     */
    private QosVideoAdapter videoAdapter;

    private QosAudioAdapter audioAdapter;

    private HorizontalScrollView mHScrollView;

    private MaxHeightScrollView mVScrollView;

    private RecyclerView videoList;

    private RecyclerView audioList;

    View mContextView;

    LinearLayout mCloseBtn;

    private View mQosView;

    private View confDataQosLayout;

    private View dataQosSendLayout;

    private TextView dataQosSendProtocol;

    private TextView dataQosSendBandwidth;

    private TextView dataQosSendFrameRate;

    private TextView dataQosSendResolution;

    private View dataQosRecvLayout;

    private TextView dataQosRecvProtocol;

    private TextView dataQosRecvBandwidth;

    private TextView dataQosRecvFrameRate;

    private TextView dataQosRecvResolution;

    public ConfQos(Context context) {
        super(context);
        init(context);
    }

    public ConfQos(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConfQos(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ConfQos(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        Factory factory = new Factory("ConfQos.java", ConfQos.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.component.ConfQos", "android.view.View", "v", "", "void"), 101);
    }

    /**
     * Only the close button is handled; clicks from any other view are ignored.
     */
    static final void onClick_aroundBody0(ConfQos confQos, View view, JoinPoint joinPoint) {
        if (view.getId() == R.id.close_signal_btn) {
            if (confQos.mListener != null) {
                confQos.mListener.onCloseQosLayout();
            }
        }
    }

    // Click handling is routed through the UI hook aspect, which calls back into onClick_aroundBody0.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            UiHook.aspectOf().aroundJoinClickPoint(new ConfQos$AjcClosure1(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        mContextView = layoutInflater.inflate(R.layout.hwmconf_qos_layout, this, false);
        addView(mContextView);

        // The close button and both lists are used without null checks, so the inflated layout
        // must contain them or construction fails.
        mCloseBtn = findViewById(R.id.close_signal_btn);
        mCloseBtn.setOnClickListener(this);

        mHScrollView = findViewById(R.id.conf_qos_h_scrollview);
        mVScrollView = findViewById(R.id.conf_qos_v_scrollview);
        mQosView = findViewById(R.id.toolbar_conf_signal);

        videoList = findViewById(R.id.video_list);
        audioList = findViewById(R.id.audio_list);
        videoList.setLayoutManager(new LinearLayoutManager(getContext()));
        audioList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must run before the GONE calls below, since confDataQosLayout is only assigned there and
        // setViewVisibility silently skips a null view.
        initDataViews();

        // Sizes the panel for the orientation in effect at construction.
        onOrientationChanged(getResources().getConfiguration().orientation);
        // The lists and the data section stay hidden until the first update shows them.
        setViewVisibility(videoList, GONE);
        setViewVisibility(audioList, GONE);
        setViewVisibility(confDataQosLayout, GONE);
    }

    private void initDataViews() {
        confDataQosLayout = findViewById(R.id.conf_data_qos);
        dataQosSendLayout = findViewById(R.id.data_local_send_signal_layout);
        dataQosSendProtocol = findViewById(R.id.data_local_send_protocol);
        dataQosSendBandwidth = findViewById(R.id.data_local_send_bandwidth);
        dataQosSendResolution = findViewById(R.id.data_local_send_resolution);
        dataQosSendFrameRate = findViewById(R.id.data_local_send_fps);

        dataQosRecvLayout = findViewById(R.id.data_local_recv_signal_layout);
        dataQosRecvProtocol = findViewById(R.id.data_local_recv_protocol);
        dataQosRecvBandwidth = findViewById(R.id.data_local_recv_bandwidth);
        dataQosRecvResolution = findViewById(R.id.data_local_recv_resolution);
        dataQosRecvFrameRate = findViewById(R.id.data_local_recv_fps);
    }

    /**
     * Returns both the vertical and horizontal scroll views to their origin; null views are
     * skipped.
     */
    public void resetPosition() {
        if (mVScrollView != null) {
            mVScrollView.scrollTo(0, 0);
        }
        if (mHScrollView != null) {
            mHScrollView.scrollTo(0, 0);
        }
    }

    public void updateQosView(List<VideoStatsInfo> conVideoStreamInfoModels,
                              List<AudioStatsInfo> confAudioStreamInfoModels) {
        // Posting to a view runs the block on the UI thread, queued until the view is attached if
        // needed; the lists passed in are captured and read only when the block runs.
        audioList.post(() -> {
            setViewVisibility(videoList, VISIBLE);
            setViewVisibility(audioList, VISIBLE);
            // Queried on every update and passed to the video adapter on both the create and
            // update paths.
            boolean isVideoCall = SDK.getCallApi().isVideoCall();
            if (videoAdapter == null) {
                videoAdapter = new QosVideoAdapter(getContext(), conVideoStreamInfoModels, isVideoCall);
                if (videoList != null) {
                    videoList.setAdapter(videoAdapter);
                }
            } else {
                videoAdapter.updateList(conVideoStreamInfoModels, isVideoCall);
            }

            if (audioAdapter == null) {
                audioAdapter = new QosAudioAdapter(confAudioStreamInfoModels);
                if (audioList != null) {
                    audioList.setAdapter(audioAdapter);
                }
            } else {
                audioAdapter.updateList(confAudioStreamInfoModels);
            }

            // For null or empty audio stats the adapter has already received that value above and
            // is then switched to two AudioEmptyStatsInfo placeholders. Example: an empty list
            // ends up as two placeholder rows.
            if (confAudioStreamInfoModels == null || confAudioStreamInfoModels.size() == 0) {
                HCLog.i(TAG, "confAudioStreamInfoModels is null");
                List<AudioStatsInfo> emptyAudioStats = new ArrayList<>();
                AudioStatsInfo emptyAudioStatsInfo = new AudioEmptyStatsInfo();
                emptyAudioStats.add(emptyAudioStatsInfo);
                emptyAudioStatsInfo = new AudioEmptyStatsInfo();
                emptyAudioStats.add(emptyAudioStatsInfo);
                audioAdapter.updateList(emptyAudioStats);
            }

            MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
            // A null MeetingInfo counts as not a video conference.
            boolean isVideoConf = (meetingInfo != null && meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO);
            // Video placeholders are added only when the meeting is a video conference or the call
            // is a video call; otherwise an empty video list stays as the adapter received it.
            if ((conVideoStreamInfoModels == null || conVideoStreamInfoModels.size() == 0) &&
                    (isVideoConf || isVideoCall)) {
                HCLog.i(TAG, "confVideoStreamInfoModels is null");
                List<VideoStatsInfo> emptyVideoStats = new ArrayList<>();
                VideoStatsInfo emptyVideoStatsInfo = new VideoEmptyStatsInfo();
                emptyVideoStats.add(emptyVideoStatsInfo);
                emptyVideoStatsInfo = new VideoEmptyStatsInfo();
                emptyVideoStats.add(emptyVideoStatsInfo);
                videoAdapter.updateList(emptyVideoStats, isVideoCall);
            }
        });
    }

    /**
     * Posted like updateQosView, so the data views are changed on the UI thread.
     */
    public void updateDataCodecInfo(DataQosInfo dataQosInfo) {
        audioList.post(() -> initDataConfCodecInfo(dataQosInfo));
    }

    /**
     * A null argument hides the whole data-sharing section; otherwise the section and both columns
     * are shown.
     */
    private void initDataConfCodecInfo(DataQosInfo dataQosInfo) {
        if (dataQosInfo == null) {
            setViewVisibility(confDataQosLayout, GONE);
            return;
        }

        setViewVisibility(confDataQosLayout, VISIBLE);
        setViewVisibility(dataQosSendLayout, VISIBLE);
        setViewVisibility(dataQosRecvLayout, VISIBLE);

        // When someone else is sharing, the values go to the receive column and the send column
        // shows "--"; otherwise the reverse.
        boolean isShareToMe = SDK.getDataConfApi().getShareReceivingState().isOtherSharing();
        if (isShareToMe) {
            dataQosSendProtocol.setText("--");
            dataQosSendBandwidth.setText("--");
            dataQosSendFrameRate.setText("--");
            dataQosSendResolution.setText("--");
            dataQosRecvProtocol.setText(dataQosInfo.getCodecVersion());
            // The byte rate is turned into a String by concatenation before being shown; these
            // text views have no null checks, so initDataViews must have found them all.
            dataQosRecvBandwidth.setText(dataQosInfo.getByteRate() + "");
            dataQosRecvFrameRate.setText(dataQosInfo.getFrameRate());
            dataQosRecvResolution.setText(dataQosInfo.getResolution());
        } else {
            dataQosRecvProtocol.setText("--");
            dataQosRecvBandwidth.setText("--");
            dataQosRecvFrameRate.setText("--");
            dataQosRecvResolution.setText("--");
            dataQosSendProtocol.setText(dataQosInfo.getCodecVersion());
            dataQosSendBandwidth.setText(dataQosInfo.getByteRate() + "");
            dataQosSendFrameRate.setText(dataQosInfo.getFrameRate());
            dataQosSendResolution.setText(dataQosInfo.getResolution());
        }
    }

    /**
     * Null-safe visibility setter, so views the layout lacks are skipped instead of failing.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Landscape uses the hwmconf_dp_600 width and a 291 dp height cap, portrait the hwmconf_dp_342
     * width and a 404 dp cap, converted to pixels by DensityUtil.dp2px; any other value, such as
     * ORIENTATION_UNDEFINED, changes nothing.
     */
    public void onOrientationChanged(int orientation) {
        if (getResources() == null) {
            return;
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int qosWidth = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_600);
            if (mQosView != null) {
                ViewGroup.LayoutParams tempQosViewParams = mQosView.getLayoutParams();
                // The params are edited in place and then set again so the view lays out with the
                // new width.
                tempQosViewParams.width = qosWidth;
                mQosView.setLayoutParams(tempQosViewParams);
            }
            int maxHeight = DensityUtil.dp2px(291.0f);
            if (mVScrollView != null) {
                mVScrollView.setMaxHeight(maxHeight);
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int qosWidth = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_342);
            if (mQosView != null) {
                ViewGroup.LayoutParams tempQosViewParams = mQosView.getLayoutParams();
                tempQosViewParams.width = qosWidth;
                mQosView.setLayoutParams(tempQosViewParams);
            }
            int maxHeight = DensityUtil.dp2px(404.0f);
            if (mVScrollView != null) {
                mVScrollView.setMaxHeight(maxHeight);
            }
        }
    }

    // Rethrows any throwable without declaring it, so the advice's Throwable can pass through onClick.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
