/*
 * Maintains the saved_searches table; rows can be removed by entity, by text or all at once.
 */
package com.wellalix.dailyirannews.databases.savedsearches;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SavedSearchesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SavedSearches savedSearches);

    @Delete
    void delete(SavedSearches savedSearches);

    @Query("DELETE FROM saved_searches WHERE searchTopic = :searchTopic")
    void deleteByName(String searchTopic);

    @Query("DELETE FROM saved_searches")
    void deleteAll();

    /**
     * Newest first, so a text saved again reappears at the top under its new id.
     */
    @Query("SELECT * FROM saved_searches ORDER BY id DESC")
    LiveData<List<SavedSearches>> getAllSavedSearches();
}
