/*
 * Retrofit service for two form-encoded POSTs to the same relative path token, differing only in
 * the grant they send: an authorization code with its redirect URI, or a refresh token.
 */
package com.wellalix.dailyirannews.inappbilling.communication;

import com.wellalix.dailyirannews.models.billingmodels.OAuthAccessToken;
import com.wellalix.dailyirannews.models.billingmodels.OAuthToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OAuthApi {

    /**
     * The grant type is not fixed here; it is whatever string the caller passes, and the answer is
     * parsed into OAuthToken.
     */
    @FormUrlEncoded
    @POST("token")
    Call<OAuthToken> getAccessToken(@Field("client_id") String clientId, @Field("client_secret") String clientSecret,
                                    @Field("code") String code, @Field("redirect_uri") String redirectUri,
                                    @Field("grant_type") String grantType);

    /**
     * The answer is parsed into OAuthAccessToken, of which only access_token is mapped.
     */
    @FormUrlEncoded
    @POST("token")
    Call<OAuthAccessToken> getAccessTokenFromRefresh(@Field("client_id") String clientId,
                                                     @Field("client_secret") String clientSecret,
                                                     @Field("refresh_token") String refreshToken,
                                                     @Field("grant_type") String grantType);
}
