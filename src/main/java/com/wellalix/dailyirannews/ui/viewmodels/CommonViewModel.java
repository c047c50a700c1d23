/*
 * Exposes network-backed news data to the UI as LiveData of Resource wrappers. Each getter passes
 * straight through to the one CommonRepository instance this view model owns. The categories
 * stream is requested once, at construction, and the same object is returned on every
 * getCategories call. The other getters ask the repository anew on each call. getPosts is the one
 * method with logic: it picks among five repository requests from the category, the search text
 * and the date flag.
 */
package com.wellalix.dailyirannews.ui.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.wellalix.dailyirannews.models.Categories;
import com.wellalix.dailyirannews.models.LikeNewsResponse;
import com.wellalix.dailyirannews.models.TrendingNews;
import com.wellalix.dailyirannews.models.UsersRecommendations;
import com.wellalix.dailyirannews.models.WikiSearch;
import com.wellalix.dailyirannews.models.YoutubeVideo;
import com.wellalix.dailyirannews.models.postmodel.Post;
import com.wellalix.dailyirannews.models.recentnotificationmodel.RecentNotification;
import com.wellalix.dailyirannews.models.relatedpostsmodel.RelatedPostContent;
import com.wellalix.dailyirannews.models.relatedpostsmodel.RelatedPosts;
import com.wellalix.dailyirannews.repositories.CommonRepository;
import com.wellalix.dailyirannews.utils.Resource;
import com.wellalix.dailyirannews.utils.Utils;

import java.util.List;

public class CommonViewModel extends ViewModel {

    private final CommonRepository commonRepository = new CommonRepository();
    /**
     * Field initialisers run in textual order, so commonRepository exists before this request is
     * made.
     */
    private final MutableLiveData<Resource<List<Categories>>> categoriesLiveData = commonRepository.requestCategories();

    public CommonViewModel() {
    }

    public LiveData<Resource<List<Categories>>> getCategories() {
        return categoriesLiveData;
    }

    /**
     * Inputs read by a branch must be non-null: category always, and finalCategories and
     * searchQuery when the non-date branches reach them. The date branches ignore searchQuery and
     * finalCategories, and the non-date branches ignore both dates.
     */
    public LiveData<Resource<List<Post>>> getPosts(String category, String finalCategories, String searchQuery, int pageNumber, boolean isByDateReq, String startDate, String endDate) {

        // Category "0" means no single category was chosen, so the user's finalCategories value
        // decides the request.
        if (!isByDateReq && category.equals("0")) {
            // "101" is handled like an empty value. Category "0" with finalCategories "101" falls
            // to requestPostsWithNoCategory, while "12" goes to requestPosts with "12".
            if (!finalCategories.isEmpty() && !finalCategories.equals("101")) {
                Utils.infoLog("RequestType", "Final cats not empty");
                Utils.infoLog("RequestType", finalCategories);
                return commonRepository.requestPosts(finalCategories, pageNumber);

            } else {
                Utils.infoLog("RequestType", "Final cats empty");
                Utils.infoLog("RequestType", finalCategories);
                Utils.infoLog("RequestType", "Type: Posts with no category");
                return commonRepository.requestPostsWithNoCategory(pageNumber);
            }

        } else if (!isByDateReq && searchQuery.isEmpty() && !category.equals("0")) {
            Utils.infoLog("RequestType", "Type: Posts with category");
            return commonRepository.requestPosts(category, pageNumber);

        } else if (!isByDateReq && !searchQuery.isEmpty() && category.isEmpty()) {
            Utils.infoLog("RequestType", "Type: Posts with search");
            return commonRepository.requestPostWithSearchQuery(searchQuery, pageNumber);

        } else if (isByDateReq && category.equals("0")) {
            Utils.infoLog("RequestType", "Type: By Date With No Category");
            // The repository receives endDate before startDate, and category "0" again means no
            // single category.
            return commonRepository.requestPostsByDateWithNoCategory(endDate, startDate, pageNumber);

        } else if (isByDateReq && !category.equals("0")) {
            Utils.infoLog("RequestType", "Type: By Date With Category");
            return commonRepository.requestPostsByDate(endDate, startDate, pageNumber, category);

        } else {
            // Reached when not by date, the category is not "0" and both searchQuery and category
            // are non-empty, e.g. category "5" with a search; callers get null.
            return null;
        }
    }

    /**
     * Each call asks the repository again, so a caller that re-invokes this, as a refresh does,
     * observes whatever LiveData that new call returns.
     */
    public LiveData<Resource<List<TrendingNews>>> getTrendingNews() {
        return commonRepository.requestTrendingNews();
    }

    public LiveData<Resource<List<YoutubeVideo>>> getYoutubeVideos() {
        return commonRepository.requestYoutubeVideos();
    }

    public LiveData<Resource<RelatedPosts>> getRelatedPosts(int postId) {
        return commonRepository.requestRelatedPosts(postId);
    }

    public LiveData<Resource<RelatedPostContent>> getRelatedPostContent(int postId) {
        return commonRepository.requestRelatedPostContent(postId);
    }

    public LiveData<Resource<RecentNotification>> getRecentNotifications() {
        return commonRepository.requestRecentNotifications();
    }

    public LiveData<Resource<List<UsersRecommendations>>> getUsersRecommendedNews() {
        return commonRepository.requestUsersRecommendedNews();
    }

    public LiveData<Resource<List<WikiSearch>>> getWikiSearchResult(String searchQuery) {
        return commonRepository.requestWikiSearchResult(searchQuery);
    }

    /**
     * Returns nothing, so callers get no result or error signal for this write.
     */
    public void insertNotificationCount(String id, String appName) {
        commonRepository.insertNotificationCount(id, appName);
    }

    /**
     * isLiked is passed on unchanged as an int, and the server's answer arrives through the
     * returned LiveData.
     */
    public LiveData<Resource<LikeNewsResponse>> insertLikedNewsOnServer(int isLiked, String
            newsTitle, String newsImage, String newsUrl) {
        return commonRepository.insertLikedNewsOnServer(isLiked, newsTitle, newsImage, newsUrl);

    }


}
