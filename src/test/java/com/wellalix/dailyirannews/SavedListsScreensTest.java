/*
 * Drives the reading-history, bookmarks and saved-searches screens under Robolectric the way a
 * user would. Rows are seeded into the Room database, and each screen is opened from
 * MainActivity's drawer or started directly. Each step is then checked on the RecyclerView and,
 * through ScreenActions.rows, on the stored rows. Filtering goes through the toolbar SearchView,
 * deleting through the swipe callback with Undo on the snackbar, and clearing through a menu item
 * and its confirmation dialog. ScreenActions.next takes the started intent out of Robolectric's
 * queue, so each check of an opened screen must follow the click that started it.
 */
package com.wellalix.dailyirannews;

import static com.wellalix.dailyirannews.ScreenActions.db;
import static com.wellalix.dailyirannews.ScreenActions.next;
import static com.wellalix.dailyirannews.ScreenActions.row;
import static com.wellalix.dailyirannews.ScreenActions.rows;
import static com.wellalix.dailyirannews.ScreenActions.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalix.dailyirannews.databases.bookmarks.Bookmark;
import com.wellalix.dailyirannews.databases.readinghistory.ReadingHistory;
import com.wellalix.dailyirannews.databases.savedsearches.SavedSearches;
import com.wellalix.dailyirannews.ui.activities.BookmarksActivity;
import com.wellalix.dailyirannews.ui.activities.CompleteNews;
import com.wellalix.dailyirannews.ui.activities.ReadingHistoryActivity;
import com.wellalix.dailyirannews.ui.activities.SavedSearchesActivity;
import com.wellalix.dailyirannews.ui.activities.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Reading history, saved searches and bookmarks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SavedListsScreensTest {
    /**
     * SNOW contains the word "snow" and SUMMIT contains "summit", and the filter and saved-search
     * steps below rely on both.
     */
    private static final String SNOW = "Heavy snow closes mountain roads";
    private static final String SUMMIT = "Leaders meet for winter summit in Geneva";

    /**
     * Types into the toolbar's SearchView. setQuery with submit false only changes the text, so
     * any filtering must come from the text-change path and not from a submit.
     */
    private static void search(Activity activity, int toolbar, int item, String text) {
        Toolbar bar = activity.findViewById(toolbar);
        ((SearchView) bar.getMenu().findItem(item).getActionView()).setQuery(text, false);
    }

    /** Picks "delete all" in the menu and answers the confirmation with Yes. */
    private static void deleteAll(Activity activity, int item) {
        // The latest dialog is taken as the confirmation, so no other dialog may open between this
        // click and the cast.
        activity.onOptionsItemSelected(new RoboMenuItem(item));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the Yes button before the checks.
        ShadowLooper.idleMainLooper();
        // Clearing must restart the same screen, so the next started intent names this activity's
        // own component, and it must finish the current instance.
        assertEquals(activity.getComponentName(), next(activity).getComponent());
        assertTrue(activity.isFinishing());
    }

    /**
     * The next started intent must target CompleteNews and carry the row's title and URL in the
     * post_title and post_url extras.
     */
    private static void assertOpensCompleteNews(Activity activity, String title, String url) {
        Intent open = next(activity);
        assertEquals(CompleteNews.class.getName(), open.getComponent().getClassName());
        assertEquals(title, open.getStringExtra("post_title"));
        assertEquals(url, open.getStringExtra("post_url"));
    }

    /**
     * Reads titles straight from the database in DAO order, whatever the list shows. rows()
     * attaches a temporary observer and returns the latest list Room delivers.
     */
    private static List<String> historyRows() {
        List<String> titles = new java.util.ArrayList<>();
        for (ReadingHistory h : rows(db().getReadingHistoryDao().getAllReadingHistory())) {
            titles.add(h.getPostTitle());
        }
        return titles;
    }

    /**
     * Seeds two history rows, then checks the listing order, filtering that ignores case, opening
     * a filtered row, a swipe with Undo, and delete-all.
     */
    @Test
    public void readingHistoryListsFiltersOpensSwipesUndoesAndDeletesAll() throws Exception {
        String server = AppTestSupport.server();
        db().getReadingHistoryDao().insert(new ReadingHistory(6, SNOW, server + "source/6"));
        db().getReadingHistoryDao().insert(new ReadingHistory(1, SUMMIT, server + "source/1"));
        Activity history = ScreenActions.fromDrawer(R.id.nav_action_reading_history);
        RecyclerView list = history.findViewById(R.id.readingHistoryRecyclerView);
        // The expected order is the reverse of the insertion order.
        AppTestSupport.waitUntil(() -> texts(list, R.id.tvTitle).equals(Arrays.asList(SUMMIT, SNOW)));

        // The query is upper case while SNOW's title has "snow", so getting the single expected
        // row means the matching ignores case.
        search(history, R.id.readingHistoryToolbar, R.id.action_menu_search, "SNOW");
        AppTestSupport.waitUntil(() -> texts(list, R.id.tvTitle).equals(Collections.singletonList(SNOW)));
        // Position 0 of the filtered list is SNOW, so the click must open SNOW's URL and not that
        // of the first unfiltered row.
        row(list, 0).itemView.performClick();
        assertOpensCompleteNews(history, SNOW, server + "source/6");
        // Clearing the query must bring both rows back before the swipe, so that position 0 is
        // SUMMIT again.
        search(history, R.id.readingHistoryToolbar, R.id.action_menu_search, "");
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);

        // Swiping row 0 removes SUMMIT from the database at once, before any Undo, because the
        // next check reads the stored rows.
        ScreenActions.swipeLeft(list, 0);
        assertEquals(Collections.singletonList(SNOW), historyRows());
        // Undo puts SUMMIT back in its former place in the DAO order.
        ScreenActions.undo(history);
        assertEquals(Arrays.asList(SUMMIT, SNOW), historyRows());

        // Delete-all must end in the confirmation toast and an empty table.
        deleteAll(history, R.id.action_delete_all);
        assertTrue(ShadowToast.showedToast("All reading history deleted"));
        assertTrue(historyRows().isEmpty());
    }

    /**
     * An empty history must still accept a filter query, and must answer delete-all with a toast
     * instead of a dialog.
     */
    @Test
    public void emptyReadingHistoryTakesSearchTextAndHasNothingToDelete() throws Exception {
        Activity history = ScreenActions.fromDrawer(R.id.nav_action_reading_history);
        AppTestSupport.waitUntil(() -> "No reading history".equals(ShadowToast.getTextOfLatestToast()));
        // The filter of an empty history used to fail, then crash on publishing.
        search(history, R.id.readingHistoryToolbar, R.id.action_menu_search, "iran");
        // settle(300) is used because there is no changing state to wait on: the list stays empty
        // throughout.
        AppTestSupport.settle(300);
        RecyclerView list = history.findViewById(R.id.readingHistoryRecyclerView);
        assertEquals(0, list.getAdapter().getItemCount());
        // With no rows, delete-all shows only the toast. The null latest dialog shows that no
        // confirmation was built during this method.
        history.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete_all));
        assertEquals("No reading history to delete", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Swiping away the last row of reading history or bookmarks empties the list. */
    @Test
    public void swipingTheLastHistoryRowOrBookmarkEmptiesTheList() throws Exception {
        // Each screen gets exactly one row, so the swipe removes the last item and the adapter
        // must reach a count of zero.
        String server = AppTestSupport.server();
        db().getReadingHistoryDao().insert(new ReadingHistory(6, SNOW, server + "source/6"));
        db().getBookmarksDao().insert(new Bookmark(SNOW, server + "source/6", true));
        // Started directly instead of from the drawer, since only the list behaviour is checked.
        Activity history = AppTestSupport.start(new Intent(ScreenActions.ctx(), ReadingHistoryActivity.class));
        ScreenActions.swipeOnlyRowAway(history.findViewById(R.id.readingHistoryRecyclerView));
        Activity bookmarks = AppTestSupport.start(new Intent(ScreenActions.ctx(), BookmarksActivity.class));
        ScreenActions.swipeOnlyRowAway(bookmarks.findViewById(R.id.bookmarksRecyclerView));
    }

    /**
     * Covers saved searches: ordering, swipe with Undo, opening one search's results, the
     * add-topic round trip through SearchActivity, and delete-all.
     */
    @Test
    public void savedSearchesListSwipeUndoOpenResultsAddTopicAndDeleteAll() throws Exception {
        AppTestSupport.server();
        db().getSavedSearchesDao().insert(new SavedSearches("summit"));
        db().getSavedSearchesDao().insert(new SavedSearches("snow"));
        Activity saved = ScreenActions.fromDrawer(R.id.nav_action_saved_searches);
        RecyclerView list = saved.findViewById(R.id.savedSearchesRecyclerview);
        // As with history, the later insertion is listed first.
        AppTestSupport.waitUntil(() -> texts(list, R.id.tvTitle).equals(Arrays.asList("snow", "summit")));

        // Row 0 is "snow". Unlike the history method, the check is made on the list, which must
        // drop to "summit" alone.
        ScreenActions.swipeLeft(list, 0);
        AppTestSupport.waitUntil(() -> texts(list, R.id.tvTitle).equals(Collections.singletonList("summit")));
        ScreenActions.undo(saved);
        AppTestSupport.waitUntil(() -> texts(list, R.id.tvTitle).equals(Arrays.asList("snow", "summit")));

        // Opening a saved search shows the server's results for it in place of the list.
        row(list, 1).itemView.performClick();
        // Row 1 is "summit", and the posts list that replaces the saved-searches list must hold
        // exactly SUMMIT.
        assertEquals(View.GONE, list.getVisibility());
        ScreenActions.waitForPosts(saved, Collections.singletonList(SUMMIT));

        // addTopic must start a screen carrying activityName "savedSearchesActivity". Once that
        // screen is started, its back press must start SavedSearchesActivity and finish itself.
        saved.onOptionsItemSelected(new RoboMenuItem(R.id.addTopic));
        Intent add = next(saved);
        assertEquals("savedSearchesActivity", add.getStringExtra("activityName"));
        Activity search = AppTestSupport.start(add);
        search.onBackPressed();
        assertEquals(SavedSearchesActivity.class.getName(), next(search).getComponent().getClassName());
        assertTrue(search instanceof SearchActivity && search.isFinishing());

        // This screen's delete-all menu id differs from those of the other two lists, which is why
        // deleteAll takes the id as an argument.
        deleteAll(saved, R.id.deleteAll);
        assertTrue(rows(db().getSavedSearchesDao().getAllSavedSearches()).isEmpty());
    }

    /**
     * Covers bookmarks with the same flow as reading history, but the filter is given in lower
     * case and the swipe is on row 1.
     */
    @Test
    public void bookmarksListFilterOpenSwipeUndoAndDeleteAll() throws Exception {
        String server = AppTestSupport.server();
        db().getBookmarksDao().insert(new Bookmark(SNOW, server + "source/6", true));
        db().getBookmarksDao().insert(new Bookmark(SUMMIT, server + "source/1", true));
        Activity bookmarks = ScreenActions.fromDrawer(R.id.nav_action_bookmarks);
        RecyclerView list = bookmarks.findViewById(R.id.bookmarksRecyclerView);
        AppTestSupport.waitUntil(() -> texts(list, R.id.tvTitle).equals(Arrays.asList(SUMMIT, SNOW)));

        // Filtering by "summit" must leave SUMMIT alone in the list.
        search(bookmarks, R.id.bookmarksToolbar, R.id.action_search_bookmarks, "summit");
        AppTestSupport.waitUntil(() -> texts(list, R.id.tvTitle).equals(Collections.singletonList(SUMMIT)));
        row(list, 0).itemView.performClick();
        assertOpensCompleteNews(bookmarks, SUMMIT, server + "source/1");
        search(bookmarks, R.id.bookmarksToolbar, R.id.action_search_bookmarks, "");
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);

        // After the filter is cleared, row 1 is SNOW, because SUMMIT is listed first.
        ScreenActions.swipeLeft(list, 1);
        // The value getBookmark returns for SNOW's URL drops to 0 after the swipe and is 1 again
        // after Undo, so the stored bookmark goes and comes back.
        assertEquals(0, db().getBookmarksDao().getBookmark(server + "source/6"));
        ScreenActions.undo(bookmarks);
        assertEquals(1, db().getBookmarksDao().getBookmark(server + "source/6"));

        // Delete-all here uses the bookmarks menu id and must leave the table empty.
        deleteAll(bookmarks, R.id.action_clear_all_bookmarks);
        assertTrue(rows(db().getBookmarksDao().getAllBookmarks()).isEmpty());
    }
}
