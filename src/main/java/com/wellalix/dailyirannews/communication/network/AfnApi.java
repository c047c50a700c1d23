/*
 * Declares the Retrofit calls to the AFN server: four GETs that read a list or a single
 * notification object, and two form-encoded POSTs. RetrofitClient.getAfnClient builds this service
 * under the "afn/" path, so each relative path here resolves against that base.
 */
package com.wellalix.dailyirannews.communication.network;

import com.wellalix.dailyirannews.models.LikeNewsResponse;
import com.wellalix.dailyirannews.models.TrendingNews;
import com.wellalix.dailyirannews.models.UsersRecommendations;
import com.wellalix.dailyirannews.models.YoutubeVideo;
import com.wellalix.dailyirannews.models.recentnotificationmodel.RecentNotification;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The AFN server: trending news, videos, likes and notifications.
 */
public interface AfnApi {

    @GET("trending")
    Call<List<TrendingNews>> getTrendingNews();

    @GET("videos")
    Call<List<YoutubeVideo>> getYoutubeVideos();

    @GET("suggestions")
    Call<List<UsersRecommendations>> getUserSuggestions();

    @GET("notifications")
    Call<RecentNotification> getRecentNotifications();

    /**
     * The declared body type is retrofit2.Response<String>, so RetrofitClient's
     * responseStringFactory, registered before Gson, answers it by wrapping the raw body text in a
     * successful Response; Gson is never asked for this type.
     */
    @FormUrlEncoded
    @POST("notification-count")
    Call<Response<String>> incrementNotificationCount(@Field("countTitle") String countTitle,
                                                      @Field("appIdentifier") String appIdentifier);

    /**
     * isLiked is the state before the tap: 0 likes the news, 1 unlikes it.
     */
    @FormUrlEncoded
    @POST("like")
    Call<LikeNewsResponse> postLikedNews(@Field("isLiked") int isLiked, @Field("postTitle") String postTitle,
                                         @Field("postImage") String postImage, @Field("postUrl") String postUrl);
}
