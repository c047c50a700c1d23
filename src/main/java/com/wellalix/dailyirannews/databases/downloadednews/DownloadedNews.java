package com.wellalix.dailyirannews.databases.downloadednews;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A news item saved for offline reading. Title and url together are unique, so downloading the
 * same news again replaces its row (the url alone may be empty).
 */
@Entity(tableName = "downloaded_news", indices = {@Index(value = {"newsTitle", "newsUrl"}, unique = true)})
public class DownloadedNews {

    @PrimaryKey(autoGenerate = true)
    private int id;
    private String newsTitle;
    private String newsUrl;
    private String newsHtml;

    public DownloadedNews(String newsTitle, String newsUrl, String newsHtml) {
        this.newsTitle = newsTitle;
        this.newsUrl = newsUrl;
        this.newsHtml = newsHtml;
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

    public String getNewsHtml() {
        return newsHtml;
    }
}
