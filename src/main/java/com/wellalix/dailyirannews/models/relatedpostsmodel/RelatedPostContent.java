/*
 * Wraps a PostContent under the JSON key content, starting with an empty one instead of null.
 */
package com.wellalix.dailyirannews.models.relatedpostsmodel;

import com.google.gson.annotations.SerializedName;

public class RelatedPostContent {

    @SerializedName("content")
    private PostContent content = new PostContent();

    public PostContent getContent() {
        return content;
    }
}
