/*
 * Holds one media item for the player: a title plus a list of lines, each pairing an address with
 * a quality label.
 */
package com.ixnevex.newsmodule.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器的一个媒体：标题和各清晰度的线路
 */
public class VideoPlayObj {
    String title;
    /**
     * Starts empty and getMediaItem returns this same list with no setter, so callers add lines
     * through it.
     */
    List<VideoLineItem> mediaItem = new ArrayList<>();

    public void setTitle(String title) {
        this.title = title;
    }

    public List<VideoLineItem> getMediaItem() {
        return mediaItem;
    }

    public static class VideoLineItem {
        String address;
        String quality;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }
    }
}
