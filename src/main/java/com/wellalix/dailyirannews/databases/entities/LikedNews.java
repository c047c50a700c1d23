/*
 * Room entity for one liked news item; LikedNewsDao.isNewsLiked counts rows by newsUrl, so a row's
 * presence, not its stored liked flag, is what that check reads.
 */
package com.wellalix.dailyirannews.databases.entities;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A news item the user liked; the url is unique.
 */
@Entity(tableName = "liked_news", indices = {@Index(value = "newsUrl", unique = true)})
public class LikedNews {

    // 0 until insert, when Room assigns an increasing id; getAllLikedNews orders by it descending.
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String newsTitle;
    private String newsUrl;
    private boolean liked;

    public LikedNews(String newsTitle, String newsUrl, boolean liked) {
        this.newsTitle = newsTitle;
        this.newsUrl = newsUrl;
        this.liked = liked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public boolean isLiked() {
        return liked;
    }
}
