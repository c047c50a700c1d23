/*
 * Wraps a post's title, read from the JSON key text.
 */
package com.wellalix.dailyirannews.models.postmodel;

import com.google.gson.annotations.SerializedName;

public class Title {

    @SerializedName("text")
    public String postTitle;

    public String getPostTitle() {
        return postTitle;
    }
}
