/*
 * Checks offline reading end to end. Two posts are saved through the downloaded-news DAO,
 * DownloadedNewsActivity lists them, a tap opens DownloadedNewsLoader with the stored HTML, and a
 * link inside that HTML opens CompleteNews. Further tests swipe a row away and undo it, filter
 * with the toolbar search, delete everything through the confirmation dialog, and remove the only
 * row. seedAndOpen sets the server and dao fields and waits for two rows. html(id) builds stored
 * content whose link points back at the local server.
 */
package com.wellalix.dailyirannews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalix.dailyirannews.databases.bookmarks.BookmarksDatabase;
import com.wellalix.dailyirannews.databases.downloadednews.DownloadedNews;
import com.wellalix.dailyirannews.databases.downloadednews.DownloadedNewsDao;
import com.wellalix.dailyirannews.ui.activities.CompleteNews;
import com.wellalix.dailyirannews.ui.activities.DownloadedNewsActivity;
import com.wellalix.dailyirannews.ui.activities.DownloadedNewsLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** DownloadedNewsActivity and DownloadedNewsLoader: offline reading. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedNewsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Base URL of the local server, set by seedAndOpen or the last-item test; html() reads it, so
     * it must be set before any content is built.
     */
    private String server;
    private DownloadedNewsDao dao;

    @Test
    public void tapOpensStoredHtmlAndALinkOpensCompleteNews() throws Exception {
        DownloadedNewsActivity screen = seedAndOpen();
        RecyclerView list = screen.findViewById(R.id.downloadedNewsRecyclerview);
        // Newest first.
        row(list, 0).performClick();
        // Row 0 is the later insert (source/16), so the loader should show that post.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(DownloadedNewsLoader.class.getName(), intent.getComponent().getClassName());

        DownloadedNewsLoader loader = (DownloadedNewsLoader) AppTestSupport.start(intent);
        assertEquals("Floods hit coastal villages", ((TextView) loader.findViewById(R.id.postTitle)).getText().toString());
        WebView web = loader.findViewById(R.id.downloadedNewsWebview);
        // The stored content is loaded as data with a base URL, not fetched; the check only needs
        // it to contain html(16).
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(html(16)));

        String link = server + "source/3";
        // A link inside the stored page is overridden (true) and instead starts CompleteNews with
        // that link as post_url and the open post's title.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent full = shadowOf(loader).getNextStartedActivity();
        assertEquals(CompleteNews.class.getName(), full.getComponent().getClassName());
        assertEquals(link, full.getStringExtra("post_url"));
        assertEquals("Floods hit coastal villages", full.getStringExtra("post_title"));
    }

    @Test
    public void swipeDeletesWithUndoAndSearchFilters() throws Exception {
        DownloadedNewsActivity screen = seedAndOpen();
        RecyclerView list = screen.findViewById(R.id.downloadedNewsRecyclerview);
        // Relies on the ItemTouchHelper being the list's first item decoration.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        // The callback is a private field of ItemTouchHelper, so reflection reaches it; calling
        // onSwiped directly replaces a touch drag.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        // The swipe deletes from the table at once, leaving one stored row; the adapter is waited
        // for afterwards.
        assertEquals(1, NewsLoaderTest.rows(dao.getAllDownloadedNews(), 1).size());
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The snackbar's undo restores the row, so the table and then the list return to two.
        screen.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(2, NewsLoaderTest.rows(dao.getAllDownloadedNews(), 2).size());
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);

        Toolbar toolbar = screen.findViewById(R.id.downloadedNewsToolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_menu_search).getActionView();
        // The query snow matches only one stored title, so one row remains and it is that post.
        search.setQuery("snow", false);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Heavy snow closes mountain roads",
                ((TextView) row(list, 0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void deleteAllAsksThenEmptiesAndReopens() throws Exception {
        DownloadedNewsActivity screen = seedAndOpen();
        shadowOf(screen).clickMenuItem(R.id.action_delete_all);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes every stored row, shows the toast, finishes the screen and starts
        // DownloadedNewsActivity again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(0, NewsLoaderTest.rows(dao.getAllDownloadedNews(), 0).size());
        assertTrue(ShadowToast.showedToast("All downloaded news deleted"));
        assertTrue(screen.isFinishing());
        assertEquals(DownloadedNewsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // An empty list says so, and delete all has nothing to ask about.
        DownloadedNewsActivity empty = (DownloadedNewsActivity) AppTestSupport.start(new Intent(ctx, DownloadedNewsActivity.class));
        assertEquals("No downloaded news", ShadowToast.getTextOfLatestToast());
        shadowOf(empty).clickMenuItem(R.id.action_delete_all);
        assertEquals("No downloaded news to delete.", ShadowToast.getTextOfLatestToast());
    }

    /** Swiping away the last item empties the list. */
    @Test
    public void swipingTheLastItemEmptiesTheList() throws Exception {
        server = AppTestSupport.server();
        // Only one post is stored, so the swipe removes the last row.
        BookmarksDatabase.getInstance(ctx).getDownloadedNewsDao()
                .insert(new DownloadedNews("Heavy snow closes mountain roads", server + "source/6", html(6)));
        DownloadedNewsActivity screen = (DownloadedNewsActivity) AppTestSupport.start(new Intent(ctx, DownloadedNewsActivity.class));
        ScreenActions.swipeOnlyRowAway(screen.findViewById(R.id.downloadedNewsRecyclerview));
    }

    /** Two posts saved as NewsLoader's download saves them (title, source URL, content). */
    private DownloadedNewsActivity seedAndOpen() throws Exception {
        server = AppTestSupport.server();
        dao = BookmarksDatabase.getInstance(ctx).getDownloadedNewsDao();
        // Inserted in this order so the later one, source/16, is row 0.
        dao.insert(new DownloadedNews("Heavy snow closes mountain roads", server + "source/6", html(6)));
        dao.insert(new DownloadedNews("Floods hit coastal villages", server + "source/16", html(16)));
        DownloadedNewsActivity screen = (DownloadedNewsActivity) AppTestSupport.start(new Intent(ctx, DownloadedNewsActivity.class));
        RecyclerView list = screen.findViewById(R.id.downloadedNewsRecyclerview);
        // Waits for both rows so callers can tap or swipe straight away.
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        return screen;
    }

    private String html(int id) {
        // The content names the post id and links to that post's source path on the local server;
        // html(16) yields a paragraph for post 16 and a link ending in source/16.
        return "<p>Post " + id + "</p> <a href=\"" + server + "source/" + id + "\">Source</a>";
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out the list at 480 by 800 so RecyclerView binds view holders; without
        // that findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
