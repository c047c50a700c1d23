/*
 * Writes and lists reading_history; as the entity's only key is generated, insert with REPLACE
 * always adds a row.
 */
package com.wellalix.dailyirannews.databases.readinghistory;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ReadingHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ReadingHistory readingHistory);

    @Delete
    void delete(ReadingHistory readingHistory);

    @Query("DELETE FROM reading_history")
    void deleteAll();

    /**
     * Most recent open first, kept current by Room as LiveData.
     */
    @Query("SELECT * FROM reading_history ORDER BY id DESC")
    LiveData<List<ReadingHistory>> getAllReadingHistory();
}
