/*
 * Holds a foreground and a background audio mode as ints and swaps them on demand. Any value above
 * 1 counts as the plug-in mode, and the other value is the unplug mode.
 */
package com.huawei.hwrouter.audiorouter.entity;

/**
 * Audio.
 *
 */
public class AudioAction{
    private int mAudioMode;
    private int mBackgroundAudioMode;

    public AudioAction(int audioMode){
        mAudioMode = audioMode;
    }

    public AudioAction(int audioMode, int backgroundAudioMode){
        mAudioMode = audioMode;
        mBackgroundAudioMode = backgroundAudioMode;
    }

    public int getAudioMode(){
        return mAudioMode;
    }

    public int changeMode(){
        int temp = mAudioMode ;
        mAudioMode = mBackgroundAudioMode;
        mBackgroundAudioMode = temp;
        return mAudioMode;
    }

    /**
     * The foreground wins if both exceed 1. For example, (0, 3) gives 3 here and 0 from
     * getUnPluginMode, while (1, 0) gives 0 from both.
     */
    public int getPluginMode() {
        if(mAudioMode > 1) {
            return mAudioMode;
        }else if(mBackgroundAudioMode > 1){
            return mBackgroundAudioMode;
        }else {
            return 0;
        }
    }
    public int getUnPluginMode() {
        if(mAudioMode > 1) {
            return mBackgroundAudioMode;
        }else if(mBackgroundAudioMode > 1){
            return mAudioMode;
        }else {
            return 0;
        }
    }
}
