/*
 * A ViewPager adapter that pages through a list of media items. It shows each video item as an
 * inline player page and each still image or GIF as an image page. instantiateItem picks the page
 * kind from the item's duration and records either the zoom view or the nested SetVideo controller
 * in per-position maps, which currentPager and videoPage read back; destroyItem removes those
 * entries and tears the page down. SetVideo owns one MediaPlayer bound to the page's SurfaceView.
 * Surface callbacks, button clicks, audio-focus changes and a main-thread Handler that drives the
 * progress bar all route through startPlayer, pausePlayer and releasePlayer. Taps on image pages
 * go to the single listener set by setListener.
 */
package com.huawei.hwmmediapicker.mediapicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.logger.MPLog;
import com.huawei.hwmmediapicker.media.model.MediaBean;
import com.huawei.hwmmediapicker.media.util.DateUtil;
import com.huawei.hwmmediapicker.media.util.FileUtil;
import com.huawei.hwmmediapicker.media.util.MapFactory;
import com.huawei.hwmmediapicker.media.util.OSUtils;
import com.huawei.hwmmediapicker.media.util.UmUtil;
import com.huawei.hwmmediapicker.mediapicker.logic.LoadStrategy;
import com.huawei.hwmmediapicker.mediapicker.logic.LoadStrategyGlide;
import com.huawei.hwmmediapicker.mediapicker.ui.PictureScanActivity;
import com.huawei.hwmmediapicker.mediapicker.ui.SwitchPager;
import com.huawei.hwmmediapicker.mediapicker.ui.ZoomImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Page state is keyed by position. An entry exists in pagers or videos only between
 * instantiateItem and destroyItem (or notifyDataSetChanged(int)) for that position.
 */
public class MultiSendAdapter extends PagerAdapter implements ZoomAdapter {
    private LayoutInflater mInflater;
    private List<MediaBean> files;
    private View.OnClickListener listener;

    /**
     * Holds the zoom views of instantiated image pages, keyed by position. GIF pages are added
     * too, even though their zoom view is hidden.
     */
    private Map<Integer, SwitchPager> pagers = null;

    /**
     * Holds the playback controllers of instantiated video pages, keyed by position.
     */
    private Map<Integer, SetVideo> videos = null;

    private Activity context;

    /**
     * Loads the full-size image for both zoom pages and GIF pages.
     */
    private LoadStrategy strategy = new LoadStrategyGlide();

    /**
     * One instance is shared by all image pages. It reads listener at click time, so setListener
     * still takes effect for pages that already exist.
     */
    private OnSingleClick mOnSingleClick = new OnSingleClick();

    private OnViewClick mOnViewClick = new OnViewClick();

    /**
     * A null list becomes an empty list, so getCount returns 0 instead of throwing. The list is
     * stored as given, not copied, so later changes to it show up after notifyDataSetChanged.
     */
    public MultiSendAdapter(Activity activity, List<MediaBean> listData) {
        MPLog.i("", "MultiSendAdapter prepare");
        if (listData == null) {
            listData = new ArrayList<>();
        }
        this.mInflater = LayoutInflater.from(activity);
        this.pagers = MapFactory.newMap();
        this.videos = MapFactory.newMap();
        this.context = activity;
        this.files = listData;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MediaBean imageBean = getFile(position);
        // A positive duration marks a video. An item with duration 0 or less is shown as an image.
        if (imageBean.getDuration() > 0) {
            MPLog.i("", "instantiateItem video");
            // The page is inflated unattached and then added to the container explicitly. The view
            // itself is returned as the page key, which is what isViewFromObject compares against.
            View view = mInflater.inflate(R.layout.mediapicker_video_player, container, false);
            VideoHolder holder = new VideoHolder(view);
            // timeClient is the number of milliseconds spent constructing SetVideo, and it is only
            // logged.
            Date date = new Date(System.currentTimeMillis());

            // Constructing SetVideo wires the clicks and surface callbacks and starts the
            // thumbnail load. The MediaPlayer itself is only created later, in surfaceCreated.
            SetVideo setVideo = new SetVideo(holder, context, imageBean.getFilePath());
            long timeClient = new Date(System.currentTimeMillis()).getTime() - date.getTime();
            videos.put(position, setVideo);
            MPLog.i("", "setVideoView null ==" + timeClient);
            container.addView(view);
            return view;
        }
        View view = mInflater.inflate(R.layout.mediapicker_picture_scan, container, false);
        SendHolder holder = new SendHolder();
        // The holder is stored as a tag so that destroyItem can reach the zoom view from the page
        // view alone.
        view.setTag(R.id.mediapicker_holderKey, holder);
        holder.glideIv = view.findViewById(R.id.glide_iv);
        holder.zoomIv = view.findViewById(R.id.zoom_iv);
        // The zoom view's id becomes its position, so whoever receives this view can read the page
        // index from getId(). Zoom is then bounded between 0.3x and 8x.
        holder.zoomIv.setId(position);
        holder.zoomIv.setMaxScaleMultiple(8f);
        holder.zoomIv.setMinScaleMultiple(0.3F);
        pagers.put(position, holder.zoomIv);
        String path = imageBean.getFilePath();
        // GIFs go to the plain ImageView, and single-click detection is removed from the hidden
        // zoom view. Taps on a GIF page still reach listener through the page click listener set
        // below. Still images use the zoom view, whose single click also forwards to listener.
        if (UmUtil.isGif(path)) {
            holder.zoomIv.setVisibility(View.GONE);
            holder.zoomIv.setSingleClick(null);
            holder.glideIv.setVisibility(View.VISIBLE);
            strategy.full(context, path, holder.glideIv, 0);
        } else {
            holder.glideIv.setVisibility(View.GONE);
            holder.zoomIv.setVisibility(View.VISIBLE);
            holder.zoomIv.setSingleClick(mOnSingleClick);
            strategy.full(context, path, holder.zoomIv, 0);
        }
        view.setOnClickListener(mOnViewClick);
        container.addView(view);
        return view;
    }

    /**
     * Any exception from the lookup, such as an index outside 0..size-1, is swallowed and null is
     * returned, so callers get null rather than an exception.
     */
    public MediaBean getFile(int position) {
        MediaBean mediaBean = null;
        try {
            mediaBean = files.get(position);
        } catch (Exception e) {
            mediaBean = null;
        }
        return mediaBean;
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {

        // The branch is chosen with the same duration test as in instantiateItem, so the item at
        // this position must still be of the kind it was when its page was built.
        if (getFile(position).getDuration() > 0) {
            Date date = new Date(System.currentTimeMillis());
            // Player teardown runs on a new thread so stop/reset/release do not block the pager.
            // The view and the map entry are removed at once without waiting for the release.
            final SetVideo setVideo = videos.remove(position);
            Thread actionThread = new Thread(() -> {
                if (setVideo != null) {
                    setVideo.videoDestroy();
                }
            });
            actionThread.start();
            container.removeView((View)object);
            long timeClient = new Date(System.currentTimeMillis()).getTime() - date.getTime();
            MPLog.i("", "destroyItem video =" + timeClient);
        } else {
            // In the image branch, the holder comes back from the tag set in instantiateItem. The
            // cast expects a BitmapDrawable, and only the view's reference to the image is dropped
            // here.
            pagers.remove(position);
            View view = (View)object;
            container.removeView(view);
            SendHolder holder = (SendHolder)view.getTag(R.id.mediapicker_holderKey);
            BitmapDrawable bitDraw = (BitmapDrawable)holder.zoomIv.getDrawable();
            if (bitDraw != null && bitDraw.getBitmap() != null ) {
                holder.zoomIv.setImageBitmap(null);
            }
        }
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return (view == object);
    }

    public void setListener(View.OnClickListener li) {
        this.listener = li;
    }

    /**
     * Returns null for a position whose page is not instantiated or is a video page. For a GIF
     * page it returns the hidden zoom view.
     */
    @Override
    public SwitchPager currentPager(int index) {
        return pagers.get(index);
    }

    /**
     * Returns null unless a video page is currently instantiated at index.
     */
    public SetVideo videoPage(int index) {
        return videos.get(index);
    }

    /**
     * Unlike destroyItem, this also hands the bitmap back to the image loader, so the view must
     * not keep drawing it afterwards. It refreshes the pager only when a bitmap was present; a position that
     * holds no zoom view makes img null and throws.
     */
    public void notifyDataSetChanged(int id) {
        ZoomImageView img = (ZoomImageView) pagers.get(id);
        // The map entry is removed before the drawable check, so it is gone even when no refresh
        // follows.
        pagers.remove(id);
        BitmapDrawable bitDrawable = (BitmapDrawable) img.getDrawable();
        if (bitDrawable != null && bitDrawable.getBitmap() != null) {
            img.setImageBitmap(null);
            Glide.with(context).clear(img);
            notifyDataSetChanged();
        }
    }

    /**
     * Both views exist on every image page, and instantiateItem makes exactly one of them visible.
     */
    private static class SendHolder {
        public ZoomImageView zoomIv;
        public ImageView glideIv;
    }

    /**
     * Looks up the player page's views once. SetVideo copies these references in its constructor
     * and does not keep the holder.
     */
    private static class VideoHolder {

        private ImageView startLayout;
        /**
         * 开始播放
         */
        private Button startBtn;
        /**
         * 开始播放
         */
        private ImageView startBtnBig;
        /**
         * 播放视频
         */
        private SurfaceView playerSv;
        /**
         * 视频大小
         */
        private TextView videoSize;
        /**
         * 进度,拖动
         */
        private ProgressBar playProgressBar;
        /**
         * 刻度尺
         */
        private RelativeLayout seekbarLayout;
        /**
         * 视频当前播放时间
         */
        private TextView currTimeTv;
        /**
         * 视频总时长
         */
        private TextView totalTimeTv;

        public VideoHolder(View view) {
            this.startLayout = view.findViewById(R.id.rlPlayerStart);
            this.startBtn = view.findViewById(R.id.btn_play);
            this.startBtnBig = view.findViewById(R.id.play_btn_big);
            this.playerSv = view.findViewById(R.id.svPlayer);
            this.videoSize = view.findViewById(R.id.videoSize);
            this.playProgressBar = view.findViewById(R.id.sbVideo);
            this.seekbarLayout = view.findViewById(R.id.rlSeekBar);
            this.currTimeTv = view.findViewById(R.id.tvCurrTime);
            this.totalTimeTv = view.findViewById(R.id.tvTotalTime);
        }
    }

    /**
     * player is null until surfaceCreated builds it, and again after releasePlayer. isPrepared
     * turns true in onPrepared. playing tracks the start and pause calls made here. isBackground
     * is set when the surface goes away so that the next surfaceCreated can reuse the player and
     * resume. focusChangePause decides whether regaining audio focus restarts playback.
     */
    public static class SetVideo {

        public static final int       FROM_CHAT_ACTIVITY         = 4;

        private static final int      HIDE_TITLE_BUTTOM          = 0x60;

        /**
         * This message refreshes the progress bar and the current-time label, then reschedules
         * itself every second while playback continues.
         */
        private static final int      UPDATE_PLAYER_PROGRESS     = 8;

        /**
         * handleMessage answers this message by calling startPlayer.
         */
        private static final int      PLAY                       = 0x50;

        private static final int      ONE_SECOND                 = 1000;

        /**
         * Returning false tells MediaPlayer the error was not handled, so the platform goes on to
         * call the completion listener.
         */
        private static MediaPlayer.OnErrorListener onErrorListener        = (player, what, extra) -> {
            MPLog.d("", "what = " + what + "/extra = " + extra);
            return false;
        };

        private MediaPlayer           player                     = null;

        /**
         * Holds the total duration in milliseconds shown in totalTimeTv. It starts at one second,
         * which is shown until initTotalTime receives the player's real duration.
         */
        private int                   videoTime                  = ONE_SECOND;

        private boolean               isBackground               = false;

        private boolean               isPrepared;

        private boolean               isCompleted;

        private boolean               playing;

        private boolean               focusChangePause;


        private ImageView startLayout;
        /**
         * 开始播放
         */
        private Button startBtn;
        /**
         * 开始播放
         */
        private ImageView startBtnBig;
        /**
         * 播放视频
         */
        private SurfaceView playerSv;
        /**
         * 视频大小
         */
        private TextView videoSize;
        /**
         * 进度,拖动
         */
        private ProgressBar playProgressBar;
        /**
         * 刻度尺
         */
        private RelativeLayout seekbarLayout;

        /**
         * 视频当前播放时间
         */
        private TextView currTimeTv;

        /**
         * 视频总时长
         */
        private TextView totalTimeTv;

        private String videoPath;
        private SurfaceHolder surfaceHolder;
        private Activity context;

        /**
         * Resets the page to its idle look: progress and current time go back to zero, the poster
         * and big play button show, the title bar shows, and audio focus is given up. Setting
         * isCompleted stops further progress ticks and makes the next surfaceCreated rebuild the
         * player.
         */
        private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                MPLog.d("", "player onCompletion...");
                isCompleted = true;
                playing = false;
                if (context != null) {
                    ((PictureScanActivity)context).showTitle(true);
                }
                if (player != null) {
                    playProgressBar.setProgress(0);
                }
                startLayout.setVisibility(View.VISIBLE);
                startBtnBig.setVisibility(View.VISIBLE);
                startBtn.setBackgroundResource(R.drawable.mediapicker_icon_video_play_select);
                currTimeTv.setText(formatTime(0));
                handler.removeMessages(HIDE_TITLE_BUTTOM);
                abandonAudioFocus();
                focusChangePause = false;
            }
        };

        /**
         * Any loss of focus, transient or permanent, pauses playback. focusChangePause is then
         * taken from playing, which has already been read after the pause. A later AUDIOFOCUS_GAIN
         * calls startPlayer only while that flag is set, and clears it.
         */
        private AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    pausePlayer();
                    focusChangePause = !playing;
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    if (focusChangePause) {
                        startPlayer();
                        focusChangePause = false;
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    pausePlayer();
                    focusChangePause = !playing;
                }
            }
        };

        /**
         * Reads the duration from the outer player field rather than from the callback argument.
         * The duration feeds both the total-time label and the bar maximum, so progress values are
         * in milliseconds.
         */
        private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer player) {
                MPLog.d("", "player prepare onPrepared...");
                initTotalTime(SetVideo.this.player.getDuration());
                playProgressBar.setMax(SetVideo.this.player.getDuration());
                isPrepared = true;
                focusChangePause = false;
            }
        };

        /**
         * Clicks on the big play button or on the surface toggle between play and pause.
         * focusChangePause is cleared afterwards so that a later focus gain does not override what
         * the user chose.
         */
        private View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.play_btn_big) {
                    if (playing) {
                        pausePlayer();
                    } else {
                        startPlayer();
                    }
                    focusChangePause = false;
                } else if (id == R.id.svPlayer) {
                    if (playing) {
                        pausePlayer();
                    } else {
                        startPlayer();
                    }
                    focusChangePause = false;
                }
            }
        };

        /**
         * The no-argument Handler constructor binds to the looper of the thread that builds
         * SetVideo, which is the main thread in instantiateItem. handleMessage is synchronized on
         * the handler, the same lock releasePlayer takes, so a tick never reads a player while it
         * is being released.
         */
        private Handler handler = new Handler() {
            @Override
            public synchronized void handleMessage(Message msg) {
                int what = msg.what;
                if (what != UPDATE_PLAYER_PROGRESS) {
                    if (what == PLAY) {
                        startPlayer();
                    }
                } else if (player != null && !isCompleted) {
                    int current = player.getCurrentPosition();
                    playProgressBar.setProgress(current);
                    currTimeTv.setText(formatTime(current));
                    // The tick reschedules only while playing and while more than one second
                    // remains. For example, with duration 10000 and current 9200, 800 ms are left,
                    // so the loop stops and the completion listener does the final reset.
                    if (player.isPlaying() && ((player.getDuration() - current) > ONE_SECOND)) {
                        updateProgress(1000);
                    }
                }
            }
        };

        /**
         * If the activity is finishing, nothing happens. Otherwise the player is rebuilt, unless
         * this is a return from the background with a live player that has not completed. The
         * display is then attached, and playback resumes when returning from the background past
         * 100 ms of progress. Any exception is logged, and isBackground is then left unchanged.
         */
        private SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    if (context.isFinishing()) {
                        MPLog.i("", "activity is finishing, will not continue.");
                        return;
                    }
                    if (player == null || !isBackground || isCompleted) {
                        MPLog.d("", "init");
                        releasePlayer();
                        initializePlayer();
                    }
                    player.setDisplay(holder);
                    if (isBackground && (player.getCurrentPosition() > 100)) {
                        startPlayer(); // 后台切换至前台,视频自动开始播放
                    }
                    isBackground = false;
                } catch (Exception e) {
                    MPLog.e("", e.toString());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                MPLog.d("", "format = " + format + "width = " + width + "/height = " + height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // 后台,前台切换,需要重新播放
                MPLog.d("", "destroy");
                // pausePlayer does nothing unless the player is playing, but isBackground is set
                // either way. videoPause calls this method with a null holder, and the holder is
                // never read.
                isBackground = true;
                pausePlayer();
                focusChangePause = false;
            }
        };
        /**
         * initializeComposition registers the surface callback, so it must run here, before the
         * surface can be created.
         */
        public SetVideo(VideoHolder mediaHolder, Activity context, String videoPath) {
            super();
            this.startLayout = mediaHolder.startLayout;
            this.startBtn = mediaHolder.startBtn;
            this.startBtnBig = mediaHolder.startBtnBig;
            this.playerSv = mediaHolder.playerSv;
            this.videoSize = mediaHolder.videoSize;
            this.playProgressBar = mediaHolder.playProgressBar;
            this.seekbarLayout = mediaHolder.seekbarLayout;
            this.currTimeTv = mediaHolder.currTimeTv;
            this.totalTimeTv = mediaHolder.totalTimeTv;
            this.context = context;
            this.videoPath = videoPath;
            initializeComposition();
        }

        /**
         * 放弃音频焦点
         */
        private void abandonAudioFocus() {
            // Passing the same listener object used in requestAudioFocus is how AudioManager
            // matches this abandon call to that request.
            AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(focusChangeListener);
        }

        /**
         * 初始化控件
         */
        public void initializeComposition() {
            startBtn.setOnClickListener(listener);
            startBtnBig.setOnClickListener(listener);
            playerSv.setOnClickListener(listener);
            this.surfaceHolder = playerSv.getHolder();
            // Because the callback is registered here, the player is only built once the surface
            // exists. The platform ignores SURFACE_TYPE_PUSH_BUFFERS on API 11 and later.
            surfaceHolder.addCallback(callback);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            processThumbnail();
        }

        /**
         * 视频第一帧
         */
        private void processThumbnail() {
            try {
                File videoFile = new File(this.videoPath);
                // Glide decodes a frame from the local video file into startLayout and shows the
                // placeholder until it arrives. startLayout is also the poster that stays hidden
                // during playback.
                Glide.with(context).load(videoFile).transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.mediapicker_circle_video_default))
                        .into(startLayout);
            } catch (Exception e) {
                MPLog.i("", e.toString());
            }
        }

        private String formatTime(int timeMs) {
            // Widens the value to long before formatting it as minutes and seconds.
            return DateUtil.formatMillisInterval(timeMs * 1L, "mm:ss");
        }

        /**
         * 初始化播放器
         */
        private void initializePlayer() {
            File videoFile = FileUtil.newFile(videoPath);
            // The stream is closed when the try block ends. MediaPlayer lets the caller close the
            // descriptor once setDataSource returns. If the file is missing, the exception comes
            // before player is assigned, so player keeps its previous value.
            try (FileInputStream fis = new FileInputStream(videoFile)) {
                player = new MediaPlayer();
                player.setOnVideoSizeChangedListener(sizeChangeListener);
                // The one-second placeholder is shown until onPrepared supplies the real duration.
                initTotalTime(videoTime);
                player.setOnPreparedListener(onPreparedListener);
                player.setOnCompletionListener(onCompletionListener);
                player.setOnErrorListener(onErrorListener);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(fis.getFD());
                // prepare runs synchronously. The start that follows, paused at once if it is
                // playing, leaves the player in the paused state rather than only prepared.
                player.prepare();
                player.start();
                if (player.isPlaying()) {
                    player.pause();
                }
            } catch (FileNotFoundException e) {
                MPLog.e("", e.toString());
            } catch (IOException e) {
                MPLog.e("", e.toString());
            }
        }

        private MediaPlayer.OnVideoSizeChangedListener sizeChangeListener = (player, width, height) -> {
            MPLog.d("", "width = " + width + "/height = " + height);
            if (width == 0 || height == 0) {
                MPLog.d("", "invalid video width(" + width + ") or height(" + height + ")");
                return;
            }
            // Zero sizes, reported while the size is not yet known, never reach setPreviewSize.
            setPreviewSize(width, height);
        };

        private void initTotalTime(int totalTime) {
            // Durations under one second show as one second. For example, 400 ms becomes 1000,
            // while 2500 stays 2500.
            videoTime = (totalTime < ONE_SECOND) ? ONE_SECOND : totalTime;
            String timestr = formatTime(videoTime);
            totalTimeTv.setText(timestr);
        }

        private boolean requestAudioFocus() {
            AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            int duckType = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
            // From KitKat on, this asks for exclusive transient focus. Earlier releases ask for
            // transient focus that lets other audio duck.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                duckType = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE;
            }
            int result = audioManager.requestAudioFocus(focusChangeListener,
                    AudioManager.STREAM_MUSIC, duckType);
            MPLog.d("", "result = " + result);
            return (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        }

        /**
         * 开始播放视频
         */
        private void startPlayer() { // 开启播放
            // Does nothing when no player exists or it is already playing. Before preparation it
            // calls initializePlayer, which replaces player. Playback starts whatever the focus
            // result is. The context must be a PictureScanActivity; otherwise the cast throws and
            // is logged after playback has already begun.
            try {
                if (player == null || player.isPlaying()) {
                    return;
                }
                if (!isPrepared) {
                    initializePlayer();
                }
                requestAudioFocus();
                player.start();
                // A zero delay makes the first progress tick run at once, and that tick schedules
                // the following ones.
                updateProgress(0);
                playing = true;
                isCompleted = false;
                startLayout.setVisibility(View.GONE);
                startBtnBig.setVisibility(View.GONE);
                startBtn.setBackgroundResource(R.drawable.mediapicker_icon_video_pause_select);
                ((PictureScanActivity)context).showTitle(false);
                OSUtils.setKeepScreenOn(context);
            } catch (Exception e) {
                MPLog.e("", e.toString());
            }
        }

        /**
         * 设置预览大小
         */
        private void setPreviewSize(int width, int height) {
            // Fits the video inside the screen while keeping its aspect ratio. For example, a
            // 1920x1080 video on a 1080x1920 screen gives ratios of about 1.78 and 0.56; the
            // larger one is used, so the surface becomes about 1080x608.
            int dw = 0;
            int dh = 0;
            if (width == 0) {
                MPLog.e("", "height = " + height);
                return;
            }
            // 获取手机屏幕的宽高
            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            MPLog.i("", "dm.widthPixels = " + screenWidth + "dm.heightPixels = " + screenHeight);
            if (width > screenWidth || height > screenHeight) {
                //根据视频的属性调整画布的显示比率
                float wRatio = (float)width / (float)screenWidth;
                float hRatio = (float)height / (float)screenHeight;
                float ratio = Math.max(wRatio, hRatio);
                dw = (int)Math.ceil(width / ratio);
                dh = (int)Math.ceil(height / ratio);
            } else {
                // A smaller video is scaled up to the screen width in portrait or the screen
                // height in landscape. For example, 640x360 on 1080x1920 gives a ratio of 1.6875,
                // so the surface is 1080x607.
                if (screenWidth < screenHeight) {
                    dw = screenWidth;
                    float ratio = (float)dw / (float)width;
                    dh = (int)(height * ratio);
                } else {
                    dh = screenHeight;
                    float ratio = (float)dh / (float)height;
                    dw = (int)(width * ratio);
                }
            }
            // Keeps the screen on for as long as this surface is shown.
            surfaceHolder.setKeepScreenOn(true);
            RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(dw, dh);
            vlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            playerSv.setLayoutParams(vlp);
        }

        /**
         * 暂停播放
         */
        public void pausePlayer() { // 暂停播放
            // Does nothing unless the player is actually playing. It gives up focus and the wake
            // lock, shows the poster and play controls, and brings the title back.
            try {
                if (player == null || !player.isPlaying()) {
                    return;
                }
                abandonAudioFocus();
                player.pause();
                startBtn.setBackgroundResource(R.drawable.mediapicker_icon_video_play_select);
                startBtnBig.setVisibility(View.VISIBLE);
                startBtnBig.setVisibility(View.VISIBLE);
                startLayout.setVisibility(View.VISIBLE);
                OSUtils.releaseWakeLock();
                playing = false;
                ((PictureScanActivity)context).showTitle(true);
            } catch (Exception e) {
                MPLog.e("", e.toString());
            }
        }

        /**
         * removeMessages affects only queued messages, not the one just obtained, so at most one
         * progress tick is pending afterwards.
         */
        private void updateProgress(int delayMillis) {
            Message msg = handler.obtainMessage(UPDATE_PLAYER_PROGRESS);
            handler.removeMessages(UPDATE_PLAYER_PROGRESS);
            handler.sendMessageDelayed(msg, delayMillis);
        }

        /**
         * Has the same effect as the surface going away: playback pauses and isBackground is set.
         */
        public void videoPause() {
            callback.surfaceDestroyed(null);
        }

        /**
         * destroyItem calls this on a worker thread.
         */
        public void videoDestroy() {
            releasePlayer();
        }

        /**
         * 释放播放
         */
        private void releasePlayer() {
            // Release runs on a worker thread from destroyItem while progress messages may still
            // reach the main thread; they check for a null player while holding the handler's
            // lock. After release, isPrepared stays true.
            synchronized (handler) {
                // stop is called only while playing; reset and release follow in either case. An
                // IllegalStateException skips the nulling, so player stays set.
                if (player != null) {
                    try {
                        if (player.isPlaying()) {
                            player.stop();
                        }
                        player.reset();
                        player.release();
                        player = null;
                    } catch (IllegalStateException e) {
                        MPLog.e("", e.toString());
                    }
                }
            }
        }

    }

    private class OnViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reads listener at click time. While it is null, taps do nothing.
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }

    private class OnSingleClick implements ZoomImageView.SingleClick {
        @Override
        public void onSingleClick(View v) {
            if (listener != null) {
                listener.onClick(v);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves long clicks unconsumed.
            return false;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged, including the one inside
        // notifyDataSetChanged(int), rebuild each live page through destroyItem and
        // instantiateItem.
        return POSITION_NONE;
    }
}
