/*
 * Runs InAppBillingSubscription on a device without the Play billing service and feeds it
 * purchase-history records directly. It then reads the subscribed flag, valid-until time and saved
 * purchase that the check writes to AppPreferences. Whether a token counts as valid depends on the
 * local server's VALID_PURCHASES map of token to expiry time. Tests add their token before the
 * check and remove it in finally, so no other test sees it.
 */
package com.wellalix.dailyirannews.inappbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.wellalix.dailyirannews.AppTestSupport;
import com.wellalix.dailyirannews.utils.AppPreferences;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import localserver.LocalServer;

/** Subscription check. */
@RunWith(RobolectricTestRunner.class)
public class InAppBillingSubscriptionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private InAppBillingSubscription check;

    @Before
    public void setUp() {
        AppTestSupport.server();
        check = new InAppBillingSubscription();
    }

    /** Hands the check a Play history record, as queryPurchaseHistoryAsync would. */
    private void history(String purchaseToken) throws JSONException {
        // A Play history record in JSON; only purchaseToken changes between tests, and it is the
        // token looked up in the server's purchase map.
        String json = "{\"orderId\":\"GPA.1234-5678\",\"packageName\":\"com.wellalix.dailyirannews\","
                + "\"productId\":\"iran_news_ads_subscription\",\"purchaseTime\":1796000000000,"
                + "\"purchaseToken\":\"" + purchaseToken + "\",\"quantity\":1}";
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        check.onPurchaseHistoryResponse(ok, Collections.singletonList(new PurchaseHistoryRecord(json, "signature")));
    }

    @Test
    public void withoutPlayServiceTheAppStaysUnpaid() {
        // Robolectric offers no Play billing service, so this client never becomes ready and no
        // product details are loaded.
        BillingClient client = check.inAppBilling(app);
        AppTestSupport.settle(500);
        assertFalse(client.isReady());
        // The same client, asked again, tells why: no Play billing service on this device.
        int[] code = {-99};
        // The -99 start value is a sentinel for the wait below; any response code delivered to the
        // listener replaces it.
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                code[0] = result.getResponseCode();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        AppTestSupport.waitUntil(() -> code[0] != -99);
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, code[0]);
        assertNull(InAppBillingSubscription.mProductDetails);
        // Without a connection nothing is written: the flag is false, the expiry is 0 and no
        // purchase is saved.
        assertFalse(AppPreferences.checkSubscriptionStatus(app));
        assertEquals(0, AppPreferences.getValidUntilTimestampMsec(app));
        assertNull(AppPreferences.getSubscribeData(app));
    }

    @Test
    public void validPurchaseOnServerSavesSubscribedStateAndExpiry() throws JSONException {
        // Thirty days ahead is 30 × 24 × 3600 × 1000 = 2,592,000,000 ms, more than an int holds,
        // hence the long literal 30L.
        long expiry = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        LocalServer.VALID_PURCHASES.put("services-test-token", expiry);
        try {
            check.inAppBilling(app);
            history("services-test-token");
            // The server answer arrives asynchronously, so the test waits for the flag instead of
            // reading it at once.
            AppTestSupport.waitUntil(() -> AppPreferences.checkSubscriptionStatus(app));
            assertEquals(expiry, AppPreferences.getValidUntilTimestampMsec(app));
            assertEquals("services-test-token", AppPreferences.getSubscribeData(app).getPurchaseToken());
        } finally {
            LocalServer.VALID_PURCHASES.remove("services-test-token");
        }
    }

    @Test
    public void unknownOrExpiredPurchaseTurnsSubscriptionOff() throws JSONException {
        // Starts subscribed, so the test can see the check switch it off.
        AppPreferences.saveSubscriptionStatus(app, true);
        check.inAppBilling(app);
        history("services-unknown-token");
        AppTestSupport.waitUntil(() -> !AppPreferences.checkSubscriptionStatus(app));
        assertEquals(0, AppPreferences.getValidUntilTimestampMsec(app));
    }

    @Test
    public void storedExpiryDecidesWithoutAskingTheServer() throws JSONException {
        long future = System.currentTimeMillis() + 3600 * 1000;
        // The server would answer future + 1000; the stored expiry still equals future afterwards,
        // so the server's answer was not used.
        LocalServer.VALID_PURCHASES.put("services-stored-token", future + 1000);
        try {
            AppPreferences.saveValidUntilTimestampMsec(app, future);
            check.inAppBilling(app);
            history("services-stored-token");
            // Gives any asynchronous request time to finish before the assertions run.
            AppTestSupport.settle(500);
            assertTrue(AppPreferences.checkSubscriptionStatus(app));
            assertEquals(future, AppPreferences.getValidUntilTimestampMsec(app));
        } finally {
            LocalServer.VALID_PURCHASES.remove("services-stored-token");
        }

        // A stored expiry one second in the past. The assertions follow history() without any
        // wait, so this outcome is settled synchronously: the flag is off and the expiry is
        // cleared to 0.
        AppPreferences.saveValidUntilTimestampMsec(app, System.currentTimeMillis() - 1000);
        history("services-stored-token");
        assertFalse(AppPreferences.checkSubscriptionStatus(app));
        assertEquals(0, AppPreferences.getValidUntilTimestampMsec(app));
    }
}
