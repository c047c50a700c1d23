package com.wellalix.dailyirannews.models.billingmodels;

/**
 * The Play purchase record JSON of a subscription.
 */
public class SubscriptionModel {

    private String productId;
    private String purchaseToken;

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
