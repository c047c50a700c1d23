/*
 * Read-only related post with an id, a title, a date kept as text, a nested image object and a
 * divider flag, mapped from the keys id, title, date and image.
 */
package com.wellalix.dailyirannews.models.relatedpostsmodel;

import com.google.gson.annotations.SerializedName;

/**
 * A related post; equal when the ids are equal.
 */
public class RelatedPost {

    @SerializedName("id")
    private int relatedPostId;

    @SerializedName("title")
    private String relatedPostTitle;

    @SerializedName("date")
    private String relatedPostDate;

    /**
     * Nested object: the image URL itself sits one level down, in PostImage.
     */
    @SerializedName("image")
    private PostImage postImage;

    private boolean divider;

    public int getRelatedPostId() {
        return relatedPostId;
    }

    public String getRelatedPostTitle() {
        return relatedPostTitle;
    }

    public String getRelatedPostDate() {
        return relatedPostDate;
    }

    public PostImage getPostImage() {
        return postImage;
    }

    public boolean getDivider() {
        return divider;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses the id only, consistent with hashCode returning that same id.
        return o instanceof RelatedPost && ((RelatedPost) o).relatedPostId == relatedPostId;
    }

    @Override
    public int hashCode() {
        return relatedPostId;
    }
}
