/*
 * Starts NotificationLoader the way a push notification tap does. open builds the custom action
 * intent with id, title and URL extras and the new-task and clear-task flags, lets the package
 * manager resolve it to its activity and starts it. The tests then check that the WebView loads
 * the URL, the ad containers fill, the open is reported to the server once even across a
 * re-creation, and that the menu bookmarks, translates, opens a browser, shares and goes Up. url
 * is set by open, so each test calls it first.
 */
package com.wellalix.dailyirannews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.wellalix.dailyirannews.databases.bookmarks.BookmarkDao;
import com.wellalix.dailyirannews.databases.bookmarks.BookmarksDatabase;
import com.wellalix.dailyirannews.ui.activities.MainActivity;
import com.wellalix.dailyirannews.ui.activities.NotificationLoader;
import com.wellalix.dailyirannews.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** NotificationLoader, started by the intent a push notification's tap sends. */
@RunWith(RobolectricTestRunner.class)
public class NotificationLoaderTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The news URL on the local server, set by open and compared against what the WebView loads.
     */
    private String url;

    @Test
    public void loadsUrlWithBannersAndReportsTheOpenOnce() throws Exception {
        NotificationLoader page = open();
        // The page loads the URL itself through loadUrl, not as HTML data.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.notificationLoaderWebView)).getLastLoadedUrl());
        assertTrue(((ViewGroup) page.findViewById(R.id.news_top_ad_container_url_loader)).getChildCount() > 0);
        assertTrue(((ViewGroup) page.findViewById(R.id.banner_container_url_loader)).getChildCount() > 0);

        // The server's answer to the count request (it keeps counts without a read endpoint).
        AppTestSupport.waitUntil(() -> ShadowLog.getLogsForTag("NotificationCount").size() == 1);
        String answer = ShadowLog.getLogsForTag("NotificationCount").get(0).msg;
        // The logged message doubles as the failure message, so a wrong answer is shown in full.
        assertTrue(answer, answer.contains("code=200") && answer.contains("afn/notification-count"));
        // A re-creation (rotation) is not a new open.
        page.recreate();
        AppTestSupport.settle(500);
        // Still one log entry after the re-creation and the wait.
        assertEquals(1, ShadowLog.getLogsForTag("NotificationCount").size());
    }

    @Test
    public void menuBookmarkTranslateBrowserShareAndUp() throws Exception {
        NotificationLoader page = open();
        BookmarkDao bookmarks = BookmarksDatabase.getInstance(ctx).getBookmarksDao();
        shadowOf(page).clickMenuItem(R.id.action_notification_loader_bookmark);
        assertEquals(1, bookmarks.getBookmark(url));
        shadowOf(page).clickMenuItem(R.id.action_notification_loader_bookmark);
        assertEquals(0, bookmarks.getBookmark(url));

        // No language chosen yet: the note, whose Cancel leaves the page as it is.
        shadowOf(page).clickMenuItem(R.id.action_notification_loader_translate);
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is Cancel.
        note.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        WebView web = page.findViewById(R.id.notificationLoaderWebView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // With language code "de" stored, translate loads Google Translate with tl=de, an empty hl
        // and the page URL encoded by Uri.encode.
        AppPreferences.setTranslationLanguage(ctx, "Germany", "de", true);
        shadowOf(page).clickMenuItem(R.id.action_notification_loader_translate);
        assertEquals("https://translate.google.com/translate?hl=&sl=auto&tl=de&u=" + Uri.encode(url), shadowOf(web).getLastLoadedUrl());

        // Open in browser sends ACTION_VIEW with the URL as data.
        shadowOf(page).clickMenuItem(R.id.action_notification_loader_open_browser);
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(url), browser.getData());

        shadowOf(page).clickMenuItem(R.id.action_notification_loader_share);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // The notification cleared the task: Up goes to the main screen.
        page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Because the task was cleared, Up starts MainActivity instead of only finishing.
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** The click_action intent of a push (MyFirebaseMessagingService), resolved as the system does. */
    private NotificationLoader open() throws Exception {
        url = AppTestSupport.server() + "source/19";
        Intent intent = new Intent("com.wellalix.dailyirannews.NOTIFICATION_LOADER")
                .putExtra("notificationId", "19")
                .putExtra("notificationTitle", "City tests electric buses on two routes")
                .putExtra("notificationNewsUrl", url)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // resolveActivity matches the action against the manifest; setClassName then makes the
        // intent explicit so it can be started directly.
        ResolveInfo target = ctx.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        NotificationLoader page = (NotificationLoader) AppTestSupport.start(intent);
        AppTestSupport.settle(100);
        return page;
    }
}
