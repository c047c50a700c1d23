package com.wellalix.dailyirannews.models;

/**
 * One opensearch result: a title and its page URL.
 */
public class WikiSearch {

    private String title;
    private String url;

    public WikiSearch() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
