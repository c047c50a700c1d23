/*
 * Holds the single Room database behind all of the app's tables: seven entities in one file named
 * "bookmarks_database", each reached through its own DAO getter whose body Room generates. Callers
 * go through getInstance, which builds the database on first use and returns that same object on
 * every later call.
 */
package com.wellalix.dailyirannews.databases.bookmarks;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.wellalix.dailyirannews.databases.downloadednews.DownloadedNews;
import com.wellalix.dailyirannews.databases.downloadednews.DownloadedNewsDao;
import com.wellalix.dailyirannews.databases.entities.LikedNews;
import com.wellalix.dailyirannews.databases.entities.LikedNewsDao;
import com.wellalix.dailyirannews.databases.entities.UserCategories;
import com.wellalix.dailyirannews.databases.entities.UserCategoriesDao;
import com.wellalix.dailyirannews.databases.readinghistory.ReadingHistory;
import com.wellalix.dailyirannews.databases.readinghistory.ReadingHistoryDao;
import com.wellalix.dailyirannews.databases.savedsearches.SavedSearches;
import com.wellalix.dailyirannews.databases.savedsearches.SavedSearchesDao;
import com.wellalix.dailyirannews.databases.usertopics.UserTopic;
import com.wellalix.dailyirannews.databases.usertopics.UserTopicDao;

/**
 * The app's one database. Main-thread queries are allowed because the bookmark, like and category
 * lookups answer synchronously on the main thread.
 */
@Database(entities = {Bookmark.class, ReadingHistory.class, DownloadedNews.class, SavedSearches.class,
        UserTopic.class, LikedNews.class, UserCategories.class}, version = 1, exportSchema = false)
public abstract class BookmarksDatabase extends RoomDatabase {

    // Null until the first getInstance call, then shared by all callers for the life of the
    // process.
    private static BookmarksDatabase instance;

    public abstract BookmarkDao getBookmarksDao();

    public abstract ReadingHistoryDao getReadingHistoryDao();

    public abstract DownloadedNewsDao getDownloadedNewsDao();

    public abstract SavedSearchesDao getSavedSearchesDao();

    public abstract UserTopicDao getUserTopicDao();

    public abstract LikedNewsDao getLikedNewsDao();

    public abstract UserCategoriesDao getUserCategoriesDao();

    // Synchronized so that two threads calling at the same moment cannot both see null and build
    // two databases over the same file.
    public static synchronized BookmarksDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is used because the database lives as long as the process,
            // and holding an activity or other short-lived context here would keep it alive. With
            // version 1 and no migrations added, Room has no path from any other schema version to
            // this one.
            instance = Room.databaseBuilder(context.getApplicationContext(), BookmarksDatabase.class,
                            "bookmarks_database")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
