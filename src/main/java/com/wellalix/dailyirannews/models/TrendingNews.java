/*
 * Read-only news item with an id, title, two URLs, an open count kept as text and a divider flag;
 * no code here sets any field.
 */
package com.wellalix.dailyirannews.models;

/**
 * A trending news item; equal when the news ids are equal.
 */
public class TrendingNews {

    private int newsId;
    private String newsTitle;
    private String newsUrl;
    private String newsImageUrl;
    private String newsOpenCount;
    private boolean divider;

    public int getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public String getNewsImageUrl() {
        return newsImageUrl;
    }

    public String getNewsOpenCount() {
        return newsOpenCount;
    }

    public boolean getDivider() {
        return divider;
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the id alone: two items with equal ids but different titles are equal, so a
        // HashSet keeps only the first one added.
        return o instanceof TrendingNews && ((TrendingNews) o).newsId == newsId;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, consistent with equals.
        return newsId;
    }
}
