/*
 * Gathers seven DAOs from one BookmarksDatabase and exposes them as one-line pass-through methods
 * grouped by table. Most tables follow the same pattern of insert, a LiveData list, single delete
 * and delete-all, while some add an int lookup or a delete by URL, name or id. No method adds
 * checks, caching or threading of its own, so behaviour on duplicates, missing rows or null
 * arguments is whatever the DAO query defines.
 */
package com.wellalix.dailyirannews.repositories;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.wellalix.dailyirannews.databases.bookmarks.Bookmark;
import com.wellalix.dailyirannews.databases.bookmarks.BookmarkDao;
import com.wellalix.dailyirannews.databases.bookmarks.BookmarksDatabase;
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

import java.util.List;

/**
 * Local data access for DatabaseViewModel. Writes and the int lookups run directly on the calling
 * thread (the database allows main-thread queries); the lists are LiveData updated by Room.
 */
public class DatabaseRepository {

    private final BookmarkDao bookmarkDao;
    private final ReadingHistoryDao readingHistoryDao;
    private final DownloadedNewsDao downloadedNewsDao;
    private final SavedSearchesDao savedSearchesDao;
    private final UserTopicDao userTopicDao;
    private final LikedNewsDao likedNewsDao;
    private final UserCategoriesDao userCategoriesDao;

    public DatabaseRepository(Application application) {
        // All seven DAOs are taken from this one database object, fetched once when the repository
        // is built.
        BookmarksDatabase database = BookmarksDatabase.getInstance(application);
        bookmarkDao = database.getBookmarksDao();
        readingHistoryDao = database.getReadingHistoryDao();
        downloadedNewsDao = database.getDownloadedNewsDao();
        savedSearchesDao = database.getSavedSearchesDao();
        userTopicDao = database.getUserTopicDao();
        likedNewsDao = database.getLikedNewsDao();
        userCategoriesDao = database.getUserCategoriesDao();
    }

    // Bookmarks
    public void insertBookmark(Bookmark bookmark) {
        bookmarkDao.insert(bookmark);
    }

    public LiveData<List<Bookmark>> getAllBookmarks() {
        return bookmarkDao.getAllBookmarks();
    }

    /**
     * Hands back the DAO's int for this URL unchanged; what value counts as bookmarked is decided
     * by the DAO query and by callers, not here.
     */
    public int isNewsBookmarked(String url) {
        return bookmarkDao.getBookmark(url);
    }

    /**
     * Takes the whole entity; deleteBookmarkByUrl below serves callers that hold only the link.
     */
    public void deleteBookmark(Bookmark bookmark) {
        bookmarkDao.delete(bookmark);
    }

    public void deleteBookmarkByUrl(String url) {
        bookmarkDao.deleteByUrl(url);
    }

    /**
     * Clears the whole table in one DAO call; asking the user to confirm is left to the screen
     * that calls it.
     */
    public void deleteAllBookmarks() {
        bookmarkDao.deleteAll();
    }

    // Reading history
    public void insertReadingHistory(ReadingHistory readingHistory) {
        readingHistoryDao.insert(readingHistory);
    }

    /**
     * The DAO's LiveData may hold no value until it is observed, so callers should observe it
     * rather than read its value at once.
     */
    public LiveData<List<ReadingHistory>> getAllReadingHistory() {
        return readingHistoryDao.getAllReadingHistory();
    }

    public void deleteReadingHistory(ReadingHistory readingHistory) {
        readingHistoryDao.delete(readingHistory);
    }

    public void deleteAllReadingHistory() {
        readingHistoryDao.deleteAll();
    }

    // Downloaded news
    public void insertDownloadedNews(DownloadedNews downloadedNews) {
        // How an existing row is treated on insert depends on the DAO's conflict rule, not on this
        // method.
        downloadedNewsDao.insert(downloadedNews);
    }

    public LiveData<List<DownloadedNews>> getAllDownloadedNews() {
        return downloadedNewsDao.getAllDownloadedNews();
    }

    public void deleteDownloadedNews(DownloadedNews downloadedNews) {
        downloadedNewsDao.delete(downloadedNews);
    }

    public void deleteAllDownloadedNews() {
        downloadedNewsDao.deleteAll();
    }

    // Saved searches
    public void insertSearch(SavedSearches savedSearches) {
        savedSearchesDao.insert(savedSearches);
    }

    public LiveData<List<SavedSearches>> getAllRecentSearches() {
        return savedSearchesDao.getAllSavedSearches();
    }

    public void deleteRecentSearch(SavedSearches savedSearches) {
        savedSearchesDao.delete(savedSearches);
    }

    /**
     * Removes by the search text itself, for callers that have no SavedSearches entity at hand.
     */
    public void deleteRecentSearchByName(String searchTopic) {
        savedSearchesDao.deleteByName(searchTopic);
    }

    public void deleteAllRecentSearches() {
        savedSearchesDao.deleteAll();
    }

    // User topics
    public void insertUserTopics(UserTopic userTopic) {
        userTopicDao.insert(userTopic);
    }

    public LiveData<List<UserTopic>> getAllUserTopics() {
        return userTopicDao.getAllUserTopics();
    }

    public void deleteUserTopic(UserTopic userTopic) {
        userTopicDao.delete(userTopic);
    }

    public void deleteAllUserTopics() {
        userTopicDao.deleteAll();
    }

    // Liked news
    public void insertLikedNews(LikedNews likedNews) {
        likedNewsDao.insert(likedNews);
    }

    public LiveData<List<LikedNews>> getAllLikedNews() {
        return likedNewsDao.getAllLikedNews();
    }

    /**
     * Like isNewsBookmarked, returns the DAO's raw int for the URL without turning it into a
     * boolean.
     */
    public int isNewsLiked(String url) {
        return likedNewsDao.isNewsLiked(url);
    }

    /**
     * Liked news can be removed only by URL; unlike the other tables there is no entity delete and
     * no delete-all.
     */
    public void deleteLikedNews(String url) {
        likedNewsDao.deleteByUrl(url);
    }

    // Categories
    public void insertUserCategory(UserCategories userCategories) {
        userCategoriesDao.insert(userCategories);
    }

    public LiveData<List<UserCategories>> getAllCategories() {
        return userCategoriesDao.getAllCategories();
    }

    /**
     * Looks up by numeric category id and returns the DAO's int; deleteUserCategory below also
     * works by that id.
     */
    public int isCategoryAvailable(int categoryId) {
        return userCategoriesDao.isCategoryAvailable(categoryId);
    }

    public void deleteUserCategory(int categoryId) {
        userCategoriesDao.deleteById(categoryId);
    }
}
