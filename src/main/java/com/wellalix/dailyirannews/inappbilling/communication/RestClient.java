package com.wellalix.dailyirannews.inappbilling.communication;

import com.wellalix.dailyirannews.communication.network.RetrofitClient;

/**
 * Retrofit services of the subscription check, under the same server address as the app's other
 * servers.
 */
public class RestClient {

    /**
     * Gives the OAuth client id, secret and refresh token.
     */
    public static RefreshTokenApi getPhpRestClient() {
        return RetrofitClient.create("php/", RefreshTokenApi.class);
    }

    /**
     * The OAuth token endpoint.
     */
    public static OAuthApi getRestClient() {
        return RetrofitClient.create("oauth/", OAuthApi.class);
    }

    /**
     * The Play Developer API, asked with absolute paths.
     */
    public static GoogleApi getGoogleApiRestClient() {
        return RetrofitClient.create("", GoogleApi.class);
    }
}
