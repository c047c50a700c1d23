/*
 * Static helpers for the app: a connectivity check, toasts and logging, pulling a link and plain
 * text out of HTML descriptions, relative date text, and launching outside screens (browser, video
 * app, store subscriptions, notification settings, email, translation). The class holds no state
 * of its own; timestamps persist through AppPreferences. Each store method writes the current
 * time, and its matching check method later returns the whole minutes elapsed since that stored
 * value.
 */
package com.wellalix.dailyirannews.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import com.wellalix.dailyirannews.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Utils class contains helper methods to perform different functional operations
 */
public class Utils {
/**
     * This function checks if the user is connected to an internet
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // getSystemService may return null, and that case is reported as offline.
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        
        // Modern approach (Android 10+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 only the active network is inspected; with no active network the
            // capabilities come back null and the result is false. The internet capability means
            // the network claims internet access, not that access was validated.
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (capabilities == null) {
                return false;
            }
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } else {
            // Legacy approach (deprecated but needed for older APIs)
            Network[] networks = cm.getAllNetworks();
            // Before API 29 any connected network counts, so a connected Wi-Fi link returns true
            // even if it is not the default route.
            for (Network network : networks) {
                NetworkInfo networkInfo = cm.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.isConnected()) {
                    return true;
                }
            }
            return false;
        }
    }
    public static void showToast(Context mContext, String message){
        // Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void errorLog(String tag, String message){
        Log.e(tag, message);
    }

    public static void infoLog(String tag, String message){
        Log.i(tag, message);
    }

    /**
     * Collects every double-quoted href value in the description and returns the last one, or an
     * empty string when none match.
     */
    public static String getSourceUrl(String description) {

        String sourceUrl = "";
        Pattern p = null;
        ArrayList<String> dataList = null;
        try {
            // The lazy group stops at the first closing quote, DOTALL lets a value span line
            // breaks, and CASE_INSENSITIVE also matches HREF; single-quoted attributes are not
            // matched.
            p = Pattern.compile("href=\\\"(.*?)\\\"", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(description);

            dataList = new ArrayList<>();
            while (m.find()) {

                dataList.add(m.group(1));
            }
        } catch (PatternSyntaxException ex) {
            ex.printStackTrace();
        }

        try {
            // For description `<a href="a">x</a> <a href="b">y</a>` the list is [a, b] and "b" is
            // returned.
            if (dataList.size() > 0) {
                sourceUrl = dataList.get(dataList.size() - 1);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return sourceUrl;
    }

    public static String removeHtmlTags(String description) {
        // Parses tags and entities, so "&amp;" becomes "&" and markup is dropped from the returned
        // text.
        return Html.fromHtml(description).toString();
    }

    /**
     * Returns relative text such as "5 minutes ago" with minute granularity; if parsing fails the
     * input string comes back unchanged.
     */
    public static String formatDate(String inputText) {
        String date = inputText;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            // The timestamp is read as GMT whatever the device zone; parse reads from the start
            // only, so trailing text such as a zone suffix is ignored.
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date lastDate = formatter.parse(inputText);
            date = DateUtils.getRelativeTimeSpanString(lastDate.getTime(),
                    Calendar.getInstance().getTimeInMillis(),
                    DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public static boolean isChromeInstalled(PackageManager packageManager) {

        try {
            ApplicationInfo info = packageManager.getApplicationInfo("com.android.chrome", 0);

            // An installed but disabled package yields false, the same as a missing one.
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void openExternalBrowser(Activity activity, String linkUrl) {
        try {
            String webAddress = !linkUrl.startsWith("http://") && !linkUrl.startsWith("https://") ? "http://" + linkUrl : linkUrl;

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webAddress));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), "No external browser available", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("ExternalBrowser", "Error opening url " + e);
        }
    }

    //This method saves the current time for the notification badge
    public static void storeCurrentTimeForNotificationBadge(Context context) {
        try {
            // Stored in epoch milliseconds; checkTimeGapForNotificationBadge reads it back.
            AppPreferences.storeTimeForNotificationBadge(context, System.currentTimeMillis());
        }
        catch (Exception e) {
            e.getStackTrace();
        }
    }

    //This method returns the minutes passed since the stored notification badge time
    public static Long checkTimeGapForNotificationBadge(Context context) {
        long currentTime = 0;
        long previousTime = 0;
        long timeDifference = 0;
        long diffMinutes = 0;
        try {
            currentTime = System.currentTimeMillis();
            previousTime = AppPreferences.getTimeForNotificationBadge(context);
            timeDifference = currentTime - previousTime;
            diffMinutes = timeDifference / DateUtils.MINUTE_IN_MILLIS;

            // A stored time in the future, for example after the clock moved back, still yields a
            // positive gap.
            if (diffMinutes < 0)
                diffMinutes = diffMinutes * -1;

            Log.i("CurrentTime", "checkTimeGap: CT " + currentTime);
            Log.i("CurrentTime", "checkTimeGap: TD " + timeDifference);
            Log.i("CurrentTime", "checkTimeGap: TDM " + diffMinutes);
        } catch (Exception e) {
            e.getStackTrace();
            return 0L;
        }

        return diffMinutes;
    }

    public static void manageSubscription(Context context){
        boolean isSubscribed = AppPreferences.checkSubscriptionStatus(context);
        Intent i;

        // Subscribers get the management page for this subscription and package; others get the
        // general subscriptions list.
        if (isSubscribed){
            i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions?sku=iran_news_ads_subscription"
                            + "&package=" + context.getApplicationContext().getPackageName()));

        }else {
            i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/account/subscriptions"));
        }
        context.startActivity(i);
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent();

        // The package is passed under both the plain key and the Settings extra key, and the uid
        // is added too, so the settings screen finds the app whichever key it reads.
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());

        activity.startActivity(intent);
    }

    public static void reportProblem(Activity activity, boolean isUserSubscribed) {
        // The logged subject is taken before the subscriber suffix is appended.
        String emailSubject = activity.getString(R.string.app_name) + " ver: " + "5.1.0";
        Utils.infoLog("ReportProblem", "Subject: " + emailSubject);
        emailSubject = isUserSubscribed ? emailSubject + " Subscribed user" :   emailSubject;
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: limits the choice to email apps.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        // When no email app resolves, nothing is launched and the user gets no feedback.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    public static void putCurrentTimeForFullScreenAds(Context context) {
        try {
            long timeAtAdShownTime = System.currentTimeMillis();
            // Epoch milliseconds that previousFullScreenAdShownTime reads back.
            AppPreferences.storeFullScreenAdShownTime(context, timeAtAdShownTime);
            Log.i("FullScreenAdTime", "putCurrentTimeInSharedPreference: " + timeAtAdShownTime);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
    /**
     * Same calculation as checkTimeGapForNotificationBadge: absolute whole minutes since the last
     * stored ad time, or 0 on any exception.
     */
    public static Long previousFullScreenAdShownTime(Context context) {
        long currentTime = 0;
        long previousTime = 0;
        long timeDifference = 0;
        long diffMinutes = 0;
        try {
            currentTime = System.currentTimeMillis();
            previousTime = AppPreferences.getPreviousFullScreenAdShownTime(context);
            timeDifference = currentTime - previousTime;
            diffMinutes = timeDifference / DateUtils.MINUTE_IN_MILLIS;

            if (diffMinutes < 0)
                diffMinutes = diffMinutes * -1;

            Log.i("FullScreenAdTime", "checkTimeGap: CT " + currentTime);
            Log.i("FullScreenAdTime", "checkTimeGap: TD " + timeDifference);
            Log.i("FullScreenAdTime", "checkTimeGap: TDM " + diffMinutes);
        } catch (Exception e) {
            e.getStackTrace();
            return 0L;
        }

        return diffMinutes;
    }

    public static boolean isYouTubeAppAvailable(PackageManager packageManager) {
        try {
            ApplicationInfo info = packageManager.getApplicationInfo("com.google.android.youtube", 0);
            // Unlike isChromeInstalled, a missing package is not traced.
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    public static void openVideoInYouTubeApp(Activity activity, String videoUrl) {
        try {
            // When the app is available the intent is pinned to its package; otherwise any handler
            // for the URL, such as a browser, may open it.
            if (isYouTubeAppAvailable(activity.getPackageManager())) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setPackage("com.google.android.youtube");
                i.setData(Uri.parse(videoUrl));
                activity.startActivity(i);
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                activity.startActivity(i);
            }
        } catch (ActivityNotFoundException e) {
            // Reached when no activity handles the intent; the toast text always blames the
            // missing app.
            e.printStackTrace();
            Utils.showToast(activity, "Youtube app is not installed");
        } catch (Exception e) {
            Log.e("ExternalBrowser", "Error opening url " + e);
        }
    }

    /**
     * Builds a translation proxy URL with auto-detected source, the stored target language and the
     * page URL percent-encoded; returns null when no language has been chosen, so callers must
     * check for null.
     */
    public static String getTranslateUrl(Context mContext, String modifiedUrl) {
        //get translate url if preference was selected before
        if (AppPreferences.isLanguageSelected(mContext)) {
            return "https://translate.google.com/translate?hl=&sl=auto&tl="+ AppPreferences.getTranslationLanguageCode(mContext) + "&u=" + Uri.encode(modifiedUrl);
        }
        return null;
    }
}
