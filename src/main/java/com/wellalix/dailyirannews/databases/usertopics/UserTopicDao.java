/*
 * Reads and writes the user_topics table; insert with REPLACE overwrites a topic whose text
 * already exists.
 */
package com.wellalix.dailyirannews.databases.usertopics;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface UserTopicDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserTopic userTopic);

    @Delete
    void delete(UserTopic userTopic);

    @Query("DELETE FROM user_topics")
    void deleteAll();

    /**
     * sortNo stays 0 unless set, so topics never given one fall back to id order.
     */
    @Query("SELECT * FROM user_topics ORDER BY sortNo, id")
    LiveData<List<UserTopic>> getAllUserTopics();
}
