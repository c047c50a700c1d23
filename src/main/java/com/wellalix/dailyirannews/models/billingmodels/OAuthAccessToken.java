package com.wellalix.dailyirannews.models.billingmodels;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the OAuth token request made with a refresh token.
 */
public class OAuthAccessToken {

    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
