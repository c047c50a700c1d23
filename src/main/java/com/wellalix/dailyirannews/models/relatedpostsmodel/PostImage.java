/*
 * Holds one related post's image URL, read from the JSON key url.
 */
package com.wellalix.dailyirannews.models.relatedpostsmodel;

import com.google.gson.annotations.SerializedName;

public class PostImage {

    @SerializedName("url")
    public String relatedPostImage;

    public String getRelatedPostImage() {
        return relatedPostImage;
    }
}
