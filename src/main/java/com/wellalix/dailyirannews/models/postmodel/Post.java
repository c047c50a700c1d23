package com.wellalix.dailyirannews.models.postmodel;

import com.google.gson.annotations.SerializedName;

/**
 * A news post as the server sends it. Two posts with the same id are the same post, so lists can
 * drop repeats through a LinkedHashSet.
 */
public class Post {

    @SerializedName("id")
    private int postId;

    @SerializedName("title")
    private Title title;

    @SerializedName("content")
    private Content content;

    @SerializedName("imageUrl")
    private String postImageUrl;

    @SerializedName("date")
    private String date;

    private boolean divider;

    public int getPostId() {
        return postId;
    }

    public Title getTitle() {
        return title;
    }

    public Content getContent() {
        return content;
    }

    public String getPostImageUrl() {
        return postImageUrl;
    }

    public String getDate() {
        return date;
    }

    public boolean getDivider() {
        return divider;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Post && ((Post) o).postId == postId;
    }

    @Override
    public int hashCode() {
        return postId;
    }
}
