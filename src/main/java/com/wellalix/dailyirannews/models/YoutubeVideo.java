/*
 * Read-only video item holding a title, a thumbnail, a URL and a divider flag.
 */
package com.wellalix.dailyirannews.models;

import java.util.Objects;

/**
 * A video item; equal when the video URLs are equal.
 */
public class YoutubeVideo {

    private String videoTitle;
    private String videoThumbnail;
    private String videoUrl;
    private boolean divider;

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean getDivider() {
        return divider;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals also makes two items equal when both URLs are null; title and thumbnail
        // play no part in equality.
        return o instanceof YoutubeVideo && Objects.equals(((YoutubeVideo) o).videoUrl, videoUrl);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null URL, which keeps it consistent with equals.
        return Objects.hashCode(videoUrl);
    }
}
