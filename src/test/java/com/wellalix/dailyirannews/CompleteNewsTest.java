/*
 * Drives CompleteNews under Robolectric the way its callers open it. It checks the web view's
 * first URL, the two ad containers and every toolbar action, then translation through the Google
 * Translate proxy, back navigation, the up button after an open from recent notifications, and
 * pausing. Most tests go through open(), which starts the screen against the local test server,
 * keeps the article URL in the url field and settles briefly. The assertions then compare against
 * that field and read preferences, the bookmarks table, toasts and started intents to confirm each
 * action's effect.
 */
package com.wellalix.dailyirannews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.wellalix.dailyirannews.databases.bookmarks.BookmarkDao;
import com.wellalix.dailyirannews.databases.bookmarks.BookmarksDatabase;
import com.wellalix.dailyirannews.ui.activities.CompleteNews;
import com.wellalix.dailyirannews.ui.activities.RecentNotificationsActivity;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * CompleteNews, opened with the extras its callers put: NewsLoader's Read full
 * article (post_title, post_url) and a tap in RecentNotificationsActivity (isFromNotifications).
 */
@RunWith(RobolectricTestRunner.class)
public class CompleteNewsTest {
    private static final String TITLE = "Floods hit coastal villages";
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Set by open() or the pause test before any assertion reads it: the server base plus
     * source/16, so each test checks against the URL it actually started with.
     */
    private String url;

    @Test
    public void loadsUrlWithBannersAndMenuActions() throws Exception {
        CompleteNews page = open();
        // The first load is the post_url extra exactly as given, not rewritten through the
        // translation proxy.
        assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());
        // Both the top and bottom ad containers must have received at least one child view.
        assertTrue(((ViewGroup) page.findViewById(R.id.news_top_ad_container_complete)).getChildCount() > 0);
        assertTrue(((ViewGroup) page.findViewById(R.id.banner_container_complete)).getChildCount() > 0);

        BookmarkDao bookmarks = BookmarksDatabase.getInstance(ctx).getBookmarksDao();
        // The bookmark item toggles: the first click stores the URL (getBookmark gives 1) and
        // shows the toast, and the second removes it (0).
        shadowOf(page).clickMenuItem(R.id.action_complete_news_bookmark);
        assertEquals(1, bookmarks.getBookmark(url));
        assertEquals("Bookmarked", ShadowToast.getTextOfLatestToast());
        shadowOf(page).clickMenuItem(R.id.action_complete_news_bookmark);
        assertEquals(0, bookmarks.getBookmark(url));

        // No Chrome here: the external browser.
        shadowOf(page).clickMenuItem(R.id.action_complete_news_open_browser);
        // getNextStartedActivity pops the queued intent, so each later menu check sees only its
        // own start.
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(url), browser.getData());

        shadowOf(page).clickMenuItem(R.id.action_complete_news_font_size);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Slider slider = dialog.findViewById(R.id.slider);
        // 4 is the slider's value with nothing stored; moving it to 6 must at once set a text zoom
        // of 150 percent and persist 6, before Done is pressed.
        assertEquals(4f, slider.getValue(), 0f);
        slider.setValue(6f);
        assertEquals(150, webView(page).getSettings().getTextZoom());
        assertEquals(6, AppPreferences.getCompleteNewsSeekBarProgress(ctx));
        // Done only dismisses the dialog, since the new value was already applied and saved on
        // change.
        dialog.findViewById(R.id.btnDone).performClick();
        assertFalse(dialog.isShowing());

        shadowOf(page).clickMenuItem(R.id.action_complete_news_share);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose EXTRA_TEXT is the article URL.
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void translateAsksForLanguageThenLoadsProxy() throws Exception {
        CompleteNews page = open();
        shadowOf(page).clickMenuItem(R.id.action_complete_news_translate);
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the note opens the language picker; idling the main looper lets it show before
        // it is looked up.
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The country picker serves as the language list: search and tap France.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(com.hbb20.R.id.editText_search)).setText("France");
        RecyclerView list = picker.findViewById(com.hbb20.R.id.recycler_countryDialog);
        // The picker's list has no size until measured and laid out, and RecyclerView binds no
        // view holders before that, so position 0 (the first match for France) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Expected proxy for France: empty hl, sl=auto, tl=fr and the encoded article URL as u.
        String proxy = "https://translate.google.com/translate?hl=&sl=auto&tl=fr&u=" + Uri.encode(url);
        assertEquals(proxy, shadowOf(webView(page)).getLastLoadedUrl());
        assertEquals("fr", AppPreferences.getTranslationLanguageCode(ctx));

        // With translation on and a language stored, the next page opens through the proxy.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("news_translation", true).apply();
        // A second screen from open() loads the proxy directly, so the stored code fr and the
        // news_translation preference are read when the screen starts.
        assertEquals(proxy, shadowOf(webView(open())).getLastLoadedUrl());
    }

    @Test
    public void backWalksWebHistoryThenCloses() throws Exception {
        CompleteNews page = open();
        WebView web = webView(page);
        // A link followed inside the page (the shadow web view keeps history only through this).
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(url + "?page=2");
        // With two entries the first back steps back in the page once and keeps the screen; the
        // second back finishes it.
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** Up with the interstitial loaded but an ad shown just now closes the screen. */
    @Test
    public void upFromNotificationsClosesWhenAdWasJustShown() throws Exception {
        AppTestSupport.server();
        // Reaches CompleteNews through the notifications list: it fills from the local server
        // (four rows expected), its first row is tapped, and the started intent must carry
        // isFromNotifications.
        Activity notifications = AppTestSupport.start(new Intent(ctx, RecentNotificationsActivity.class));
        RecyclerView list = notifications.findViewById(R.id.history_recycleView);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(notifications).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("isFromNotifications", false));

        // First open from notifications: the interstitial is requested and loads.
        CompleteNews page = (CompleteNews) AppTestSupport.start(intent);
        AppTestSupport.settle(200);
        // Records a full-screen ad as shown just now and reads that time back. Up must finish the
        // screen and, after settling, leave the stored time at exactly shownAt.
        Utils.putCurrentTimeForFullScreenAds(ctx);
        long shownAt = AppPreferences.getPreviousFullScreenAdShownTime(ctx);
        page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(page.isFinishing());
        AppTestSupport.settle(200);
        assertEquals(shownAt, AppPreferences.getPreviousFullScreenAdShownTime(ctx));
    }

    /** Leaving the screen pauses the page instead of reloading it. */
    @Test
    public void pausePausesThePageWithoutReloading() throws Exception {
        url = AppTestSupport.server() + "source/16";
        // Built with ActivityController rather than open() so the test can drive pause() itself;
        // setup() runs the lifecycle through resume.
        ActivityController<CompleteNews> screen = Robolectric.buildActivity(CompleteNews.class,
                new Intent(ctx, CompleteNews.class).putExtra("post_title", TITLE).putExtra("post_url", url)).setup();
        screen.pause();
        // Pausing must pause the web view and trigger no reload.
        assertTrue(shadowOf(webView(screen.get())).wasOnPauseCalled());
        assertEquals(0, shadowOf(webView(screen.get())).getReloadInvocations());
    }

    /** CompleteNews with the extras NewsLoader's Read full article puts. */
    private CompleteNews open() throws Exception {
        // Same title and URL extras that NewsLoader passes; the URL is kept in the field for the
        // callers' asserts.
        url = AppTestSupport.server() + "source/16";
        Intent intent = new Intent(ctx, CompleteNews.class).putExtra("post_title", TITLE).putExtra("post_url", url);
        CompleteNews page = (CompleteNews) AppTestSupport.start(intent);
        // Callers assert right after this returns, so the short settle comes first.
        AppTestSupport.settle(100);
        return page;
    }

    private static WebView webView(Activity page) {
        // The web view the screen loads the article into.
        return page.findViewById(R.id.complete_news_webview);
    }
}
