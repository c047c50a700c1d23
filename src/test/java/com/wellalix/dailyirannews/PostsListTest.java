/*
 * Runs PostsFragment inside MainActivity's All feed against the local server and checks paging,
 * pull-to-refresh, retry after a failed page, card like, bookmark and share, and the large and
 * small card layouts. Helpers count adapter rows, wait for a toast text, read a post's like count
 * from the server's suggestions endpoint and tell large cards from small ones by their root
 * layout's orientation. MainActivityTest supplies the launch and the view lookups.
 */
package com.wellalix.dailyirannews;

import static com.wellalix.dailyirannews.MainActivityTest.item;
import static com.wellalix.dailyirannews.MainActivityTest.next;
import static com.wellalix.dailyirannews.MainActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellalix.dailyirannews.databases.bookmarks.BookmarksDatabase;
import com.wellalix.dailyirannews.ui.activities.MainActivity;
import com.wellalix.dailyirannews.ui.fragments.PostsFragment;
import com.wellalix.dailyirannews.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URL;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

/** PostsFragment and its cards, in MainActivity's "All" feed (no stored categories: every post). */
@RunWith(RobolectricTestRunner.class)
public class PostsListTest {

    private static int rows(RecyclerView list) {
        // Counts adapter items, ad rows included.
        return list.getAdapter().getItemCount();
    }

    private static void toast(String text) {
        // Waits for the latest toast to show this text; an earlier toast with the same text does
        // not count.
        AppTestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The like count the server keeps for a news URL. */
    private static int serverLikes(String url) throws Exception {
        // The suggestions list is fetched fresh on each call, so the count reflects the server's
        // current state.
        try (InputStreamReader in = new InputStreamReader(new URL(LocalServer.ensureStarted() + "afn/suggestions").openStream())) {
            for (Map<?, ?> row : (List<Map<?, ?>>) new Gson().fromJson(in, List.class)) {
                if (url.equals(row.get("newsUrl"))) {
                    // Gson parses untyped JSON numbers as Double, so the value is read as a Number
                    // and converted.
                    return ((Number) row.get("newsLiked")).intValue();
                }
            }
        }
        // A URL the server has no row for counts as 0 likes.
        return 0;
    }

    private static int orientation(View card) {
        // The card's first child is its root LinearLayout: vertical for large cards, horizontal
        // for small ones.
        return ((LinearLayout) ((ViewGroup) card).getChildAt(0)).getOrientation();
    }

    @Test
    public void pagesAtTheEndStopsWhenEmptyAndRefreshes() throws Exception {
        MainActivity main = MainActivityTest.main();
        RecyclerView list = shown(main, R.id.postRecyclerView);
        // Ten posts and, in large cards, the ad rows 2 and 6.
        assertEquals(12, rows(list));

        // Scrolling far past the end asks for the next page; two pages give 24 rows.
        list.scrollBy(0, 100000);
        assertEquals("Loading news..", ShadowToast.getTextOfLatestToast());
        AppTestSupport.waitUntil(() -> rows(list) == 24);
        // Page 3 is empty: "No news found", and no further page is asked for.
        list.scrollBy(0, 100000);
        toast("No news found");
        // The toast count proves no further page is requested: scrolling back and to the end again
        // must add no toast and no rows.
        int toasts = ShadowToast.shownToastCount();
        list.scrollBy(0, -800);
        list.scrollBy(0, 100000);
        AppTestSupport.settle(500);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(24, rows(list));

        // Pulled twice before the answer: page 1 arrives twice and is shown once; paging restarts.
        PostsFragment posts = (PostsFragment) main.getSupportFragmentManager().findFragmentById(R.id.postsFrameLayout);
        posts.onRefresh();
        posts.onRefresh();
        AppTestSupport.waitUntil(() -> rows(list) == 12);
        // Time for the second answer to arrive; the list must still hold one page.
        AppTestSupport.settle(1000);
        assertEquals(12, rows(list));
        list.scrollBy(0, 100000);
        // Paging restarted, so the next scroll brings page 2 again and 24 rows.
        AppTestSupport.waitUntil(() -> rows(list) == 24);
    }

    @Test
    public void pagingGoesOnAfterAFailedPageAndARecreatedView() throws Exception {
        MainActivity main = MainActivityTest.main();
        RecyclerView list = shown(main, R.id.postRecyclerView);
        String server = LocalServer.ensureStarted();
        int closedPort;
        // Binding port 0 gets a free port; closing it leaves a port that refuses connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Page 2 fails offline; Retry asks for it again.
        System.setProperty(LocalServer.PROPERTY, "http://localhost:" + closedPort + "/");
        try {
            list.scrollBy(0, 100000);
            toast("No internet connection");
        } finally {
            // Restored in finally, so later steps use the real server even if the toast wait
            // fails.
            System.setProperty(LocalServer.PROPERTY, server);
        }
        // The positive button of the error dialog is Retry.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> rows(list) == 24);

        // The view is made again while the fragment stays: the next page asked for is page 3.
        PostsFragment posts = (PostsFragment) main.getSupportFragmentManager().findFragmentById(R.id.postsFrameLayout);
        // Detach and attach make a new view while the fragment object, and the page it reached,
        // stays.
        main.getSupportFragmentManager().beginTransaction().detach(posts).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(posts).commitNow();
        RecyclerView again = shown(main, R.id.postRecyclerView);
        // Binds row 0 so the new list is laid out before scrolling.
        item(again, 0);
        again.scrollBy(0, 100000);
        toast("No news found");
    }

    @Test
    public void cardLikeBookmarkAndShare() throws Exception {
        MainActivity main = MainActivityTest.main();
        // Row 0 is post 20, the newest post.
        String url = LocalServer.ensureStarted() + "source/20";
        View card = item(shown(main, R.id.postRecyclerView), 0);
        BookmarksDatabase db = BookmarksDatabase.getInstance(main);

        // The server keeps like counts across tests, so the check is relative to the count read
        // here.
        int likes = serverLikes(url);
        card.findViewById(R.id.ivLike).performClick();
        toast("News liked");
        assertEquals(likes + 1, serverLikes(url));
        // The like is also recorded locally for the URL.
        assertEquals(1, db.getLikedNewsDao().isNewsLiked(url));
        card.findViewById(R.id.ivLike).performClick();
        toast("News unliked");
        assertEquals(likes, serverLikes(url));
        assertEquals(0, db.getLikedNewsDao().isNewsLiked(url));

        card.findViewById(R.id.ivBookmark).performClick();
        assertEquals("Bookmarked", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getBookmarksDao().getBookmark(url));
        card.findViewById(R.id.ivBookmark).performClick();
        assertEquals("Bookmark removed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getBookmarksDao().getBookmark(url));

        card.findViewById(R.id.ivShare).performClick();
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void largeCardsWithAdSlotsThenSmallAfterChangeView() throws Exception {
        MainActivity main = MainActivityTest.main();
        RecyclerView list = shown(main, R.id.postRecyclerView);
        // Large (the default): tall cards; a non-subscriber's native ads at rows 2 and 6.
        assertEquals(LinearLayout.VERTICAL, orientation(item(list, 0)));
        ViewGroup ad = (ViewGroup) item(list, 2);
        assertEquals(R.id.native_ad_container_list, ad.getId());
        // The ad container holds one child once the native ad placeholder is added.
        AppTestSupport.waitUntil(() -> ad.getChildCount() == 1);
        assertEquals(R.id.native_ad_container_list, item(list, 6).getId());

        // Changing the view finishes the activity and starts it again; next(main) is that restart
        // intent.
        shadowOf(main).clickMenuItem(R.id.main_menu_action_change_view);
        assertEquals("Small post view", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        main = (MainActivity) AppTestSupport.start(next(main));
        list = shown(main, R.id.postRecyclerView);
        // Small: row cards; row 2 is post 18, only row 6 is an ad.
        assertEquals(LinearLayout.HORIZONTAL, orientation(item(list, 0)));
        // In small view row 2 is a post, not an ad.
        assertEquals("Chess champion keeps her title",
                ((TextView) item(list, 2).findViewById(R.id.postTitle)).getText().toString());
        assertEquals(R.id.native_ad_container_list, item(list, 6).getId());

        shadowOf(main).clickMenuItem(R.id.main_menu_action_change_view);
        assertEquals("Large post view", ShadowToast.getTextOfLatestToast());
        // The preference now stores "large" again.
        assertEquals("large", AppPreferences.getPostListViewType(main));
    }
}
