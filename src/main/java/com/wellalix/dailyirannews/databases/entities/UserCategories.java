/*
 * Room entity for a followed category; Room builds it through the empty constructor and the
 * setters, because the three-argument constructor is marked @Ignore.
 */
package com.wellalix.dailyirannews.databases.entities;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A category the user follows, keyed by its server id. Id 0 is All, 101 Trending and 102 videos.
 */
@Entity(tableName = "user_categories")
public class UserCategories {

    /**
     * The server's category id, not generated, so inserting the same id again with REPLACE
     * overwrites the row instead of adding one.
     */
    @PrimaryKey
    private int categoryId;
    private String categoryName;
    /**
     * UserCategoriesDao.isCategoryAvailable counts rows by id and does not read this flag.
     */
    private boolean categoryAvailable;

    public UserCategories() {
    }

    @Ignore
    public UserCategories(int categoryId, String categoryName, boolean categoryAvailable) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryAvailable = categoryAvailable;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isCategoryAvailable() {
        return categoryAvailable;
    }

    public void setCategoryAvailable(boolean categoryAvailable) {
        this.categoryAvailable = categoryAvailable;
    }
}
