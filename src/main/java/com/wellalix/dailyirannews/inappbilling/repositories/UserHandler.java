/*
 * Routes each successful billing response, by its runtime type, to one of four empty hooks that a
 * subclass overrides, and logs any failure message.
 */
package com.wellalix.dailyirannews.inappbilling.repositories;

import android.util.Log;

import com.wellalix.dailyirannews.inappbilling.communication.interfaces.IResponseHandler;
import com.wellalix.dailyirannews.models.billingmodels.OAuthAccessToken;
import com.wellalix.dailyirannews.models.billingmodels.OAuthToken;
import com.wellalix.dailyirannews.models.billingmodels.RefreshTokenResponse;
import com.wellalix.dailyirannews.models.billingmodels.SubscriptionResponse;

/**
 * Hands each billing response to the method for its type; subclasses override the ones they need.
 */
public abstract class UserHandler implements IResponseHandler {

    @Override
    public void response(Object response) {
        // The checks run in order and the first matching type wins; a response of any other type,
        // or null, fails every instanceof test, reaches no hook and is dropped without notice.
        if (response instanceof RefreshTokenResponse) {
            onRefreshToken((RefreshTokenResponse) response);
        } else if (response instanceof OAuthToken) {
            accessToken((OAuthToken) response);
        } else if (response instanceof OAuthAccessToken) {
            oauthAccessToken((OAuthAccessToken) response);
        } else if (response instanceof SubscriptionResponse) {
            onSubscriptionData((SubscriptionResponse) response);
        }
    }

    /**
     * Each hook is empty by default, so a subclass overrides only those for the requests it
     * actually makes.
     */
    public void onRefreshToken(RefreshTokenResponse refreshTokenResponse) {
    }

    public void accessToken(OAuthToken oAuthToken) {
    }

    public void oauthAccessToken(OAuthAccessToken oAuthAccessToken) {
    }

    public void onSubscriptionData(SubscriptionResponse subscriptionResponse) {
    }

    @Override
    public void error(String message) {
        // Only logs under the tag UserHandler; a subclass that must react to a failure has to
        // override this method.
        Log.e("UserHandler", "Billing request failed: " + message);
    }
}
