/*
 * Read-only recommendation item with title, image, URL, an int newsLiked value and a divider flag;
 * with no equals of its own, items compare by reference.
 */
package com.wellalix.dailyirannews.models;

public class UsersRecommendations {

    private String newsTitle;
    private String newsImage;
    private String newsUrl;
    private int newsLiked;
    private boolean divider;

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsImage() {
        return newsImage;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public int getNewsLiked() {
        return newsLiked;
    }

    public boolean getDivider() {
        return divider;
    }
}
