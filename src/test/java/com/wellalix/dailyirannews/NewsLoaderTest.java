/*
 * Drives NewsLoader along the user's path. openPost stores first-start and default-category
 * preferences, launches the main screen, finds the feed card with a given title, clicks it and
 * starts the intent the click produced. Each test then checks the shown title, article HTML,
 * source label and ad containers, or clicks buttons and menu items and checks the database rows,
 * toasts, dialogs and started intents that follow. openPost also fills server, so every test calls
 * it before building expected URLs. rows turns the app's LiveData queries into plain lists by
 * observing them until a given size appears, so checks wait out background database writes.
 */
package com.wellalix.dailyirannews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.wellalix.dailyirannews.databases.bookmarks.BookmarkDao;
import com.wellalix.dailyirannews.databases.bookmarks.BookmarksDatabase;
import com.wellalix.dailyirannews.databases.downloadednews.DownloadedNews;
import com.wellalix.dailyirannews.databases.readinghistory.ReadingHistory;
import com.wellalix.dailyirannews.ui.activities.CompleteNews;
import com.wellalix.dailyirannews.ui.activities.NewsLoader;
import com.wellalix.dailyirannews.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** NewsLoader, opened by a post tap in MainActivity as the app does. */
@RunWith(RobolectricTestRunner.class)
public class NewsLoaderTest {
    /**
     * The application context, shared with the activity through the preferences and the database
     * singleton, so rows the activity writes are visible here.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Base URL of the local server, with a trailing slash because paths such as "source/16" are
     * appended directly; openPost assigns it.
     */
    private String server;

    @Test
    public void showsPostRecordsHistoryAndOpensFullArticle() throws Exception {
        NewsLoader loader = openPost("Floods hit coastal villages");
        TextView title = loader.findViewById(R.id.post_title);
        assertEquals("Floods hit coastal villages", title.getText().toString());
        // The article body is read back from the WebView's last loadDataWithBaseURL call, since
        // Robolectric's WebView renders nothing.
        String html = shadowOf((WebView) loader.findViewById(R.id.webview_post)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Hundreds of families moved to higher ground."));
        // The label shows the host of the post's source link, and the local server runs on
        // localhost.
        assertEquals("localhost", ((TextView) loader.findViewById(R.id.tvSourceDomainName)).getText().toString());
        // Non-subscriber: the ad placeholders fill the bottom banner and the native slot.
        assertTrue(((ViewGroup) loader.findViewById(R.id.banner_container_news_loader)).getChildCount() > 0);
        assertTrue(((ViewGroup) loader.findViewById(R.id.news_end_native_ad_container)).getChildCount() > 0);

        // Opening the post writes one reading-history row, so this waits for exactly one.
        List<ReadingHistory> history = rows(BookmarksDatabase.getInstance(ctx).getReadingHistoryDao().getAllReadingHistory(), 1);
        assertEquals(16, history.get(0).getPostId());
        assertEquals(server + "source/16", history.get(0).getPostUrl());

        // Read full article passes the same source link and the title to CompleteNews as extras.
        loader.findViewById(R.id.btnReadFullArticle).performClick();
        Intent full = shadowOf(loader).getNextStartedActivity();
        assertEquals(CompleteNews.class.getName(), full.getComponent().getClassName());
        assertEquals(server + "source/16", full.getStringExtra("post_url"));
        assertEquals("Floods hit coastal villages", full.getStringExtra("post_title"));
    }

    @Test
    public void loadSimilarListsRelatedPostsAndTapSwapsContentInPlace() throws Exception {
        NewsLoader loader = openPost("Floods hit coastal villages");
        // loadSimilar returns posts 11, 6 and 1 in that order, so position 1 below is post 6.
        RecyclerView related = loadSimilar(loader);
        assertEquals(View.GONE, loader.findViewById(R.id.btnLoadSimilarNews).getVisibility());

        holder(related, 1).performClick();
        TextView title = loader.findViewById(R.id.post_title);
        // The swap happens asynchronously, so the test waits on the title instead of reading it at
        // once.
        AppTestSupport.waitUntil(() -> title.getText().toString().equals("Heavy snow closes mountain roads"));
        String html = shadowOf((WebView) loader.findViewById(R.id.webview_post)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(server + "source/6"));
        assertNull(loader.getSupportFragmentManager().findFragmentById(R.id.related_posts_container_newsloader));
        // Two history rows now exist, and the first one returned is post 6, the latest opened.
        assertEquals(6, rows(BookmarksDatabase.getInstance(ctx).getReadingHistoryDao().getAllReadingHistory(), 2)
                .get(0).getPostId());
        // The menu now acts on the shown post.
        shadowOf(loader).clickMenuItem(R.id.action_newsloader_bookmark);
        assertEquals(1, BookmarksDatabase.getInstance(ctx).getBookmarksDao().getBookmark(server + "source/6"));
    }

    @Test
    public void menuBookmarkDownloadFontSizeAndShare() throws Exception {
        NewsLoader loader = openPost("Floods hit coastal villages");
        String url = server + "source/16";
        BookmarkDao bookmarks = BookmarksDatabase.getInstance(ctx).getBookmarksDao();

        // The bookmark item toggles: the first click adds a row keyed by the URL, the second
        // removes it, each with its own toast.
        shadowOf(loader).clickMenuItem(R.id.action_newsloader_bookmark);
        assertEquals(1, bookmarks.getBookmark(url));
        assertEquals("Bookmarked", ShadowToast.getTextOfLatestToast());
        shadowOf(loader).clickMenuItem(R.id.action_newsloader_bookmark);
        assertEquals(0, bookmarks.getBookmark(url));
        assertEquals("Bookmark removed", ShadowToast.getTextOfLatestToast());

        // Download stores the URL, the title and the article HTML as one row.
        shadowOf(loader).clickMenuItem(R.id.action_newsloader_download);
        DownloadedNews saved = rows(BookmarksDatabase.getInstance(ctx).getDownloadedNewsDao().getAllDownloadedNews(), 1).get(0);
        assertEquals(url, saved.getNewsUrl());
        assertEquals("Floods hit coastal villages", saved.getNewsTitle());
        assertTrue(saved.getNewsHtml().contains("Hundreds of families moved to higher ground."));

        // In a fresh app the slider starts at 16; moving it to 22 stores the value and applies it
        // to the WebView's default font size before Done is pressed.
        shadowOf(loader).clickMenuItem(R.id.action_newsloader_font_size);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Slider slider = dialog.findViewById(R.id.slider);
        assertEquals(16f, slider.getValue(), 0f);
        slider.setValue(22f);
        assertEquals(22, AppPreferences.getNewsLoaderSeekBarProgress(ctx));
        assertEquals(22, ((WebView) loader.findViewById(R.id.webview_post)).getSettings().getDefaultFontSize());
        // Done only closes the dialog; the size is already saved.
        dialog.findViewById(R.id.btnDone).performClick();
        assertFalse(dialog.isShowing());

        shadowOf(loader).clickMenuItem(R.id.action_newsloader_share);
        Intent chooser = shadowOf(loader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backShowsInterstitialOnFirstOpenAndUpClosesOnNextOpen() throws Exception {
        NewsLoader first = openPost("Floods hit coastal villages");
        // First open: the interstitial is requested, and back shows it; its dismissal closes.
        first.onBackPressed();
        // Back does not finish at once: the activity finishes when the interstitial is dismissed,
        // so the test waits for isFinishing.
        AppTestSupport.waitUntil(first::isFinishing);
        long shownAt = AppPreferences.getPreviousFullScreenAdShownTime(ctx);
        assertTrue(shownAt > 0);

        // Second open: no interstitial by the open-count rule; Up closes at once.
        NewsLoader second = (NewsLoader) AppTestSupport.start(new Intent(first.getIntent()));
        AppTestSupport.settle(200);
        second.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(second.isFinishing());
        // An unchanged timestamp shows no interstitial was shown this time.
        assertEquals(shownAt, AppPreferences.getPreviousFullScreenAdShownTime(ctx));
    }

    /** A post without a source link has no label, no history row and no bookmark keyed "". */
    @Test
    public void postWithoutLinkHasNoSourceHistoryOrBookmark() throws Exception {
        NewsLoader loader = openPost("Border crossing reopens for trucks");
        assertEquals("", ((TextView) loader.findViewById(R.id.tvSourceDomainName)).getText().toString());
        loader.findViewById(R.id.btnReadFullArticle).performClick();
        // With no link, the button starts nothing.
        assertNull(shadowOf(loader).getNextStartedActivity());

        shadowOf(loader).clickMenuItem(R.id.action_newsloader_bookmark);
        assertEquals(0, BookmarksDatabase.getInstance(ctx).getBookmarksDao().getBookmark(""));
        // No toast either: the bookmark click does nothing at all for an empty link.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(BookmarksDatabase.getInstance(ctx).getReadingHistoryDao().getAllReadingHistory(), 0).size());
    }

    /** A related post without a source link adds no history row and no full article. */
    @Test
    public void relatedPostWithoutLinkHasNoHistoryOrFullArticle() throws Exception {
        NewsLoader loader = openPost("Floods hit coastal villages");
        RecyclerView related = loadSimilar(loader);
        // Position 0 is post 11, the related post that has no source link.
        holder(related, 0).performClick();
        TextView title = loader.findViewById(R.id.post_title);
        AppTestSupport.waitUntil(() -> title.getText().toString().equals("Border crossing reopens for trucks"));
        assertEquals("", ((TextView) loader.findViewById(R.id.tvSourceDomainName)).getText().toString());
        loader.findViewById(R.id.btnReadFullArticle).performClick();
        assertNull(shadowOf(loader).getNextStartedActivity());
        // A fixed wait, since a late write cannot be ruled out by waiting for a count; the one row
        // left is the history row of post 16.
        AppTestSupport.settle(300);
        assertEquals(1, ScreenActions.rows(BookmarksDatabase.getInstance(ctx).getReadingHistoryDao().getAllReadingHistory()).size());
    }

    /** Taps Load similar news and returns the related posts list once it shows them. */
    private static RecyclerView loadSimilar(NewsLoader loader) {
        loader.findViewById(R.id.btnLoadSimilarNews).performClick();
        // The list belongs to a fragment added after the click, so it is looked up again once it
        // appears.
        AppTestSupport.waitUntil(() -> loader.findViewById(R.id.related_posts_recycler_view) != null);
        RecyclerView related = loader.findViewById(R.id.related_posts_recycler_view);
        // Same category, newest first: 11, 6, 1.
        AppTestSupport.waitUntil(() -> related.getAdapter().getItemCount() == 3);
        return related;
    }

    /** Launches the app, taps the card with this title in the All feed and starts the intent. */
    private NewsLoader openPost(String title) throws Exception {
        // Stored before launch, so the main screen starts with the default topics saved.
        AppPreferences.setAppPreviousStartState(ctx, true);
        AppPreferences.setDefaultCategories(ctx);
        Activity main = AppTestSupport.launch();
        // Read after launch, once the server the app uses is up.
        server = AppTestSupport.server();
        // The default topics (Trending, World News) make the All feed category 3: 16, 11, 6, 1,
        // with the ad row 2 of large cards.
        // The feed's fragment is added once the stored categories load, so the list is looked up late.
        AppTestSupport.waitUntil(() -> {
            RecyclerView shown = main.findViewById(R.id.postRecyclerView);
            // Five rows: the four posts plus the ad row.
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() == 5;
        });
        RecyclerView list = main.findViewById(R.id.postRecyclerView);
        // Every row is checked in turn; the ad row has no postTitle view, so text is null there
        // and it is skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View card = holder(list, i);
            TextView text = card.findViewById(R.id.postTitle);
            if (text != null && title.contentEquals(text.getText())) {
                card.performClick();
                // Under Robolectric the tap only records the intent; start then creates NewsLoader
                // from it.
                Intent intent = shadowOf(main).getNextStartedActivity();
                assertEquals(NewsLoader.class.getName(), intent.getComponent().getClassName());
                NewsLoader loader = (NewsLoader) AppTestSupport.start(intent);
                AppTestSupport.settle(200);
                return loader;
            }
        }
        // Reached only when no row carries the title.
        throw new AssertionError("no card " + title);
    }

    private static View holder(RecyclerView list, int position) {
        // scrollToPosition, measure and layout force the row to be bound now, because Robolectric
        // runs no layout pass by itself and findViewHolderForAdapterPosition returns null for rows
        // not laid out.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The rows once the app's LiveData holds this many. */
    static <T> List<T> rows(LiveData<List<T>> data, int count) {
        AtomicReference<List<T>> seen = new AtomicReference<>();
        // observeForever needs no lifecycle owner; each new list replaces the last one seen.
        data.observeForever(seen::set);
        // The size must match exactly, so a count of 0 waits for an empty list.
        AppTestSupport.waitUntil(() -> seen.get() != null && seen.get().size() == count);
        return seen.get();
    }
}
