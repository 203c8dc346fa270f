/*
 * Decides which audio output mode should be active from two priority levels and returns it to the
 * caller. mFirstPriorityActions holds entries for plugged devices, and its last element is the
 * current route. mSecondPriorityAction holds the speaker-or-earpiece fallback, which is used only
 * when that list is empty. init rebuilds both from scratch. devicePlugForChange then adds or
 * removes list entries. getAudioRouter and userClickForChange read the current entry, or the
 * fallback when the list is empty. userClickForChange dereferences mSecondPriorityAction without a
 * null check, so init or getAudioRouter must have set it first when no list entry exists.
 */
package com.huawei.hwrouter.audiorouter;

import static com.huawei.hwrouter.audiorouter.AudioRouterConstant.MODE_EARPIECE;
import static com.huawei.hwrouter.audiorouter.AudioRouterConstant.MODE_HEADSET;
import static com.huawei.hwrouter.audiorouter.AudioRouterConstant.MODE_SPEAKER;
import static com.huawei.hwrouter.audiorouter.AudioRouterConstant.PLUGIN_EXTRACT;
import static com.huawei.hwrouter.audiorouter.AudioRouterConstant.PLUGIN_INSERT;

import com.huawei.hwrouter.audiorouter.entity.AudioAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 业务管理类
 */
public class AudioDirector {
    private static String TAG = "audioDirector ";

    /**
     * Fallback action consulted only while mFirstPriorityActions is empty; stays null until init
     * or getAudioRouter assigns it.
     */
    private AudioAction mSecondPriorityAction;

    /**
     * Insertion order matters: handleInsertPlugin appends, so the most recently inserted device
     * sits last and becomes the route.
     */
    private List<AudioAction> mFirstPriorityActions = new ArrayList<AudioAction>();


    public AudioDirector() {
    }


    /**
     * 初始化
     *
     * @param inputs 初始的插入状态列表
     * @return 音频输出模式
     */
    public synchronized int init(List<Integer> inputs) {
        LogUI.i(TAG, "init : mFirstPriorityActions size is " + mFirstPriorityActions.size() + " content = " + mFirstPriorityActions.toString());
        // Each init discards all earlier plug history, so it must run before any plug events it
        // should not overwrite.
        if (mFirstPriorityActions.size() > 0) {
            mFirstPriorityActions.clear();
        }

        mSecondPriorityAction = null;
        if (!CustomUtil.isListEmpty(inputs)) {
            LogUI.i(TAG, "init : inputs is " + inputs.toString());
            // Inputs 0 and 1 only replace the fallback, and a later one overrides an earlier one;
            // for example [0, 2] gives a speaker fallback plus one list entry for 2, so the method
            // returns 2.
            for (int plugInState : inputs
                    ) {
                //0 扬声器、1 听筒为次优先级，其余为首优先级
                if (plugInState <= 1) {
                    if (plugInState == 1) {
                        mSecondPriorityAction = new AudioAction(MODE_EARPIECE, PLUGIN_EXTRACT);
                    } else {
                        mSecondPriorityAction = new AudioAction(MODE_SPEAKER, PLUGIN_INSERT);
                    }
                } else {


                    // Built with the same arguments handleInsertPlugin uses, so later extract
                    // events can find these entries through indexOf.
                    AudioAction audioAction = new AudioAction(plugInState, PLUGIN_EXTRACT);
                    mFirstPriorityActions.add(audioAction);
                }
            }
        } else {
            LogUI.i(TAG, "init : inputs is null!!");
        }
        // Example: inputs [3, 2] give the list [3, 2]; the last entry is MODE_HEADSET, so the swap
        // yields [2, 3] and the returned route is 3. With three or more entries the swap leaves
        // the last element untouched.
        if (mFirstPriorityActions.size() > 1) {
            LogUI.i(TAG, "init : mFirstPriorityActions size = " + mFirstPriorityActions.size());
            if (mFirstPriorityActions.get(mFirstPriorityActions.size() - 1).getAudioMode() == MODE_HEADSET) {
                Collections.swap(mFirstPriorityActions, 0, 1);
            }
        }
        // With no 0 or 1 in the inputs, the fallback defaults to the earpiece.
        if (mSecondPriorityAction == null) {
            mSecondPriorityAction = new AudioAction(MODE_EARPIECE, PLUGIN_EXTRACT);
        }


        int getAudioMode = getAudioRouter();
        LogUI.i(TAG, "init : getAudioMode is " + getAudioMode);
        return getAudioMode;
    }

    /**
     * 取得当前的音频输出模式
     *
     * @return 音频输出模式
     */
    public synchronized int getAudioRouter() {


        int getAudioMode;
        // The last list entry wins; otherwise a missing fallback is created lazily as an earpiece
        // action, so this method never dereferences null.
        if (!CustomUtil.isListEmpty(mFirstPriorityActions)) {
            LogUI.i(TAG, "getAudioRouter : mFirstPriorityActions size == " + mFirstPriorityActions.size());
            getAudioMode = mFirstPriorityActions.get(mFirstPriorityActions.size() - 1).getAudioMode();
        } else {
            if (mSecondPriorityAction == null) {
                LogUI.i(TAG, "getAudioRouter : mSecondPriorityAction == null!! ");
                mSecondPriorityAction = new AudioAction(MODE_EARPIECE, 0);
            }
            getAudioMode = mSecondPriorityAction.getAudioMode();
        }
        LogUI.i(TAG, "getAudioRouter : getAudioMode is " + getAudioMode);
        return getAudioMode;
    }


    /**
     * 用户点击切换音频输出
     *
     * @return 音频输出模式
     */
    public synchronized int userClickForChange() {

        int changeMode;
        // Returns whatever changeMode yields on the current entry, that is the last list element
        // or else the fallback.
        if (!CustomUtil.isListEmpty(mFirstPriorityActions)) {

            changeMode = mFirstPriorityActions.get(mFirstPriorityActions.size() - 1).changeMode();
        } else {
            changeMode = mSecondPriorityAction.changeMode();
        }
        LogUI.i(TAG, "userClickForChange : change mode is " + changeMode);
        return changeMode;
    }

    /**
     * 插拔状态变化，更新音频输出
     *
     * @param pluginMode 插拔模式
     * @param plugstate  插拔状态
     * @return 新的音频输出模式，无需切换时返回-1
     */
    public int devicePlugForChange(int pluginMode, int plugstate) {

        // Not synchronized itself; both handlers are, so each handler call runs under the instance
        // lock. Any other plugstate returns -1, the same value as MODE_NO_NEED_CHANGE.
        if (plugstate == PLUGIN_INSERT) {
            return handleInsertPlugin(pluginMode);
        } else if (plugstate == PLUGIN_EXTRACT) {
            return handleExtractPlugin(pluginMode);
        }
        return -1;
    }

    /**
     * Returns the new mode when the route changes, or -1 when the caller should not switch.
     */
    private synchronized int handleExtractPlugin(int pluginMode) {
        int actionMode = -1;
        int index = indexOf(pluginMode);
        LogUI.i(TAG, "handleExtractPlugin : mFirstPriorityActions = " + mFirstPriorityActions.toString() + " index = " + index + " mode  = " + pluginMode);
        // An extract for a device that is not tracked changes nothing.
        if (index == -1) {
            LogUI.i(TAG, "handleExtractPlugin : index = " + index + " must return!!!! ");
            return actionMode;
        }
        if (mFirstPriorityActions.size() > 1) {

            if (index > 0) {

                // Example: in a two-entry list, if the entry at index 1 reports mode 3, it is
                // removed and the remaining entry's mode is returned.
                if (mFirstPriorityActions.get(index).getAudioMode() > MODE_EARPIECE) {
                    mFirstPriorityActions.remove(index);
                    actionMode = mFirstPriorityActions.get(mFirstPriorityActions.size() - 1).getAudioMode();
                    LogUI.i(TAG, "handleExtractPlugin : actionMode1 = " + actionMode);
                    return actionMode;
                } else {
                    mFirstPriorityActions.remove(index);
                    // After the removal, index - 1 is the entry that preceded the removed one.
                    if (mFirstPriorityActions.get(index - 1).getAudioMode() > MODE_EARPIECE) {
                        mFirstPriorityActions.get(index - 1).changeMode();
                    }
                    LogUI.i(TAG, "handleExtractPlugin : actionMode2 = " + -1);
                    return -1;
                }
            } else {
                // Removing index 0 from a list of two or more leaves the last element in place, so
                // the route is unchanged and -1 is returned; only the fallback may be toggled.
                if (mFirstPriorityActions.get(index).getUnPluginMode() != mSecondPriorityAction.getAudioMode()) {
                    mSecondPriorityAction.changeMode();
                }
                mFirstPriorityActions.remove(index);

                LogUI.i(TAG, "handleExtractPlugin : actionMode3 = " + -1);
                return -1;

            }
        } else {
            // A found index means the list is non-empty, so this branch handles exactly one entry;
            // removing it empties the list, and the fallback's mode becomes the route.
            if (mFirstPriorityActions.get(index).getAudioMode() > MODE_EARPIECE) {
                mFirstPriorityActions.remove(index);
                actionMode = mSecondPriorityAction.getAudioMode();
                LogUI.i(TAG, "handleExtractPlugin : actionMode4 = " + actionMode);
                return actionMode;
            } else {
                mFirstPriorityActions.remove(index);

                if (mSecondPriorityAction.getAudioMode() != MODE_SPEAKER) {
                    mSecondPriorityAction.changeMode();
                }
                LogUI.i(TAG, "handleExtractPlugin : actionMode5 = " + -1);
                return -1;

            }
        }
    }

    /**
     * Any existing entry for the same plug-in mode is dropped first, so re-inserting a device
     * moves it to the end instead of duplicating it. The inserted mode is always returned as the
     * new route.
     */
    private synchronized int handleInsertPlugin(int pluginMode) {

        int index = indexOf(pluginMode);
        LogUI.i(TAG, "handleInsertPlugin : mFirstPriorityActions size = " + mFirstPriorityActions.toString() + " index = " + index + " mode  = " + pluginMode);
        if (index != -1) {
            try {
                mFirstPriorityActions.remove(index);
            } catch (Exception e) {
                LogUI.i(TAG, "handleInsertPlugin : error == " + e.getMessage());
            }

        }
        AudioAction audioAction = new AudioAction(pluginMode, PLUGIN_EXTRACT);
        mFirstPriorityActions.add(audioAction);
        return pluginMode;
    }


    /**
     * Returns the first entry whose plug-in mode matches, or -1 for an empty list or no match.
     */
    private synchronized int indexOf(int pluginMode) {
        if (CustomUtil.isListEmpty(mFirstPriorityActions)) {
            LogUI.i(TAG, "indexOf : List is Empty !!");
            return -1;
        } else {

            for (int i = 0; i < mFirstPriorityActions.size(); i++) {
                if (mFirstPriorityActions.get(i).getPluginMode() == pluginMode) {
                    return i;
                }
            }
            return -1;
        }
    }

}
