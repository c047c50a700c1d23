/*
 * Room entity for one bookmarks row, which Room writes through the constructor and setId and reads
 * through the getters.
 */
package com.wellalix.dailyirannews.databases.bookmarks;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A bookmarked article. The url is unique, so bookmarking the same url again replaces the row.
 */
@Entity(tableName = "bookmarks", indices = {@Index(value = "url", unique = true)})
public class Bookmark {

    // Stays 0 after the constructor, so Room assigns a new id on insert; a REPLACE on an existing
    // url also gets a fresh id, which moves that bookmark to the top of BookmarkDao's newest-first
    // list.
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String title;
    private String url;
    private boolean bookmarked;

    public Bookmark(String title, String url, boolean bookmarked) {
        this.title = title;
        this.url = url;
        this.bookmarked = bookmarked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }
}
