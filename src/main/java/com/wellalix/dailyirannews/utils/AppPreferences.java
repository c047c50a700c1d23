package com.wellalix.dailyirannews.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.ProductDetails;
import com.google.gson.Gson;
import com.wellalix.dailyirannews.models.billingmodels.SubscriptionModel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Static access to the app's stored values. Everything lives in the default shared preferences,
 * where the settings screen also writes its keys (app_theme, post_view_type, skip_summary,
 * disable_notifications, notification_sound, news_translation). The defaults used here match the
 * defaultValues in root_preferences.
 */
public class AppPreferences {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // Subscription

    /**
     * Only saveSubscriptionStatus sets this flag, so a fresh install is not subscribed.
     */
    public static boolean checkSubscriptionStatus(Context context) {
        return prefs(context).getBoolean("subscription_status", false);
    }

    public static void saveSubscriptionStatus(Context context, boolean status) {
        prefs(context).edit().putBoolean("subscription_status", status).apply();
    }

    /**
     * 0 means no expiry is stored, so the subscription has to be checked with the server.
     */
    public static long getValidUntilTimestampMsec(Context context) {
        return prefs(context).getLong("valid_until_timestamp_msec", 0L);
    }

    public static void saveValidUntilTimestampMsec(Context context, long timestamp) {
        prefs(context).edit().putLong("valid_until_timestamp_msec", timestamp).apply();
    }

    /**
     * Stores the original JSON of the latest subscription purchase record.
     */
    public static void setSubscriptionPre(Context context, String json) {
        prefs(context).edit().putString("subscription_data", json).apply();
    }

    /**
     * Returns the stored purchase record, or null when none is stored.
     */
    public static SubscriptionModel getSubscribeData(Context context) {
        String json = prefs(context).getString("subscription_data", null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, SubscriptionModel.class);
    }

    public static void setSubscriptionDetail(Context context, ProductDetails productDetails) {
        prefs(context).edit().putString("subscription_detail", productDetails.toString()).apply();
    }

    // First start and categories

    public static boolean getPreviousStartState(Context context) {
        return prefs(context).getBoolean("previous_start_state", false);
    }

    public static void setAppPreviousStartState(Context context, boolean state) {
        prefs(context).edit().putBoolean("previous_start_state", state).apply();
    }

    /**
     * Seeds the selected categories on first start: Trending (101) and World News (3).
     */
    public static void setDefaultCategories(Context context) {
        setSelectedCategories(context, new HashSet<>(Arrays.asList("101", "3")));
    }

    /**
     * Returns a new mutable copy; the set stored in the preferences must not be changed in place.
     */
    public static Set<String> getSelectedCategories(Context context) {
        return new HashSet<>(prefs(context).getStringSet("selected_categories", new HashSet<>()));
    }

    public static void setSelectedCategories(Context context, Set<String> categories) {
        prefs(context).edit().putStringSet("selected_categories", new HashSet<>(categories)).apply();
    }

    // Notifications

    public static boolean shouldShowNotificationPermissionDialog(Context context) {
        return prefs(context).getBoolean("notification_permission_dialog", true);
    }

    public static void setNotificationPermissionPrefs(Context context, boolean show) {
        prefs(context).edit().putBoolean("notification_permission_dialog", show).apply();
    }

    /**
     * The "disable_notifications" switch is checked when notifications are received.
     */
    public static boolean shouldReceiveNotification(Context context) {
        return prefs(context).getBoolean("disable_notifications", true);
    }

    public static void setNotificationsStatus(Context context, boolean receive) {
        prefs(context).edit().putBoolean("disable_notifications", receive).apply();
    }

    public static boolean notificationSoundOn(Context context) {
        return prefs(context).getBoolean("notification_sound", true);
    }

    public static void setNotificationSoundStatus(Context context, boolean soundOn) {
        prefs(context).edit().putBoolean("notification_sound", soundOn).apply();
    }

    public static boolean getNotificationBadgeStatus(Context context) {
        return prefs(context).getBoolean("notification_badge_status", false);
    }

    public static void setNotificationBadgeStatus(Context context, boolean status) {
        prefs(context).edit().putBoolean("notification_badge_status", status).apply();
    }

    public static long getTimeForNotificationBadge(Context context) {
        return prefs(context).getLong("notification_badge_time", 0L);
    }

    public static void storeTimeForNotificationBadge(Context context, long time) {
        prefs(context).edit().putLong("notification_badge_time", time).apply();
    }

    /**
     * Time of the last shown push notification.
     */
    public static long getNotificationTimeStamp(Context context) {
        return prefs(context).getLong("notification_time_stamp", 0L);
    }

    public static void setNotificationTimeStamp(Context context, long time) {
        prefs(context).edit().putLong("notification_time_stamp", time).apply();
    }

    // Settings

    /**
     * One of "system_default", "dark" or "light".
     */
    public static String getAppTheme(Context context) {
        return prefs(context).getString("app_theme", "system_default");
    }

    /**
     * Either "large" or "small".
     */
    public static String getPostListViewType(Context context) {
        return prefs(context).getString("post_view_type", "large");
    }

    public static void setPostListViewType(Context context, String viewType) {
        prefs(context).edit().putString("post_view_type", viewType).apply();
    }

    public static boolean isSkipSummary(Context context) {
        return prefs(context).getBoolean("skip_summary", false);
    }

    public static boolean isTranslationOn(Context context) {
        return prefs(context).getBoolean("news_translation", false);
    }

    /**
     * The code is expected in lower case, as the translate URL uses it as given.
     */
    public static void setTranslationLanguage(Context context, String language, String languageCode, boolean selected) {
        prefs(context).edit()
                .putString("translation_language", language)
                .putString("translation_language_code", languageCode)
                .putBoolean("language_selected", selected)
                .apply();
    }

    public static String getTranslationLanguage(Context context) {
        return prefs(context).getString("translation_language", "");
    }

    public static String getTranslationLanguageCode(Context context) {
        return prefs(context).getString("translation_language_code", "");
    }

    public static boolean isLanguageSelected(Context context) {
        return prefs(context).getBoolean("language_selected", false);
    }

    // Counters and times

    public static void setAppOpeningCount(Context context) {
        prefs(context).edit().putInt("app_open_count", getAppOpenCount(context) + 1).apply();
    }

    public static int getAppOpenCount(Context context) {
        return prefs(context).getInt("app_open_count", 0);
    }

    /**
     * Counts this open of CompleteNews: increments, saves and returns the count (1 on the first
     * open).
     */
    public static int getCompleteNewsOpenCount(Context context) {
        return incrementCount(context, "complete_news_open_count");
    }

    /**
     * Counts this open of NewsLoader: increments, saves and returns the count (1 on the first
     * open).
     */
    public static int getNewsLoaderOpenCount(Context context) {
        return incrementCount(context, "news_loader_open_count");
    }

    private static int incrementCount(Context context, String key) {
        int count = prefs(context).getInt(key, 0) + 1;
        prefs(context).edit().putInt(key, count).apply();
        return count;
    }

    public static long getPreviousFullScreenAdShownTime(Context context) {
        return prefs(context).getLong("full_screen_ad_time", 0L);
    }

    public static void storeFullScreenAdShownTime(Context context, long time) {
        prefs(context).edit().putLong("full_screen_ad_time", time).apply();
    }

    // Font sizes

    /**
     * Text zoom steps of 25%; 4 is 100%.
     */
    public static int getCompleteNewsSeekBarProgress(Context context) {
        return prefs(context).getInt("complete_news_seekbar_progress", 4);
    }

    public static void setCompleteNewsSeekBarProgress(Context context, int progress) {
        prefs(context).edit().putInt("complete_news_seekbar_progress", progress).apply();
    }

    /**
     * WebView default font size of NewsLoader.
     */
    public static int getNewsLoaderSeekBarProgress(Context context) {
        return prefs(context).getInt("news_loader_seekbar_progress", 16);
    }

    public static void setNewsLoaderSeekBarProgress(Context context, int progress) {
        prefs(context).edit().putInt("news_loader_seekbar_progress", progress).apply();
    }
}
