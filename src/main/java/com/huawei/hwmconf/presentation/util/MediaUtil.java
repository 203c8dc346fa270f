/*
 * Plays the incoming-call ring, response tones and call vibration through one shared instance. The
 * play methods pick a stream and hand a PlayAction or a ringtone task to a single-thread executor,
 * and that task reuses or creates the one MediaPlayer while holding the instance's monitor.
 * stopPlayer undoes all of it: it cancels vibration, abandons audio focus, releases the player and
 * shuts the executor down, after which the next play builds a fresh executor. File names matter:
 * names containing "conf_in" go to the ring stream and may vibrate, while others go to the
 * voice-call stream.
 */
package com.huawei.hwmconf.presentation.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class MediaUtil {

    private static final String TAG = MediaUtil.class.getSimpleName();

    /**
     * Created lazily under the class lock in getInstance and never cleared.
     */
    private static MediaUtil instance;

    /**
     * Created on demand by getExecutorService and set back to null on every release, so each stop
     * ends any queued playback tasks.
     */
    private ExecutorService executorService;

    private final AudioManager manager;

    /**
     * The one player shared by every playback path; it is read and replaced only while holding the
     * MediaUtil monitor.
     */
    private MediaPlayer mediaPlayer;

    private Vibrator vib;

    private Context context = Utils.getApp();

    /**
     * The same listener object is used to request and to abandon focus, because abandonAudioFocus
     * gives up the focus held by that listener.
     */
    private AudioManager.OnAudioFocusChangeListener mListener = new OnListener();

    private MediaUtil() {
        manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static MediaUtil getInstance() {
        synchronized (MediaUtil.class) {
            if (instance == null) {
                instance = new MediaUtil();
            }

            return instance;
        }
    }

    /**
     * 结合系统情景模式与本地app设置播放呼入提示
     * */
    public void playCallRingNoticeBySystemAndAppSetting(boolean isAppRing, boolean isAppVib) {
        HCLog.i(TAG, " app setting: " + isAppRing + ", " + isAppVib);

        boolean isRing = isAppRing;
        boolean isVib = isAppVib;
        // The system ringer mode can only turn settings off: silent clears both ring and
        // vibration, vibrate clears only the ring, and normal keeps the app's choices.
        switch (getSceneMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                isRing = false;
                isVib = false;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                isRing = false;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
            default:
                break;
        }

        // Incoming-call notices always use conf_in.wav, looped, and never the system default
        // ringtone.
        playCallRing(isRing, isVib, false, "conf_in.wav", true);
    }

    /**
     * Falls back to normal mode when no AudioManager was obtained, so the app settings then apply
     * unchanged.
     */
    private int getSceneMode() {
        int ringerMode = AudioManager.RINGER_MODE_NORMAL;
        if (manager != null) {
            ringerMode = manager.getRingerMode();
        }

        HCLog.i(TAG, " system setting: " + ringerMode);
        return ringerMode;
    }

    /**
     * 播放响应提示音
     * */
    public void playResponseRing(int mixedVolume, String file) {
        // Rings on the voice-call stream. A mixedVolume of 0 makes the tone loop, and any other
        // value plays it once. Vibration is requested but only starts for conf_in file names.
        playRing(true, true, file, mixedVolume == 0, true,
                AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * 呼入时播放的电话铃声
     * @param isRing 是否响铃(总的铃声设置)
     * @param isVib 是否震动
     * @param isDefaultRing 是否播放系统设置的默认铃声
     * */
    public void playCallRing(boolean isRing, boolean isVib, boolean isDefaultRing, String file, boolean isLoop) {
        if (isRing) {
            // Stops any sound already playing so the new ring replaces it.
            pausePlayer();
        }

        HCLog.i(TAG, "play call ring isRing:" + isRing + ", isVibrate:" + isVib);
        // On the default-ringtone path only the system ringtone plays, and no vibration is started
        // here.
        if (isDefaultRing) {
            if (isRing) {
                Uri actDefRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(
                        context, RingtoneManager.TYPE_RINGTONE);
                playSystemDefaultRing(context, actDefRingtoneUri);
            }
        } else {
            // The file name picks the stream: conf_in names ring on the ring stream, and all
            // others on the voice-call stream.
            if (file.contains("conf_in")) {
                playRing(isRing, isVib, file, isLoop, true, AudioManager.STREAM_RING);
            } else {
                playRing(isRing, isVib, file, isLoop, true, AudioManager.STREAM_VOICE_CALL);
            }
        }
    }

    private synchronized void playSystemDefaultRing(Context context, Uri uri) {
        // Playback runs on the executor thread because prepare blocks. The player is reset before
        // each new source so that a reused instance can accept a new data source.
        getExecutorService().execute(() -> {
            try {
                // 使用系统铃声音量
                requestAudioFocus(AudioManager.STREAM_RING);
                synchronized (MediaUtil.this) {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }

                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(context, uri);
                    mediaPlayer.prepare();
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                }
            } catch (IllegalStateException | IOException e) {
                HCLog.e(TAG, e.toString());
            }
        });
    }

    public void pausePlayer() {
        // Only a player that is actually playing is stopped; an idle player is left in place for
        // reuse.
        if (isPlaying()) {
            stopPlayer();
        }
    }

    /**
     * An IllegalStateException from the player counts as not playing.
     */
    private synchronized boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }

        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            HCLog.e(TAG, e.toString());
            return false;
        }
    }

    public void stopPlayer() {
        if (vib != null) {
            vib.cancel();
        }

        releaseMediaPlayer();
    }

    private synchronized void releaseMediaPlayer() {
        releaseAudioFocus();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // shutdownNow interrupts the running task and drops queued ones. Clearing the field lets
        // getExecutorService build a new executor for the next ring.
        getExecutorService().shutdownNow();
        executorService = null;
    }

    private void playRing(boolean isRing, boolean isVib, String file, boolean isLoop,
                         boolean isRequest, int streamVolume) {
        // Vibration is separate from the ring: it runs for conf_in files even when isRing is
        // false, and it repeats until stopPlayer cancels it.
        if (isVib && file.contains("conf_in")) { // 呼叫振铃震动
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes vibAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                // Timings are in milliseconds: no delay, 600 on, 200 off, 600 on, 600 off, and
                // then the pattern restarts from index 0.
                long[] pattern = {0, 600, 200, 600, 600}; // OFF/ON/OFF/ON...

                /**
                 * 第二个参数是 repeat，
                 * 0 表示一直重复模式直到用cancel主动停止
                 * -1 表示不重复震动，此为默认值
                 */
                vib.vibrate(pattern, 0, vibAttributes);
            } else {
                long[] pattern = {0, 600, 200, 600, 600}; // OFF/ON/OFF/ON...
                vib.vibrate(pattern, 0);
            }
        }

        if (isRing) { // 电话铃声振铃
            // In vibrate ringer mode the call ring stays silent even if the caller asked for it,
            // while any vibration started above keeps running.
            if (manager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE
                    && file.contains("conf_in")) {
                return;
            }
            AssetFileDescriptor fd = null;
            try {
                // A missing resource leaves fd null, and PlayAction then returns without playing.
                fd = this.context.getResources().openRawResourceFd(ringResoures.get(file));
            } catch (Resources.NotFoundException e) {
                HCLog.e(TAG, e.toString());
            }
            // Stops a playing sound before queueing. If that shuts the executor down,
            // getExecutorService below builds a new one.
            pausePlayer();
            try {
                getExecutorService().execute(new PlayAction(fd, isLoop, isRequest, streamVolume));
            } catch (RejectedExecutionException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    /**
     * Returns the current executor, or creates a single-thread one if a release cleared it. One
     * thread keeps play requests in the order they were submitted.
     */
    private ExecutorService getExecutorService() {
        synchronized (MediaUtil.class) {
            if (executorService == null) {
                executorService = Executors.newSingleThreadExecutor();
            }
        }
        return executorService;
    }

    /**
     * One queued playback request. It owns its descriptor and closes it when it finishes, whatever
     * the outcome.
     */
    private class PlayAction implements Runnable {
        private AssetFileDescriptor afd;
        private boolean looping;
        private int type;
        private boolean focus;

        public PlayAction(AssetFileDescriptor afd, boolean looping,
                          boolean focus, int type) {
            this.afd = afd;
            this.looping = looping;
            this.focus = focus;
            this.type = type;
        }

        @Override
        public synchronized void run() {
            if (afd == null) {
                return;
            }
            try {
                // Notification-stream sounds never take audio focus. Other streams request
                // transient exclusive focus when focus is set.
                if (focus && AudioManager.STREAM_NOTIFICATION != type) {
                    requestAudioFocus(type);
                }
                synchronized (MediaUtil.this) {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }

                    mediaPlayer.reset();
                    // 根据音频类型设置streamType
                    if (type == AudioManager.STREAM_VOICE_CALL) {
                        HCLog.i(TAG, "debug info STREAM_VOICE_CALL set stream type");
                        mediaPlayer.setAudioStreamType(type);
                    }

                    // A ring-stream ring plays on the ring stream. Outside a wired headset, on MIUI
                    // ROMs, the audio mode is forced to normal before it.
                    if (type == AudioManager.STREAM_RING) {
                        if (!manager.isWiredHeadsetOn() && RomUtils.checkIsMiuiRom()) {
                            manager.setMode(AudioManager.MODE_NORMAL);
                        }
                        mediaPlayer.setAudioStreamType(type);
                    }

                    // The descriptor points to a slice of the packaged resource, so its offset and
                    // length are passed along with it.
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                            afd.getLength());
                    mediaPlayer.prepare();
                    mediaPlayer.setLooping(looping);
                    mediaPlayer.start();
                }
            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                HCLog.e(TAG, e.toString());
            } finally {
                try {
                    // Closed on success and on failure alike, so each descriptor opened in
                    // playRing is released once.
                    afd.close();
                } catch (IOException e) {
                    HCLog.e(TAG, e.toString());
                }
            }
        }
    }

    public boolean requestAudioFocus(int mType) {
        // Returns true only when focus is granted. The playback paths in this class ignore the
        // result and play either way.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == manager.requestAudioFocus(mListener, mType,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
    }

    public boolean releaseAudioFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == manager.abandonAudioFocus(mListener);
    }

    static class OnListener implements AudioManager.OnAudioFocusChangeListener {
        /**
         * Focus changes are ignored, so losing focus does not pause or stop the ring.
         */
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    }

    /**
     * Only these two file names resolve to a raw resource; playRing looks names up here.
     */
    private static Map<String, Integer> ringResoures = new HashMap<>();

    static {
        ringResoures.put("conf_in.wav", R.raw.conf_in);
        ringResoures.put("conf_ring.wav", R.raw.conf_ring);
    }

}
