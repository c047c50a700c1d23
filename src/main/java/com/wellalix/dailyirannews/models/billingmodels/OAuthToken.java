package com.wellalix.dailyirannews.models.billingmodels;

/**
 * Answer of the OAuth token request made with an authorization code. No caller reads its fields.
 */
public class OAuthToken {
}
