/*
 * Connects to Google Play Billing, looks up the subscription product and decides whether the
 * user's subscription is active, saving the verdict and expiry time in app preferences.
 * inAppBilling builds a client with this object as purchase listener and, once setup reports OK,
 * queries both the product details and the subscription purchase history. A non-empty history
 * either re-checks a stored expiry time or, when the stored value is 0, starts a chain of
 * asynchronous repository calls: refresh token, then access token, then a subscription lookup
 * whose expiry time is passed to subscriptionValid. New purchases arrive in onPurchasesUpdated,
 * which acknowledges completed ones, and a successful acknowledgement sets the stored status to
 * true.
 */
package com.wellalix.dailyirannews.inappbilling;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.wellalix.dailyirannews.inappbilling.repositories.Repository;
import com.wellalix.dailyirannews.inappbilling.repositories.UserHandler;
import com.wellalix.dailyirannews.models.billingmodels.OAuthAccessToken;
import com.wellalix.dailyirannews.models.billingmodels.OAuthToken;
import com.wellalix.dailyirannews.models.billingmodels.RefreshTokenResponse;
import com.wellalix.dailyirannews.models.billingmodels.SubscriptionModel;
import com.wellalix.dailyirannews.models.billingmodels.SubscriptionResponse;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.Utils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.model.ImmutableList;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

/**
 * Acts as the billing client's purchase listener and as its own callback for acknowledgement and
 * history queries, so most of its logic runs inside billing-library callbacks.
 */
public class InAppBillingSubscription implements
        PurchasesUpdatedListener,
        AcknowledgePurchaseResponseListener, PurchaseHistoryResponseListener {

    /**
     * Static so the static requestSubscriptionData can reach it; each inAppBilling call replaces
     * it, and the value is shared by every instance.
     */
    private static BillingClient billingClient;
    private Context mContext;
    private static Repository repository;
    /**
     * Stays null until the product-details query returns the matching product.
     */
    public static ProductDetails mProductDetails;
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    /**
     * Returns the client at once, before the connection finishes; the product and history queries
     * only start in the setup callback, so the returned client may not be connected yet.
     */
    public BillingClient inAppBilling(Context mCurrentActivity) {
        this.mContext = mCurrentActivity;
        BillingClient finalMBillingClient = BillingClient.newBuilder(mCurrentActivity)
                .enablePendingPurchases()
                .setListener(InAppBillingSubscription.this)
                .build();

        // Assigned before connecting, so the static field holds this client even if setup never
        // succeeds.
        billingClient = finalMBillingClient;

        finalMBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                int billingResponseCode = billingResult.getResponseCode();
                // Any other setup result leaves both product details and purchase history
                // unqueried.
                if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                    billingClient = finalMBillingClient;
                    requestSubscriptionData(mCurrentActivity);
                    getSubscriptionData(mCurrentActivity, finalMBillingClient);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        return billingClient;
    }//method end

    /**
     * Queries details for the single subscription product id; on OK, the matching product is saved
     * to preferences and to mProductDetails, while a non-OK result or null list is ignored.
     */
    private static void requestSubscriptionData(Context mContext) {
        ImmutableList productList = ImmutableList.from(QueryProductDetailsParams.Product.newBuilder().setProductId("iran_news_ads_subscription")
                .setProductType(BillingClient.ProductType.SUBS).build());

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList).build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> {
            // check billingResult
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
                for (ProductDetails productDetails : productDetailsList) {
                    // Compared ignoring case, although the query asked for only this id.
                    if ("iran_news_ads_subscription".equalsIgnoreCase(productDetails.getProductId())) {
                        AppPreferences.setSubscriptionDetail(mContext, productDetails);
                        mProductDetails = productDetails;
                        Utils.infoLog("subscription Details: ", productDetails.getTitle() + "\n" +
                                productDetails.getDescription() + "\n" +
                                productDetails.getProductType());
                    }
                }
            }
        });
    }

    public static void handlePurchase(Purchase purchase) {
        purchase.getPurchaseToken();
    }

    /**
     * Does nothing when the client is null; the history result is delivered to
     * onPurchaseHistoryResponse on this object.
     */
    public void getSubscriptionData(Context mContext, BillingClient mBillingClient) {
        if (mBillingClient != null) {
            mBillingClient.queryPurchaseHistoryAsync(
                    QueryPurchaseHistoryParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build(),
                    this);
        }
    }//end method

    /**
     * A new Repository replaces the static one each time, and the handler callbacks below use
     * whichever one is current when they run.
     */
    private void callSubscriptionApi(){
        repository = new Repository();
        repository.getRefreshToken(userHandler);
    }

    //interface to communicate
    private UserHandler userHandler = new UserHandler() {
        // Every repository call passes this same handler, so each response returns here and
        // triggers the next step of the chain.
        @Override
        public void onRefreshToken(RefreshTokenResponse refreshTokenResponse) {
            Utils.infoLog("Refresh token: ", "received");
            // The refresh token is exchanged with grant type refresh_token; the resulting access
            // token arrives in oauthAccessToken.
            repository.getAccessTokenFromRefreshToken(userHandler,refreshTokenResponse.getClientID(),
                    refreshTokenResponse.getClientSecret(),refreshTokenResponse.getRefreshToken(),"refresh_token");
        }

        @Override
        public void accessToken(OAuthToken oAuthToken) {
            Utils.infoLog("access token: ", "received");
        }

        @Override
        public void oauthAccessToken(OAuthAccessToken oAuthAccessToken) {
            Utils.infoLog("OAuthAccessToken: ", "received");
            // Needs purchase data saved in preferences earlier; when none is stored the chain ends
            // here without a lookup.
            SubscriptionModel subscriptionModel = AppPreferences.getSubscribeData(mContext);
            if (subscriptionModel!=null){
                crashlytics.setCustomKey("subscriptionModel", subscriptionModel.getPurchaseToken()+"   ");
                // Asks for the stored product's subscription under this app's package, authorised
                // by the access token just received.
                repository.getSubscriptionData(mContext,userHandler,"com.wellalix.dailyirannews",subscriptionModel.getProductId(),subscriptionModel.getPurchaseToken(),oAuthAccessToken.getAccessToken());
            }

        }

        @Override
        public void onSubscriptionData(SubscriptionResponse subscriptionResponse) {
            Utils.infoLog("SubscriptionResponse: ",subscriptionResponse.getKind());
            // The expiry arrives as a string of epoch milliseconds; a null or non-numeric value
            // makes parseLong throw NumberFormatException.
            long timeStamp = Long.parseLong(subscriptionResponse.getValidUntilTimestampMsec());
            crashlytics.setCustomKey("subscriptionResponse: ",timeStamp+"");
            subscriptionValid(timeStamp);

        }

        @Override
        public void error(String message) {
            super.error(message);
        }
    };

    /**
     * Compares the current time with the expiry, both in epoch milliseconds, and an equal value
     * counts as expired. Example: expiry 1000 at now 1500 saves status false and stores 0, so the
     * next history response asks the server again; expiry 2000 at now 1500 saves true and keeps
     * 2000 for local checks.
     */
    private void subscriptionValid(long timeStamp){
        Date date = new Date();
        Timestamp current = new Timestamp(date.getTime());
        if (current.getTime()>=timeStamp){
            Utils.infoLog("subscritpion_Status: ", "false");
            AppPreferences.saveSubscriptionStatus(mContext, false);
            AppPreferences.saveValidUntilTimestampMsec(mContext,0L);
        }
        else {
            Utils.infoLog("subscritpion_Status:: ", "true");
            AppPreferences.saveSubscriptionStatus(mContext, true);
            AppPreferences.saveValidUntilTimestampMsec(mContext,timeStamp);
        }
    }

    /**
     * Only purchases in the PURCHASED state that are not yet acknowledged get acknowledged;
     * pending ones only notify the user, and response codes other than OK and USER_CANCELED are
     * ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (list != null && list.size() > 0) {
                for (Purchase purchase : list) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        if (!purchase.isAcknowledged()) {
                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();
                            // Passing this routes the outcome to onAcknowledgePurchaseResponse.
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
                        }
                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        Utils.showToast(mContext, "You subscription process is pending");
                        Utils.infoLog("subcription process: ", " Pending");
                    }
                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Utils.showToast(mContext, "You Canceled Subscription");
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Only an OK acknowledgement changes the stored status; no expiry time is saved here.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Utils.showToast(mContext, "You successfully request for subscription, ads would removed after " +
                    "subscription process completed");
            AppPreferences.saveSubscriptionStatus(mContext, true);
        }
    }

    @Override
    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
        // Only the first record of a non-empty list is used.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null
                && list.size() > 0) {

            PurchaseHistoryRecord purchaseHistoryRecord = list.get(0);

            // 0 is what subscriptionValid stores once a subscription has expired, so it triggers a
            // fresh server lookup; any other stored value is checked locally without network
            // calls.
            if (AppPreferences.getValidUntilTimestampMsec(mContext)==0){
                callSubscriptionApi();
            }else {
                subscriptionValid(AppPreferences.getValidUntilTimestampMsec(mContext));
            }

            Log.i("AFNSubscriptionTotal", purchaseHistoryRecord.getOriginalJson());
            String originalJsonSubscription =  purchaseHistoryRecord.getOriginalJson();
            // The record's raw JSON is stored in preferences and also attached to crash reports
            // below.
            AppPreferences.setSubscriptionPre(mContext, originalJsonSubscription);
            crashlytics.setCustomKey("SubscriptionTimeStamp", originalJsonSubscription);

            Utils.infoLog("AFNSubscription Data: ", originalJsonSubscription);
            Utils.infoLog("AFNSubscription tokenid: ", purchaseHistoryRecord.getPurchaseToken() + " orderId: " + purchaseHistoryRecord.getSignature());
        }
    }
}
