/*
 * Room entity for one saved_searches row.
 */
package com.wellalix.dailyirannews.databases.savedsearches;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A submitted search text; each text is stored once.
 */
@Entity(tableName = "saved_searches", indices = {@Index(value = "searchTopic", unique = true)})
public class SavedSearches {

    // Insert uses REPLACE, so saving an existing text deletes the old row and inserts a new one
    // with a fresh, higher id.
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String searchTopic;

    public SavedSearches(String searchTopic) {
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
}
