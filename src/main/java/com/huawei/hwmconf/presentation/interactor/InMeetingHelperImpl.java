/*
 * Gives access to the in-meeting helpers, each created lazily on its first getter call. Every
 * helper is built once per instance and then reused. Each one receives the same InMeetingView that
 * was passed to this constructor, so they all update the same screen.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.view.InMeetingView;

public class InMeetingHelperImpl implements InMeetingHelper {
    /**
     * Handed unchanged to every helper constructor; each helper holds its own reference.
     */
    private InMeetingView mInMeetingView;
    private DataConfHelper mDataConfHelper;
    private ConfHelper mConfHelper;
    private CallHelper mCallHelper;
    private ShareHelper mShareHelper;
    private DeviceHelper mDeviceHelper;
    private CommonHelper mCommonHelper;
    private ChatHelper mChatHelper;

    public InMeetingHelperImpl(InMeetingView inMeetingView) {
        mInMeetingView = inMeetingView;
    }

    @Override
    public DataConfHelper getDataConfHelper() {
        // The null check makes repeated calls return the same helper, so listeners or state held
        // inside it are not duplicated.
        if (mDataConfHelper == null) {
            mDataConfHelper = new DataConfHelperImpl(mInMeetingView);
        }

        return mDataConfHelper;
    }

    @Override
    public ConfHelper getConfHelper() {
        if (mConfHelper == null) {
            mConfHelper = new ConfHelperImpl(mInMeetingView);
        }

        return mConfHelper;
    }

    @Override
    public CallHelper getCallHelper() {
        if (mCallHelper == null) {
            mCallHelper = new CallHelperImpl(mInMeetingView);
        }
        return mCallHelper;
    }

    @Override
    public ShareHelper getShareHelper() {
        if (mShareHelper == null) {
            mShareHelper = new ShareHelperImpl(mInMeetingView);
        }
        return mShareHelper;
    }

    @Override
    public DeviceHelper getDeviceHelper() {
        if (mDeviceHelper == null) {
            mDeviceHelper = new DeviceHelperImpl(mInMeetingView);
        }

        return mDeviceHelper;
    }

    @Override
    public CommonHelper getCommonHelper() {
        if (mCommonHelper == null) {
            mCommonHelper = new CommonHelperImpl(mInMeetingView);
        }

        return mCommonHelper;
    }

    @Override
    public ChatHelper getChatHelper() {
        if (mChatHelper == null) {
            mChatHelper = new ChatHelperImpl(mInMeetingView);
        }

        return mChatHelper;
    }
}
