/*
 * Read-only holder of a client id, a client secret and a refresh token, each exposed through a
 * getter and none through a setter.
 */
package com.wellalix.dailyirannews.models.billingmodels;

public class RefreshTokenResponse {

    private String clientID;
    private String clientSecret;
    private String refreshToken;

    public String getClientID() {
        return clientID;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
