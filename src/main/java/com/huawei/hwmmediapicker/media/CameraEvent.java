/*
 * Carries a media list over EventBus to Camera's subscriber, which treats a null or empty list as
 * failure and uses only the first entry.
 */
package com.huawei.hwmmediapicker.media;

import java.util.List;

public class CameraEvent {
    private List<MediaModel> models;

    public List<MediaModel> getModels() {
        return models;
    }

    public void setModels(List<MediaModel> models) {
        this.models = models;
    }

    public CameraEvent(List<MediaModel> models) {
        this.models = models;
    }
}
