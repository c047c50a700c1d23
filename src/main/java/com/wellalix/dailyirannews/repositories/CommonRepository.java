/*
 * Wraps asynchronous Retrofit calls for categories, posts, trending news, videos, recommendations,
 * notifications, Wikipedia search, related posts and like/notification-count updates, and exposes
 * most results as LiveData of Resource. Most request methods create a fresh MutableLiveData, set
 * it to loading synchronously, enqueue a call on one of three RetrofitClient accessors and return
 * at once. The Retrofit callback later replaces the loading value with a success or error
 * Resource. Methods share no state, so concurrent calls never overwrite each other's LiveData.
 * Because the loading value uses setValue, callers must invoke these methods on the main thread.
 */
package com.wellalix.dailyirannews.repositories;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.wellalix.dailyirannews.communication.network.RetrofitClient;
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
import com.wellalix.dailyirannews.utils.Resource;
import com.wellalix.dailyirannews.utils.Utils;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no fields besides the log tag, so any instance behaves the same and callers may create one
 * per ViewModel or share one.
 */
public class CommonRepository {
    /**
     * Used by the Log.i calls that trace when a request is started; the responses themselves are
     * logged through Utils.infoLog with their own tags.
     */
    public static final String TAG = "ResponseCheck";

    /**
     * Nothing to set up, because every request obtains its client from the static RetrofitClient
     * accessors at call time.
     */
    public CommonRepository() {
    }

    /**
     * Result rules: a non-empty list becomes success; an empty list, or any response without a
     * successful non-null body, becomes an error ("No categories found").
     */
    public MutableLiveData<Resource<List<Categories>>> requestCategories() {
        // A new LiveData per call means each caller observes only the outcome of its own request;
        // calling again starts a separate request rather than refreshing an earlier holder.
        final MutableLiveData<Resource<List<Categories>>> listOfCategories = new MutableLiveData<>();
        // Set before enqueue so that an observer attached to the returned LiveData sees loading
        // first. LiveData.setValue must run on the main thread, which is why this method has to be
        // called there.
        listOfCategories.setValue(Resource.loading());
        Log.i(TAG, "onResponse: getCategories");
        // enqueue returns immediately and runs the request in the background; the anonymous
        // callback captures listOfCategories, which is why it is final.
        RetrofitClient.getRetrofitClient().getCategories().enqueue(new Callback<List<Categories>>() {
            @Override
            public void onResponse(@NonNull Call<List<Categories>> call, @NonNull Response<List<Categories>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isEmpty()) {
                        listOfCategories.setValue(Resource.error("No categories found", null));
                    } else {
                        listOfCategories.setValue(Resource.success(response.body()));
                    }
                } else {
                    listOfCategories.setValue(Resource.error("No categories found", null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Categories>> call, @NonNull Throwable t) {
                String errMsg;
                // Logs the raw Throwable message before it is mapped to a user-facing text, so the
                // original cause stays visible in the log.
                Utils.infoLog("CategoryErr", "Error: " + t.getMessage());
                // Network-level failures surface as IOException and get a fixed message, a socket
                // timeout its own. Any other Throwable passes its own message through, and
                // Throwable.getMessage() may be null.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    errMsg = "No internet connection";
                } else if (t instanceof SocketTimeoutException) {
                    errMsg = "Connection timeout, please check your internet connection";
                } else {
                    errMsg = t.getMessage();
                }
                listOfCategories.setValue(Resource.error(errMsg, null));
            }
        });
        // Returned while it still holds loading; the real result arrives later through the
        // callback.
        return listOfCategories;
    }

    /**
     * Fetches one page of posts for a category; postCategory and offset are passed to getPosts
     * unchanged, so any paging arithmetic belongs to the caller.
     */
    public MutableLiveData<Resource<List<Post>>> requestPosts(final String postCategory, int offset) {
        Log.i(TAG, "onResponse: posts with category");
        final MutableLiveData<Resource<List<Post>>> listOfPosts = new MutableLiveData<>();
        listOfPosts.setValue(Resource.loading());
        RetrofitClient.getRetrofitClient().getPosts(postCategory, offset).enqueue(new Callback<List<Post>>() {
            @Override
            public void onResponse(@NonNull Call<List<Post>> call, @NonNull Response<List<Post>> response) {
                // Logs the HTTP status before the body is checked, which helps tell a server error
                // from an empty result.
                Utils.infoLog("responseCode", "code: " + response.code());
                // An empty list is reported as the error "No news found" rather than a success
                // with no items, so observers can show one message for both network errors and an
                // exhausted list.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isEmpty()) {
                        listOfPosts.setValue(Resource.error("No news found", null));
                    } else {
                        listOfPosts.setValue(Resource.success(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Post>> call, @NonNull Throwable t) {
                String errMsg;
                // SocketTimeoutException extends IOException through InterruptedIOException, so
                // the first test has to exclude it. For example, an UnknownHostException when
                // offline gives "No internet connection", while a timed-out read falls through to
                // the second branch.
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    errMsg = "No internet connection";
                } else if (t instanceof SocketTimeoutException) {
                    errMsg = "Connection timeout, please check your internet connection";
                } else {
                    // Any other Throwable, such as a conversion error, passes its own message,
                    // which may be null.
                    errMsg = t.getMessage();
                }
                listOfPosts.setValue(Resource.error(errMsg, null));
            }
        });
        return listOfPosts;
    }

    /**
     * Same flow as requestPosts, but uses the getPosts overload that takes only the offset, so no
     * category filter is sent.
     */
    public MutableLiveData<Resource<List<Post>>> requestPostsWithNoCategory(int offset) {
        Log.i(TAG, "onResponse: post without category");
        final MutableLiveData<Resource<List<Post>>> listOfPosts = new MutableLiveData<>();
        listOfPosts.setValue(Resource.loading());
        RetrofitClient.getRetrofitClient().getPosts(offset).enqueue(new Callback<List<Post>>() {
            @Override
            public void onResponse(@NonNull Call<List<Post>> call, @NonNull Response<List<Post>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isEmpty()) {
                        listOfPosts.setValue(Resource.error("No news found", null));
                    } else {
                        listOfPosts.setValue(Resource.success(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Post>> call, @NonNull Throwable t) {
                String errMsg;
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    errMsg = "No internet connection";
                } else if (t instanceof SocketTimeoutException) {
                    errMsg = "Connection timeout, please check your internet connection";
                } else {
                    // From here on, several post requests report a fixed "Error" for non-IO
                    // failures instead of the Throwable's message.
                    errMsg = "Error";
                }
                listOfPosts.setValue(Resource.error(errMsg, null));
            }
        });
        return listOfPosts;
    }

    /**
     * Fetches posts that match a search text; searchQuery is forwarded as given, so trimming or
     * emptiness checks must happen in the caller.
     */
    public MutableLiveData<Resource<List<Post>>> requestPostWithSearchQuery(final String searchQuery, int offset) {
        Log.i(TAG, "onResponse: post with search query");
        final MutableLiveData<Resource<List<Post>>> listOfPosts = new MutableLiveData<>();
        listOfPosts.setValue(Resource.loading());
        // Uses the same client as the category and plain post requests, so all of these share one
        // Retrofit configuration.
        RetrofitClient.getRetrofitClient().getPostsWithSearchQuery(searchQuery, offset).enqueue(new Callback<List<Post>>() {
            @Override
            public void onResponse(@NonNull Call<List<Post>> call, @NonNull Response<List<Post>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isEmpty()) {
                        listOfPosts.setValue(Resource.error("No news found", null));
                    } else {
                        listOfPosts.setValue(Resource.success(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Post>> call, @NonNull Throwable t) {
                String errMsg;
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    errMsg = "No internet connection";
                } else if (t instanceof SocketTimeoutException) {
                    errMsg = "Connection timeout, please check your internet connection";
                } else {
                    errMsg = "Error";
                }
                listOfPosts.setValue(Resource.error(errMsg, null));
            }
        });
        return listOfPosts;
    }

    /**
     * endDate comes before startDate both in this signature and in the getPostsByDate call, so
     * callers that swap the two get the range reversed without any error here.
     */
    public MutableLiveData<Resource<List<Post>>> requestPostsByDate(String endDate, String startDate, int offset, String postCategory) {
        Log.i(TAG, "onResponse: post by date");
        final MutableLiveData<Resource<List<Post>>> listOfPosts = new MutableLiveData<>();
        listOfPosts.setValue(Resource.loading());
        // postCategory is the last argument here, unlike requestPosts where it is first.
        RetrofitClient.getRetrofitClient().getPostsByDate(endDate, startDate, offset, postCategory).enqueue(new Callback<List<Post>>() {
            @Override
            public void onResponse(@NonNull Call<List<Post>> call, @NonNull Response<List<Post>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isEmpty()) {
                        listOfPosts.setValue(Resource.error("No news found", null));
                    } else {
                        listOfPosts.setValue(Resource.success(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Post>> call, @NonNull Throwable t) {
                String errMsg;
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    errMsg = "No internet connection";
                } else if (t instanceof SocketTimeoutException) {
                    errMsg = "Connection timeout, please check your internet connection";
                } else {
                    errMsg = "Error";
                }
                listOfPosts.setValue(Resource.error(errMsg, null));
            }
        });
        return listOfPosts;
    }

    /**
     * Date-range variant without a category, using the three-argument getPostsByDate overload.
     */
    public MutableLiveData<Resource<List<Post>>> requestPostsByDateWithNoCategory(String endDate, String startDate, int offset) {
        Log.i(TAG, "onResponse: post by date");
        final MutableLiveData<Resource<List<Post>>> listOfPosts = new MutableLiveData<>();
        listOfPosts.setValue(Resource.loading());
        RetrofitClient.getRetrofitClient().getPostsByDate(endDate, startDate, offset).enqueue(new Callback<List<Post>>() {
            @Override
            public void onResponse(@NonNull Call<List<Post>> call, @NonNull Response<List<Post>> response) {
                // The null test comes before isSuccessful here. Retrofit's body() is null for
                // non-2xx responses, so the outcome matches the other post requests: an empty list
                // gives an error and a non-empty one gives success.
                if (response.body() != null) {
                    if (response.isSuccessful() && response.body().isEmpty()) {
                        listOfPosts.setValue(Resource.error("No news found", null));
                    } else if (response.isSuccessful()) {
                        listOfPosts.setValue(Resource.success(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Post>> call, @NonNull Throwable t) {
                String errMsg;
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    errMsg = "No internet connection";
                } else if (t instanceof SocketTimeoutException) {
                    errMsg = "Connection timeout, please check your internet connection";
                } else {
                    errMsg = "Error";
                }
                listOfPosts.setValue(Resource.error(errMsg, null));
            }
        });
        return listOfPosts;
    }

    /**
     * Trending news comes from getAfnClient, a different client accessor from the one used for
     * categories and posts; the same empty-list-as-error rule applies.
     */
    public MutableLiveData<Resource<List<TrendingNews>>> requestTrendingNews() {
        final MutableLiveData<Resource<List<TrendingNews>>> listOfTrendingNews = new MutableLiveData<>();
        listOfTrendingNews.setValue(Resource.loading());
        RetrofitClient.getAfnClient().getTrendingNews().enqueue(new Callback<List<TrendingNews>>() {
            @Override
            public void onResponse(@NonNull Call<List<TrendingNews>> call, @NonNull Response<List<TrendingNews>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isEmpty()) {
                        listOfTrendingNews.setValue(Resource.error("No news found", null));
                    } else {
                        listOfTrendingNews.setValue(Resource.success(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<TrendingNews>> call, @NonNull Throwable t) {
                String errMsg;
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    errMsg = "No internet connection";
                } else if (t instanceof SocketTimeoutException) {
                    errMsg = "Connection timeout, please check your internet connection";
                } else {
                    errMsg = t.getMessage();
                }
                listOfTrendingNews.setValue(Resource.error(errMsg, null));
            }
        });
        return listOfTrendingNews;
    }

    /**
     * Same shape as requestTrendingNews on the same client; an empty list is reported as "No
     * videos found".
     */
    public MutableLiveData<Resource<List<YoutubeVideo>>> requestYoutubeVideos() {
        final MutableLiveData<Resource<List<YoutubeVideo>>> listOfVideos = new MutableLiveData<>();
        listOfVideos.setValue(Resource.loading());
        RetrofitClient.getAfnClient().getYoutubeVideos().enqueue(new Callback<List<YoutubeVideo>>() {
            @Override
            public void onResponse(@NonNull Call<List<YoutubeVideo>> call, @NonNull Response<List<YoutubeVideo>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isEmpty()) {
                        listOfVideos.setValue(Resource.error("No videos found", null));
                    } else {
                        listOfVideos.setValue(Resource.success(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<YoutubeVideo>> call, @NonNull Throwable t) {
                String errMsg;
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    errMsg = "No internet connection";
                } else if (t instanceof SocketTimeoutException) {
                    errMsg = "Connection timeout, please check your internet connection";
                } else {
                    errMsg = t.getMessage();
                }
                listOfVideos.setValue(Resource.error(errMsg, null));
            }
        });
        return listOfVideos;
    }

    /**
     * Unlike the post requests, this one has no empty check, so an empty list arrives as a success
     * holding zero items and observers must handle that case themselves.
     */
    public MutableLiveData<Resource<List<UsersRecommendations>>> requestUsersRecommendedNews() {
        final MutableLiveData<Resource<List<UsersRecommendations>>> listOfLikedNews = new MutableLiveData<>();
        listOfLikedNews.setValue(Resource.loading());
        RetrofitClient.getAfnClient().getUserSuggestions().enqueue(new Callback<List<UsersRecommendations>>() {
            @Override
            public void onResponse(@NonNull Call<List<UsersRecommendations>> call, @NonNull Response<List<UsersRecommendations>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listOfLikedNews.setValue(Resource.success(response.body()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<UsersRecommendations>> call, @NonNull Throwable t) {
                String errMsg;
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    errMsg = "No internet connection";
                } else if (t instanceof SocketTimeoutException) {
                    errMsg = "Connection timeout, please check your internet connection";
                } else {
                    errMsg = t.getMessage();
                }
                listOfLikedNews.setValue(Resource.error(errMsg, null));
            }
        });
        return listOfLikedNews;
    }

    /**
     * The response is a single RecentNotification object rather than a list, so success carries
     * that object directly.
     */
    public MutableLiveData<Resource<RecentNotification>> requestRecentNotifications() {
        final MutableLiveData<Resource<RecentNotification>> listOfRecentNotifications = new MutableLiveData<>();
        listOfRecentNotifications.setValue(Resource.loading());
        RetrofitClient.getAfnClient().getRecentNotifications().enqueue(new Callback<RecentNotification>() {
            @Override
            public void onResponse(@NonNull Call<RecentNotification> call, @NonNull Response<RecentNotification> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listOfRecentNotifications.setValue(Resource.success(response.body()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<RecentNotification> call, @NonNull Throwable t) {
                String errMsg;
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    errMsg = "No internet connection";
                } else if (t instanceof SocketTimeoutException) {
                    errMsg = "Connection timeout, please check your internet connection";
                } else {
                    errMsg = t.getMessage();
                }
                listOfRecentNotifications.setValue(Resource.error(errMsg, null));
            }
        });
        return listOfRecentNotifications;
    }


    /**
     * Wikipedia search runs through a third client accessor. The call passes the search text
     * together with fixed arguments, including "json" and "opensearch", so the response is parsed
     * here by hand instead of through a model converter.
     */
    public MutableLiveData<Resource<List<WikiSearch>>> requestWikiSearchResult(final String searchQuery) {
        final MutableLiveData<Resource<List<WikiSearch>>> listOfWikiSearchResult = new MutableLiveData<>();
        listOfWikiSearchResult.setValue(Resource.loading());
        RetrofitClient.getRetrofitClientForWikiSearch().getWikiSearchResult("json", "opensearch",
                searchQuery, 5, "normal").enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                // The body arrives as a Gson JsonElement and is turned back into a string so that
                // org.json can index into the top-level array by position.
                String searchResult = null;
                if (response.body() != null) {
                    searchResult = response.body().toString();
                } else {
                    // A null body, which Retrofit returns for non-2xx responses, is reported as
                    // "No result found"; the return keeps the JSON parsing from running on a null
                    // string.
                    listOfWikiSearchResult.setValue(Resource.error("No result found", null));
                    return;
                }
                try {
                    // opensearch result: [query, titles, descriptions, urls]
                    JSONArray jsonArray = new JSONArray(searchResult);
                    List<WikiSearch> listOfResult = new ArrayList<>();
                    // An empty titles array means no match and becomes an error rather than an
                    // empty success, the same rule the post requests use.
                    if (jsonArray.getJSONArray(1).length() == 0) {
                        listOfWikiSearchResult.setValue(Resource.error("No result found", null));
                        return;
                    }
                    // Titles at index 1 and URLs at index 3 are paired by position. For example,
                    // titles ["A","B"] and URLs ["u1","u2"] give two WikiSearch items, A→u1 and
                    // B→u2. The descriptions at index 2 are not read.
                    for (int i = 0; i < jsonArray.getJSONArray(1).length(); i++) {
                        WikiSearch wikiSearch = new WikiSearch();
                        wikiSearch.setTitle(jsonArray.getJSONArray(1).get(i).toString());
                        wikiSearch.setUrl(jsonArray.getJSONArray(3).get(i).toString());
                        listOfResult.add(wikiSearch);
                    }
                    listOfWikiSearchResult.setValue(Resource.success(listOfResult));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                String errMsg;
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    errMsg = "No internet connection";
                } else if (t instanceof SocketTimeoutException) {
                    errMsg = "Connection timeout, please check your internet connection";
                } else {
                    errMsg = t.getMessage();
                }
                listOfWikiSearchResult.setValue(Resource.error(errMsg, null));
            }
        });
        return listOfWikiSearchResult;
    }

    /**
     * Fetches the posts related to postId on the main post client; success wraps the RelatedPosts
     * object as returned by the server.
     */
    public MutableLiveData<Resource<RelatedPosts>> requestRelatedPosts(int postId) {
        final MutableLiveData<Resource<RelatedPosts>> listOfRelatedPosts = new MutableLiveData<>();
        listOfRelatedPosts.setValue(Resource.loading());
        RetrofitClient.getRetrofitClient().getRelatedPosts(postId).enqueue(new Callback<RelatedPosts>() {
            @Override
            public void onResponse(@NonNull Call<RelatedPosts> call, @NonNull Response<RelatedPosts> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listOfRelatedPosts.setValue(Resource.success(response.body()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<RelatedPosts> call, @NonNull Throwable t) {
                String errMsg;
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    errMsg = "No internet connection";
                } else if (t instanceof SocketTimeoutException) {
                    errMsg = "Connection timeout, please check your internet connection";
                } else {
                    errMsg = t.getMessage();
                }
                // Failures use the same message mapping as the other requests, with the
                // Throwable's own message for non-IO errors.
                listOfRelatedPosts.setValue(Resource.error(errMsg, null));

            }
        });
        return listOfRelatedPosts;
    }

    /**
     * Loads the content of a single related post by its ID. Only a successful, non-null body
     * produces a value; the error path mirrors requestRelatedPosts.
     */
    public MutableLiveData<Resource<RelatedPostContent>> requestRelatedPostContent(int postID) {
        final MutableLiveData<Resource<RelatedPostContent>> relatedPostContent = new MutableLiveData<>();
        relatedPostContent.setValue(Resource.loading());
        RetrofitClient.getRetrofitClient().getRelatedPostContent(postID).enqueue(new Callback<RelatedPostContent>() {
            @Override
            public void onResponse(@NonNull Call<RelatedPostContent> call, @NonNull Response<RelatedPostContent> response) {
                if (response.isSuccessful() && response.body() != null) {
                    relatedPostContent.setValue(Resource.success(response.body()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<RelatedPostContent> call, @NonNull Throwable t) {
                String errMsg;
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    errMsg = "No internet connection";
                } else if (t instanceof SocketTimeoutException) {
                    errMsg = "Connection timeout, please check your internet connection";
                } else {
                    errMsg = t.getMessage();
                }
                relatedPostContent.setValue(Resource.error(errMsg, null));

            }
        });
        return relatedPostContent;
    }


    /**
     * Fire-and-forget: it returns nothing and creates no LiveData, so callers cannot learn whether
     * the count was recorded. Both outcomes are only logged.
     */
    public void insertNotificationCount(String countTitle, String appIdentifier) {
        RetrofitClient.getAfnClient().incrementNotificationCount(countTitle, appIdentifier).enqueue(new Callback<Response<String>>() {
            @Override
            public void onResponse(@NonNull Call<Response<String>> call, @NonNull Response<Response<String>> response) {
                // Logs the whole Response's toString, which includes the status code, as the only
                // record of a successful call.
                Utils.infoLog("NotificationCount", response.toString());
            }

            @Override
            public void onFailure(@NonNull Call<Response<String>> call, @NonNull Throwable t) {
                // The Throwable's message may be null, so the log line can carry no detail.
                Utils.infoLog("NotificationCount", t.getMessage());
            }
        });

    }

    /**
     * Sends a like together with the post's title, image and URL. isLiked is passed through as an
     * int without validation, so the caller decides which values mean liked or unliked.
     */
    public MutableLiveData<Resource<LikeNewsResponse>> insertLikedNewsOnServer(int isLiked, String postTitle, String postImage, String postUrl) {
        final MutableLiveData<Resource<LikeNewsResponse>> likedNewsResponse = new MutableLiveData<>();
        likedNewsResponse.setValue(Resource.loading());
        RetrofitClient.getAfnClient().postLikedNews(isLiked, postTitle, postImage, postUrl).enqueue(new Callback<LikeNewsResponse>() {
            @Override
            public void onResponse(@NonNull Call<LikeNewsResponse> call, @NonNull Response<LikeNewsResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Success wraps the server's LikeNewsResponse unchanged; interpreting its
                    // contents is left to the observer.
                    likedNewsResponse.setValue(Resource.success(response.body()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<LikeNewsResponse> call, @NonNull Throwable t) {
                String errMsg;
                if (t instanceof IOException && !(t instanceof SocketTimeoutException)) {
                    errMsg = "No internet connection";
                } else if (t instanceof SocketTimeoutException) {
                    errMsg = "Connection timeout, please check your internet connection";
                } else {
                    errMsg = t.getMessage();
                }
                // The failure mapping here matches the other request methods, so an observer can
                // show the same connectivity messages for likes as for loading news.
                likedNewsResponse.setValue(Resource.error(errMsg, null));
            }
        });
        return likedNewsResponse;
    }

}
