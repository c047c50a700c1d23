/*
 * Reads and writes the downloaded_news table; the unique title-and-url index makes insert replace
 * an existing copy instead of failing.
 */
package com.wellalix.dailyirannews.databases.downloadednews;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DownloadedNewsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DownloadedNews downloadedNews);

    @Delete
    void delete(DownloadedNews downloadedNews);

    @Query("DELETE FROM downloaded_news")
    void deleteAll();

    /**
     * Newest download first; Room re-runs the query and emits a new list after each change to the
     * table.
     */
    @Query("SELECT * FROM downloaded_news ORDER BY id DESC")
    LiveData<List<DownloadedNews>> getAllDownloadedNews();
}
