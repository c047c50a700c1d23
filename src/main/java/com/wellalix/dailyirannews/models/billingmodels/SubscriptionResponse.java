/*
 * Keeps just two fields of the subscription record: kind and the expiry time.
 */
package com.wellalix.dailyirannews.models.billingmodels;

import com.google.gson.annotations.SerializedName;

/**
 * A Play Developer API subscription purchase (androidpublisher v3).
 */
public class SubscriptionResponse {

    private String kind;

    /**
     * Filled from the JSON key expiryTimeMillis and kept as a string of milliseconds, so callers
     * must parse it before comparing times.
     */
    @SerializedName("expiryTimeMillis")
    private String validUntilTimestampMsec;

    public String getKind() {
        return kind;
    }

    public String getValidUntilTimestampMsec() {
        return validUntilTimestampMsec;
    }
}
