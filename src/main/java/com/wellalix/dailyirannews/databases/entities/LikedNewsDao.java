/*
 * Keeps the liked_news table: insert with REPLACE overwrites the row for the same url, deleteByUrl
 * removes it, and a row being present counts as liked.
 */
package com.wellalix.dailyirannews.databases.entities;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface LikedNewsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LikedNews likedNews);

    @Query("DELETE FROM liked_news WHERE newsUrl = :url")
    void deleteByUrl(String url);

    /**
     * Newest like first, re-emitted by Room after each change to the table.
     */
    @Query("SELECT * FROM liked_news ORDER BY id DESC")
    LiveData<List<LikedNews>> getAllLikedNews();

    /**
     * 1 when the url is liked, else 0.
     */
    @Query("SELECT COUNT(*) FROM liked_news WHERE newsUrl = :url")
    int isNewsLiked(String url);
}
