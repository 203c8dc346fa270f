package com.huawei.conflogic;

/**
 * The end-of-conference question about a running recording.
 */
public class HwmConfOnRecordWhenEndConf {
    /**
     * What the end-record dialog is shown with.
     */
    public static class Param {
        // 1 when the user who ends the conference scheduled it.
        public int isCreator;
    }
}
