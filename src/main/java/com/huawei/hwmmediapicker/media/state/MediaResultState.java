/*
 * Event holder for the picked media; it keeps the caller's list reference, so later changes to
 * that list show through getMedias.
 */
package com.huawei.hwmmediapicker.media.state;

import com.huawei.hwmmediapicker.media.model.MediaBean;

import java.util.List;

/**
 * Event that carries the media the user picked from the picker screens to the ImagePicker.
 */
public class MediaResultState {

    private final List<MediaBean> medias;

    public MediaResultState(List<MediaBean> medias) {
        this.medias = medias;
    }

    public List<MediaBean> getMedias() {
        return medias;
    }
}
