/*
 * Gives screens one entry point, surviving configuration changes, to the app's local stores:
 * bookmarks, reading history, downloaded news, saved searches, followed topics, liked news and
 * user categories. The constructor builds a DatabaseRepository from the Application and fetches
 * each list stream once, so every getter returns that same LiveData and all observers share it.
 * Writes and deletes are passed straight to the repository with no return value. The is... checks
 * return a plain int at call time rather than a stream. Several methods carry names that differ
 * from the repository calls they make.
 */
package com.wellalix.dailyirannews.ui.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.wellalix.dailyirannews.databases.bookmarks.Bookmark;
import com.wellalix.dailyirannews.databases.downloadednews.DownloadedNews;
import com.wellalix.dailyirannews.databases.entities.LikedNews;
import com.wellalix.dailyirannews.databases.entities.UserCategories;
import com.wellalix.dailyirannews.databases.readinghistory.ReadingHistory;
import com.wellalix.dailyirannews.databases.savedsearches.SavedSearches;
import com.wellalix.dailyirannews.databases.usertopics.UserTopic;
import com.wellalix.dailyirannews.repositories.DatabaseRepository;

import java.util.List;

public class DatabaseViewModel extends AndroidViewModel {

    /**
     * Built from the Application rather than an Activity, so keeping it in a view model that
     * outlives configuration changes holds no Activity alive.
     */
    private final DatabaseRepository repository;
    private final LiveData<List<Bookmark>> bookmarksLiveData;
    private final LiveData<List<ReadingHistory>> readHistoryLiveData;
    private final LiveData<List<DownloadedNews>> downloadedNewsLiveData;
    private final LiveData<List<SavedSearches>> savedSearchesLiveData;
    private final LiveData<List<UserTopic>> userTopicsLiveData;
    private final LiveData<List<LikedNews>> likedNewsLiveData;
    private final LiveData<List<UserCategories>> userCategoriesLiveData;

    public DatabaseViewModel(@NonNull Application application) {
        super(application);
        // Assigned first because every stream field below is read from it.
        repository = new DatabaseRepository(application);
        // Each stream is fetched once here and the getters never call the repository again, so
        // observers of one view model all share these objects.
        bookmarksLiveData = repository.getAllBookmarks();
        readHistoryLiveData = repository.getAllReadingHistory();
        downloadedNewsLiveData = repository.getAllDownloadedNews();
        savedSearchesLiveData = repository.getAllRecentSearches();
        userTopicsLiveData = repository.getAllUserTopics();
        likedNewsLiveData = repository.getAllLikedNews();
        userCategoriesLiveData = repository.getAllCategories();
    }

    //Bookmark CRUD
    public void addBookmark(Bookmark bookmark) {
        repository.insertBookmark(bookmark);
    }

    public LiveData<List<Bookmark>> getAllBookmarks() {
        return bookmarksLiveData;
    }

    /**
     * Returns the repository's int directly, so the caller gets a value at call time and is not
     * told of later changes.
     */
    public int isNewsBookmarked(String url) {
        return repository.isNewsBookmarked(url);
    }

    public void deleteBookmark(Bookmark bookmark) {
        repository.deleteBookmark(bookmark);
    }

    /**
     * Removes by url alone, for callers that have the address but no Bookmark entity.
     */
    public void deleteBookmarkByUrl(String url) {
        repository.deleteBookmarkByUrl(url);
    }

    public void deleteAllBookmarks() {
        repository.deleteAllBookmarks();
    }


    //Reading History CRUD
    public void addReadingHistory(ReadingHistory readingHistory) {
        repository.insertReadingHistory(readingHistory);
    }

    public LiveData<List<ReadingHistory>> getAllReadingHistory() {
        return readHistoryLiveData;
    }

    public void deleteReadingHistory(ReadingHistory readingHistory) {
        repository.deleteReadingHistory(readingHistory);
    }

    public void deleteAllReadingHistory() {
        repository.deleteAllReadingHistory();
    }


    //Downloaded News CRUD
    public void addDownloadedNews(DownloadedNews downloadedNews) {
        repository.insertDownloadedNews(downloadedNews);
    }

    public LiveData<List<DownloadedNews>> getAllDownloadedNews() {
        return downloadedNewsLiveData;
    }

    public void deleteDownloadedNews(DownloadedNews downloadedNews) {
        repository.deleteDownloadedNews(downloadedNews);
    }

    public void deleteAllDownloadedNews() {
        repository.deleteAllDownloadedNews();
    }


    //Saved searches CRUD
    public void addRecentSearch(SavedSearches savedSearches) {
        // The saved-search entity is passed to insertSearch, which is named differently from this
        // method.
        repository.insertSearch(savedSearches);
    }

    /**
     * Returns the stream cached from repository.getAllRecentSearches in the constructor.
     */
    public LiveData<List<SavedSearches>> getAllRecentSearches() {
        return savedSearchesLiveData;
    }

    public void deleteRecentSearch(SavedSearches savedSearches) {
        repository.deleteRecentSearch(savedSearches);
    }

    /**
     * The topics argument is passed unchanged to deleteRecentSearchByName, which removes by name
     * rather than by entity.
     */
    public void deleteRecentSearchByName(String topics) {
        repository.deleteRecentSearchByName(topics);
    }

    public void deleteAllRecentSearches() {
        repository.deleteAllRecentSearches();
    }


    //User following topic CRUD
    public void addUserTopic(UserTopic userTopic) {
        // Forwards to insertUserTopics, whose plural name differs from this single-entity method.
        repository.insertUserTopics(userTopic);
    }

    public LiveData<List<UserTopic>> getAllUserTopics() {
        return userTopicsLiveData;
    }

    public void deleteUserTopic(UserTopic userTopic) {
        repository.deleteUserTopic(userTopic);
    }

    public void deleteAllUserTopics() {
        repository.deleteAllUserTopics();
    }


    //Liked News CRUD

    public void insertLikedNews(LikedNews likedNews) {
        repository.insertLikedNews(likedNews);
    }

    public LiveData<List<LikedNews>> getAllLikedNews() {
        return likedNewsLiveData;
    }

    /**
     * Like isNewsBookmarked, this gives a plain int at call time rather than a stream.
     */
    public int isNewsLiked(String url) {
        return repository.isNewsLiked(url);
    }

    /**
     * Unlike most other deletes here, liked news is removed by url rather than by entity.
     */
    public void deleteLikedNews(String url) {
        repository.deleteLikedNews(url);
    }

    // Categories CRUD

    public void insertCategory(UserCategories userCategories) {
        repository.insertUserCategory(userCategories);
    }

    /**
     * Returns the user categories stored locally, not the server list that
     * CommonViewModel.getCategories exposes.
     */
    public LiveData<List<UserCategories>> getAllCategories() {
        return userCategoriesLiveData;
    }

    /**
     * Looks up by category id and returns the repository's int as is; deleteCategory below removes
     * by the same id.
     */
    public int isCategoryAvailable(int catId) {
        return repository.isCategoryAvailable(catId);
    }

    public void deleteCategory(int categoryId) {
        repository.deleteUserCategory(categoryId);
    }

}
