/*
 * Maps each gallery mode to one shared strategy instance, built once when the class loads.
 * getStrategy treats a null mode as FOUR_VIDEO_CONTAINS_SELF and returns null for any mode without
 * an entry.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.model.GalleryVideoMode;

import java.util.HashMap;
import java.util.Map;

public class GalleryVideoStrategyFactory {
    private static final Map<GalleryVideoMode, GalleryVideoStrategy> STRATEGIES = new HashMap<>();
    static {
        STRATEGIES.put(GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF, new FourVideoContainSelfStrategy());
        STRATEGIES.put(GalleryVideoMode.FOUR_VIDEO_NO_SELF, new FourVideoNoSelfStrategy());
    }

    public static GalleryVideoStrategy getStrategy(GalleryVideoMode galleryVideoMode) {
        if (galleryVideoMode == null) {
            galleryVideoMode = GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF;
        }

        return STRATEGIES.get(galleryVideoMode);
    }
}
