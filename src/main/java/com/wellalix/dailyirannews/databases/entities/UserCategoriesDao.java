/*
 * Adds, removes and lists followed categories by server id; the count query answers synchronously
 * and the list comes as LiveData.
 */
package com.wellalix.dailyirannews.databases.entities;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface UserCategoriesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserCategories userCategories);

    @Query("DELETE FROM user_categories WHERE categoryId = :categoryId")
    void deleteById(int categoryId);

    /**
     * No ORDER BY, so the list comes in whatever order SQLite returns the rows.
     */
    @Query("SELECT * FROM user_categories")
    LiveData<List<UserCategories>> getAllCategories();

    /**
     * 1 when the category is stored, else 0.
     */
    @Query("SELECT COUNT(*) FROM user_categories WHERE categoryId = :categoryId")
    int isCategoryAvailable(int categoryId);
}
