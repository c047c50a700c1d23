package com.wellalix.dailyirannews.models.postmodel;

import com.google.gson.annotations.SerializedName;

/**
 * The post body as HTML; its last link is the source article.
 */
public class Content {

    @SerializedName("html")
    public String postContent;
}
