package com.huawei.hwmconf.presentation.model;

import com.huawei.hwmsdk.model.result.AudioStatsInfo;

// A placeholder row of the audio quality list, shown while no audio stream is reported.
public class AudioEmptyStatsInfo extends AudioStatsInfo {
}
