package com.wellalix.dailyirannews.communication.network;

import com.wellalix.dailyirannews.models.Categories;
import com.wellalix.dailyirannews.models.postmodel.Post;
import com.wellalix.dailyirannews.models.relatedpostsmodel.RelatedPostContent;
import com.wellalix.dailyirannews.models.relatedpostsmodel.RelatedPosts;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The news server. Pages start at 1; a page past the end is an empty list.
 */
public interface NewsApi {

    @GET("categories")
    Call<List<Categories>> getCategories();

    /**
     * category is one id, or several separated by commas.
     */
    @GET("posts")
    Call<List<Post>> getPosts(@Query("category") String category, @Query("page") int offset);

    @GET("posts")
    Call<List<Post>> getPosts(@Query("page") int offset);

    @GET("posts")
    Call<List<Post>> getPostsWithSearchQuery(@Query("search") String search, @Query("page") int offset);

    /**
     * Dates as "yyyy-MM-ddTHH:mm:ss", both inclusive; category is one id or "" for none.
     */
    @GET("posts/by-date")
    Call<List<Post>> getPostsByDate(@Query("before") String endDate, @Query("after") String startDate,
                                    @Query("page") int offset, @Query("category") String category);

    @GET("posts/by-date")
    Call<List<Post>> getPostsByDate(@Query("before") String endDate, @Query("after") String startDate,
                                    @Query("page") int offset);

    @GET("related/{id}")
    Call<RelatedPosts> getRelatedPosts(@Path("id") int postId);

    @GET("content/{id}")
    Call<RelatedPostContent> getRelatedPostContent(@Path("id") int postId);
}
