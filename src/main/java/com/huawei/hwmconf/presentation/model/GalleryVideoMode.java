/*
 * The second constant leaves the local user out of the pages.
 */
package com.huawei.hwmconf.presentation.model;

// How the gallery pages attendees: four a page with or without self.
public enum GalleryVideoMode {
    FOUR_VIDEO_CONTAINS_SELF,
    FOUR_VIDEO_NO_SELF
}
