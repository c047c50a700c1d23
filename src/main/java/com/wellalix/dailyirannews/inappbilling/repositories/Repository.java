/*
 * Forwards each subscription-check request, arguments unchanged, to a single RestClientHandler and
 * adds no logic of its own.
 */
package com.wellalix.dailyirannews.inappbilling.repositories;

import android.content.Context;

import com.wellalix.dailyirannews.inappbilling.communication.RestClientHandler;

/**
 * Entry point of the subscription check requests; each answer goes to the given UserHandler.
 */
public class Repository {

    /**
     * Created with the repository, so every call made on one Repository instance shares this
     * handler.
     */
    private final RestClientHandler restClientHandler = new RestClientHandler();

    public void getRefreshToken(UserHandler userHandler) {
        restClientHandler.getRefreshToken(userHandler);
    }

    public void getAccessTokenFromRefreshToken(UserHandler userHandler, String clientId, String clientSecret,
                                               String refreshToken, String grantType) {
        restClientHandler.getAccessTokenFromRefreshToken(userHandler, clientId, clientSecret, refreshToken, grantType);
    }

    /**
     * Only this call needs a Context, which it passes on together with the package id, product id,
     * purchase token and access token that make up the lookup.
     */
    public void getSubscriptionData(Context context, UserHandler userHandler, String packageId, String productId,
                                    String purchaseToken, String accessToken) {
        restClientHandler.getSubscriptionData(context, userHandler, packageId, productId, purchaseToken, accessToken);
    }
}
