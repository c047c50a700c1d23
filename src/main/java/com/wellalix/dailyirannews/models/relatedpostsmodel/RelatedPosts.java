/*
 * Wraps the related-post array found under the JSON key list; the list starts empty instead of
 * null.
 */
package com.wellalix.dailyirannews.models.relatedpostsmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RelatedPosts {

    @SerializedName("list")
    private List<RelatedPost> relatedPostList = new ArrayList<>();

    public List<RelatedPost> getRelatedPostList() {
        return relatedPostList;
    }
}
