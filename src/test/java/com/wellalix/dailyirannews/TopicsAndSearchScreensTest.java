/*
 * Drives the topic picker, search, My News and topic-management screens under Robolectric and
 * checks what each tap leaves in the database, the Firebase topic set and AppPreferences. Each
 * test first prepares state such as the local server, stored searches or stored topics. It then
 * opens a screen through AppTestSupport or ScreenActions, acts on its views, and follows the
 * intent the screen started with next(). categoryRows and topicRows read the stored rows back, so
 * assertions compare against the database rather than against the views.
 */
package com.wellalix.dailyirannews;

import static com.wellalix.dailyirannews.ScreenActions.ctx;
import static com.wellalix.dailyirannews.ScreenActions.db;
import static com.wellalix.dailyirannews.ScreenActions.next;
import static com.wellalix.dailyirannews.ScreenActions.row;
import static com.wellalix.dailyirannews.ScreenActions.rows;
import static com.wellalix.dailyirannews.ScreenActions.texts;
import static com.wellalix.dailyirannews.ScreenActions.waitForPosts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.messaging.FirebaseMessaging;
import com.wellalix.dailyirannews.databases.entities.UserCategories;
import com.wellalix.dailyirannews.databases.savedsearches.SavedSearches;
import com.wellalix.dailyirannews.databases.usertopics.UserTopic;
import com.wellalix.dailyirannews.ui.activities.MainActivity;
import com.wellalix.dailyirannews.ui.activities.ManageUserTopicsActivity;
import com.wellalix.dailyirannews.ui.activities.NewsLoader;
import com.wellalix.dailyirannews.ui.activities.SearchActivity;
import com.wellalix.dailyirannews.ui.activities.TopicsSelectionActivity;
import com.wellalix.dailyirannews.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

/** Topic selection, search, My News and topic management. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TopicsAndSearchScreensTest {
    /**
     * Titles of the server posts that a "snow" or "summit" search or topic brings back;
     * waitForPosts compares the loaded list against them.
     */
    private static final String SNOW = "Heavy snow closes mountain roads";
    private static final String SUMMIT = "Leaders meet for winter summit in Geneva";

    /**
     * Maps each stored category id to its name. Comparing as a map ignores row order, and if an id
     * were repeated only the last name read would be kept.
     */
    private static TreeMap<Integer, String> categoryRows() {
        TreeMap<Integer, String> map = new TreeMap<>();
        for (UserCategories c : rows(db().getUserCategoriesDao().getAllCategories())) {
            map.put(c.getCategoryId(), c.getCategoryName());
        }
        return map;
    }

    /**
     * Search topics of every stored user topic, in the order the DAO returns them, so the list
     * assertions also check the stored order.
     */
    private static List<String> topicRows() {
        return rows(db().getUserTopicDao().getAllUserTopics()).stream().map(UserTopic::getSearchTopic)
                .collect(Collectors.toList());
    }

    @Test
    public void topicSelectionChecksStoredCategoriesAndTogglesThem() throws Exception {
        // Clears the three topics this test asserts on, so the subscribed and unsubscribed states
        // below come from this launch and not from an earlier test.
        Set<String> topics = FirebaseMessaging.getInstance().topics;
        topics.removeAll(Arrays.asList("Trending", "WorldNews", "ScienceTech"));
        // First launch: MainActivity stores the defaults (101, 3) and hands over to topic selection.
        Activity screen = AppTestSupport.launch();
        assertTrue(screen instanceof TopicsSelectionActivity);
        ChipGroup group = screen.findViewById(R.id.topicsChipGroup);
        // The chips are built after launch, so the test waits for all six before reading them;
        // each chip's view id is its category id.
        AppTestSupport.waitUntil(() -> group.getChildCount() == 6);
        assertEquals("Trending", ((Chip) group.getChildAt(0)).getText().toString());
        // A label can differ from the stored name: chip 10 reads "Science/Tech" while its database
        // row and Firebase topic are "ScienceTech".
        assertEquals("Science/Tech", ((Chip) group.findViewById(10)).getText().toString());
        assertTrue(((Chip) group.findViewById(101)).isChecked());
        assertTrue(((Chip) group.findViewById(3)).isChecked());
        assertFalse(((Chip) group.findViewById(5)).isChecked());
        TreeMap<Integer, String> expected = new TreeMap<>();
        expected.put(3, "WorldNews");
        expected.put(101, "Trending");
        // Only the checked chips have rows, keyed by the same ids as the chips.
        assertEquals(expected, categoryRows());
        assertTrue(topics.containsAll(Arrays.asList("Trending", "WorldNews")));

        // Tapping an unchecked chip checks it, stores its row and subscribes to its topic; tapping
        // the checked chip 3 below does the reverse for all three.
        group.findViewById(10).performClick();
        expected.put(10, "ScienceTech");
        assertTrue(((Chip) group.findViewById(10)).isChecked());
        assertTrue(topics.contains("ScienceTech"));
        group.findViewById(3).performClick();
        expected.remove(3);
        assertFalse(((Chip) group.findViewById(3)).isChecked());
        assertFalse(topics.contains("WorldNews"));
        assertEquals(expected, categoryRows());
        // The preference holds the selected ids as strings, matching the remaining rows 101 and
        // 10.
        assertEquals(Set.of("101", "10"), AppPreferences.getSelectedCategories(ctx()));

        // Continue opens MainActivity and finishes the picker, so back does not lead to it.
        screen.findViewById(R.id.btnContinue).performClick();
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void searchShowsServerResultsKeepsRecentSearchesAndAddsTopics() throws Exception {
        // Starts the local server that answers the search requests below.
        AppTestSupport.server();
        // One stored search before the screen opens gives exactly one recent-search chip.
        db().getSavedSearchesDao().insert(new SavedSearches("summit"));
        MainActivity main = ScreenActions.main();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.main_menu_action_search));
        // The caller's name travels as the "activityName" extra and decides where back leads; the
        // last test opens search without it.
        Intent intent = next(main);
        assertEquals("mainActivity", intent.getStringExtra("activityName"));
        Activity search = AppTestSupport.start(intent);

        // A recent search is a chip; tapping it searches the server for it.
        ChipGroup recent = search.findViewById(R.id.recentSearchesChipGroup);
        AppTestSupport.waitUntil(() -> recent.getChildCount() == 1);
        assertEquals("summit", ((Chip) recent.getChildAt(0)).getText().toString());
        recent.getChildAt(0).performClick();
        waitForPosts(search, Collections.singletonList(SUMMIT));

        Toolbar toolbar = search.findViewById(R.id.toolbar_search);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("Snow", true);
        waitForPosts(search, Collections.singletonList(SNOW));
        // Newest search comes first, because "Snow" was typed after "summit" was stored. Tapping
        // the "summit" chip did not add a second "summit" row, so the list has two entries, not
        // three.
        assertEquals(Arrays.asList("Snow", "summit"), rows(db().getSavedSearchesDao().getAllSavedSearches())
                .stream().map(SavedSearches::getSearchTopic).collect(Collectors.toList()));

        // Adds the current query, "Snow", as a user topic and confirms this with a toast.
        search.findViewById(R.id.btnAddToTopics).performClick();
        assertEquals("Topic added.", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Snow"), topicRows());

        // Tapping a result row hands the post to NewsLoader as extras. Post 6 is the snow post,
        // and its content links to the server's source/6 page.
        row(search.findViewById(R.id.postRecyclerView), 0).itemView.performClick();
        Intent open = next(search);
        assertEquals(NewsLoader.class.getName(), open.getComponent().getClassName());
        assertEquals(6, open.getIntExtra("post_id", 0));
        assertEquals(SNOW, open.getStringExtra("post_title"));
        assertTrue(open.getStringExtra("post_content").contains("source/6\""));
        assertTrue(open.getStringExtra("post_image_url").contains("/images/"));

        // The search was opened with the "mainActivity" name, so back starts MainActivity and
        // finishes search.
        search.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(search).getComponent().getClassName());
        assertTrue(search.isFinishing());
    }

    @Test
    public void myNewsShowsFirstTopicAndManageTopicsReordersDeletesAndUndoes() throws Exception {
        AppTestSupport.server();
        // Inserted in this order. My News loads posts for the first topic, "snow", and its strip
        // shows one entry per topic.
        for (String topic : Arrays.asList("snow", "summit", "floods")) {
            db().getUserTopicDao().insert(new UserTopic(topic));
        }
        Activity myNews = ScreenActions.fromDrawer(R.id.nav_action_my_news);
        waitForPosts(myNews, Collections.singletonList(SNOW));
        RecyclerView strip = myNews.findViewById(R.id.categoriesRecyclerView);
        assertEquals(3, strip.getAdapter().getItemCount());

        myNews.onOptionsItemSelected(new RoboMenuItem(R.id.action_manage_topics));
        Activity manage = AppTestSupport.start(next(myNews));
        assertTrue(manage instanceof ManageUserTopicsActivity);
        RecyclerView list = manage.findViewById(R.id.rvManageTopics);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);

        // Dragging the first row below the third one.
        ScreenActions.touchCallback(list, true).onMove(list, row(list, 0), row(list, 2));
        AppTestSupport.waitUntil(() -> texts(list, R.id.tvTopicName).equals(Arrays.asList("summit", "floods", "snow")));

        // Swiping row 0 now removes "summit". The stored rows then read snow, floods, so the drag
        // does not change the order the DAO returns.
        ScreenActions.swipeLeft(list, 0);
        assertEquals(Arrays.asList("snow", "floods"), topicRows());
        // Undo puts "summit" back between snow and floods in the stored order, and the list
        // returns to three rows.
        ScreenActions.undo(manage);
        assertEquals(Arrays.asList("snow", "summit", "floods"), topicRows());
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
    }

    /** Swiping away the only topic tells the list that its row is gone. */
    @Test
    public void deletingTheOnlyTopicUpdatesTheList() throws Exception {
        AppTestSupport.server();
        db().getUserTopicDao().insert(new UserTopic("snow"));
        Activity manage = AppTestSupport.start(new Intent(ctx(), ManageUserTopicsActivity.class));
        RecyclerView list = manage.findViewById(R.id.rvManageTopics);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        AtomicBoolean told = new AtomicBoolean();
        // Only onChanged is overridden, so the flag is set only by a whole-data change notice. A
        // removal announced only as an item-range removal would leave it false, and the wait would
        // not pass.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told.set(true);
            }
        });
        ScreenActions.swipeLeft(list, 0);
        AppTestSupport.waitUntil(told::get);
    }

    /** Opened without the caller's name, back closes search. */
    @Test
    public void searchOpenedWithoutCallerClosesOnBack() throws Exception {
        AppTestSupport.server();
        // No "activityName" extra is given, so back has no caller to return to and only finishes
        // the screen.
        Activity search = AppTestSupport.start(new Intent(ctx(), SearchActivity.class));
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }
}
