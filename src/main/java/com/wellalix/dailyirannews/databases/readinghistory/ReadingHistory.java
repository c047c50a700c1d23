/*
 * Room entity built from a post's id, title and url; no index is declared, so the same post may
 * appear in several rows.
 */
package com.wellalix.dailyirannews.databases.readinghistory;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One opened article; every open adds a row.
 */
@Entity(tableName = "reading_history")
public class ReadingHistory {

    /**
     * Generated on insert; ReadingHistoryDao sorts by it descending. Since it is 0 before insert,
     * REPLACE never finds a conflict for this entity.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int postId;
    private String postTitle;
    private String postUrl;

    public ReadingHistory(int postId, String postTitle, String postUrl) {
        this.postId = postId;
        this.postTitle = postTitle;
        this.postUrl = postUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPostId() {
        return postId;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getPostUrl() {
        return postUrl;
    }
}
