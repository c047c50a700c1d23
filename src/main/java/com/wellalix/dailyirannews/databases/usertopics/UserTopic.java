package com.wellalix.dailyirannews.databases.usertopics;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A search text the user follows as a topic; each text is stored once. Topics are listed by
 * sortNo, then in the order they were added.
 */
@Entity(tableName = "user_topics", indices = {@Index(value = "searchTopic", unique = true)})
public class UserTopic {

    @PrimaryKey(autoGenerate = true)
    private int id;
    private String searchTopic;
    private int sortNo;

    public UserTopic(String searchTopic) {
        this.searchTopic = searchTopic;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSearchTopic() {
        return searchTopic;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }
}
