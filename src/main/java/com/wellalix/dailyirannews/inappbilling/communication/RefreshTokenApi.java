/*
 * Retrofit service with one GET to refresh-token, whose JSON fills RefreshTokenResponse's client
 * id, secret and refresh token.
 */
package com.wellalix.dailyirannews.inappbilling.communication;

import com.wellalix.dailyirannews.models.billingmodels.RefreshTokenResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RefreshTokenApi {

    @GET("refresh-token")
    Call<RefreshTokenResponse> getRefreshToken();
}
