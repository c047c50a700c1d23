package com.wellalix.dailyirannews.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;

/**
 * Opens links in a Custom Tab. Chrome is preferred when it is installed; otherwise the intent is
 * a plain ACTION_VIEW that any browser can take.
 */
public class ChromeCustomTabHelper {

    private static final String TAG = "ChromeCustomTab";
    private static final String CHROME_PACKAGE = "com.android.chrome";

    private final Context mContext;
    private CustomTabsServiceConnection mConnection;

    public ChromeCustomTabHelper(Context context) {
        mContext = context;
    }

    /**
     * Binds to Chrome's Custom Tabs service, when Chrome is installed, so that Chrome is ready
     * when a tab opens. Without Chrome nothing is bound. unbindCustomTabsService releases it.
     */
    public void bindCustomTabsService() {
        if (!Utils.isChromeInstalled(mContext.getPackageManager())) {
            return;
        }
        mConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(@NonNull ComponentName name, @NonNull CustomTabsClient client) {
                Log.i(TAG, "Custom tabs service connected");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i(TAG, "Custom tabs service disconnected");
            }
        };
        CustomTabsClient.bindCustomTabsService(mContext.getApplicationContext(), CHROME_PACKAGE, mConnection);
    }

    /**
     * Releases the binding of bindCustomTabsService, if any; the screen that bound calls it when
     * it is destroyed.
     */
    public void unbindCustomTabsService() {
        if (mConnection != null) {
            mContext.getApplicationContext().unbindService(mConnection);
            mConnection = null;
        }
    }

    /**
     * A null url opens nothing. Without any app to handle the link, the failure is only logged.
     */
    public void loadCustomTab(String url) {
        if (url == null) {
            Log.w(TAG, "No url to open");
            return;
        }
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        if (Utils.isChromeInstalled(mContext.getPackageManager())) {
            customTabsIntent.intent.setPackage(CHROME_PACKAGE);
        }
        try {
            customTabsIntent.launchUrl(mContext, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No activity to open " + url);
        }
    }
}
