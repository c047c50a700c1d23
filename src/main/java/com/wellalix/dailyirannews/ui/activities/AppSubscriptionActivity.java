/*
 * Subscription screen: onCreate gets a BillingClient from InAppBillingSubscription, shows a price
 * if that class's static ProductDetails are already set, and wires the Subscribe button. Both the
 * price and the purchase flow read the same static details and use their first offer, so the price
 * shown matches the offer launched. The toolbar menu handles back navigation and opens
 * subscription management.
 */
package com.wellalix.dailyirannews.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databinding.ActivityAppSubscriptionBinding;
import com.wellalix.dailyirannews.inappbilling.InAppBillingSubscription;
import com.wellalix.dailyirannews.utils.Utils;

import java.util.Collections;
import java.util.List;

/**
 * Offers the ad-free subscription. Subscribe starts the Play billing flow for the product details
 * that InAppBillingSubscription fetched; the purchase itself is acknowledged and saved there.
 */
public class AppSubscriptionActivity extends AppCompatActivity {

    private ActivityAppSubscriptionBinding binding;
    private Context mContext;
    private BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAppSubscriptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mContext = this;

        binding.appSubscriptionToolbar.setTitle("Go Premium");
        setSupportActionBar(binding.appSubscriptionToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The product details arrive asynchronously, so a first visit may have no price yet.
        billingClient = new InAppBillingSubscription().inAppBilling(this);
        // showPrice runs only here, so details that arrive after this line leave the price text at
        // its layout default until the screen is created again.
        showPrice();

        binding.btnSubscribe.setOnClickListener(v -> launchSubscriptionFlow());
    }

    /**
     * The price shown is that of the last pricing phase of the first offer, the recurring one.
     */
    private void showPrice() {
        ProductDetails productDetails = InAppBillingSubscription.mProductDetails;
        // Offer details are null for non-subscription products and may be an empty list, so either
        // case leaves the price text untouched.
        if (productDetails != null && productDetails.getSubscriptionOfferDetails() != null
                && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
            List<ProductDetails.PricingPhase> phases = productDetails.getSubscriptionOfferDetails()
                    .get(0).getPricingPhases().getPricingPhaseList();
            if (!phases.isEmpty()) {
                // Example: a free-trial phase followed by a monthly phase gives two entries, and
                // index size - 1 = 1 picks the monthly price.
                binding.tvPrice.setText(phases.get(phases.size() - 1).getFormattedPrice());
            }
        }
    }

    private void launchSubscriptionFlow() {
        ProductDetails productDetails = InAppBillingSubscription.mProductDetails;
        // Same guard as showPrice; without details there is no offer token to build the flow from,
        // so the user gets a toast instead.
        if (productDetails == null || productDetails.getSubscriptionOfferDetails() == null
                || productDetails.getSubscriptionOfferDetails().isEmpty()) {
            Utils.showToast(mContext, "Subscription is not available right now");
            return;
        }
        // Uses the first offer, the same one whose price showPrice displayed.
        String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(offerToken)
                                .build()))
                .build();
        // This only opens the Play purchase sheet; its response code is logged here, while the
        // purchase outcome arrives through the BillingClient's purchase listener.
        BillingResult billingResult = billingClient.launchBillingFlow(this, billingFlowParams);
        Utils.infoLog("subscriptionFlow", "Billing flow response: " + billingResult.getResponseCode());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app_subscription, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Closes the screen just as the system back button would.
            super.onBackPressed();
        } else if (id == R.id.action_manage_subscription) {
            Utils.manageSubscription(mContext);
        }
        // Every item, whether handled above or not, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
