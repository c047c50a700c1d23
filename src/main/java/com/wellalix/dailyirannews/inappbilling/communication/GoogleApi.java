/*
 * Retrofit service that fetches one subscription purchase record from a path the caller builds,
 * sending the OAuth access token as the access_token query parameter.
 */
package com.wellalix.dailyirannews.inappbilling.communication;

import com.wellalix.dailyirannews.models.billingmodels.SubscriptionResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface GoogleApi {

    /**
     * url is an "/androidpublisher/v3/..." subscription purchase path.
     */
    @GET
    Call<SubscriptionResponse> getSubscriptionData(@Url String url, @Query("access_token") String accessToken);
}
