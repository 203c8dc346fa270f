package com.huawei.hwmconf.presentation.model;

import com.huawei.hwmsdk.model.result.VideoStatsInfo;

// A placeholder row of the video quality list, shown while no video stream is reported.
public class VideoEmptyStatsInfo extends VideoStatsInfo {
}
