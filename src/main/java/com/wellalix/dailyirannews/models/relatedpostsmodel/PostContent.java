/*
 * Holds a post's HTML body, read from the JSON key html.
 */
package com.wellalix.dailyirannews.models.relatedpostsmodel;

import com.google.gson.annotations.SerializedName;

public class PostContent {

    @SerializedName("html")
    private String postContent;

    public String getPostContent() {
        return postContent;
    }
}
