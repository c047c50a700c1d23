/*
 * Reads and writes the bookmarks table; Room re-emits the LiveData list after each change to the
 * table, while getBookmark answers synchronously on the calling thread.
 */
package com.wellalix.dailyirannews.databases.bookmarks;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BookmarkDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Bookmark bookmark);

    @Delete
    void delete(Bookmark bookmark);

    @Query("DELETE FROM bookmarks WHERE url = :url")
    void deleteByUrl(String url);

    @Query("DELETE FROM bookmarks")
    void deleteAll();

    /**
     * Newest first, since each insert takes a higher id.
     */
    @Query("SELECT * FROM bookmarks ORDER BY id DESC")
    LiveData<List<Bookmark>> getAllBookmarks();

    /**
     * 1 when the url is bookmarked, else 0.
     */
    @Query("SELECT COUNT(*) FROM bookmarks WHERE url = :url")
    int getBookmark(String url);
}
