/*
 * Drives MainActivity through the launcher and the local server. Covered are the first-launch
 * hand-over to topic selection, the category list, and taps on posts, trending items and videos
 * with their reward-ad gate. Toolbar menu actions, drawer entries and the open counter follow; the
 * counter brings an in-app review, the notification permission request and the subscription
 * screen. The static helpers do the common steps: main() stores categories and launches, shown()
 * waits for the content fragment's list, item() and texts() lay rows out before reading them,
 * frames() advances time, watch() observes LiveData, and next() waits for and pops the next
 * started intent.
 */
package com.wellalix.dailyirannews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.wellalix.dailyirannews.databases.bookmarks.BookmarksDatabase;
import com.wellalix.dailyirannews.databases.downloadednews.DownloadedNews;
import com.wellalix.dailyirannews.databases.entities.UserCategories;
import com.wellalix.dailyirannews.databases.readinghistory.ReadingHistory;
import com.wellalix.dailyirannews.ui.activities.AppSubscriptionActivity;
import com.wellalix.dailyirannews.ui.activities.BookmarksActivity;
import com.wellalix.dailyirannews.ui.activities.BrowseByDateActivity;
import com.wellalix.dailyirannews.ui.activities.CompleteNews;
import com.wellalix.dailyirannews.ui.activities.DownloadedNewsActivity;
import com.wellalix.dailyirannews.ui.activities.MainActivity;
import com.wellalix.dailyirannews.ui.activities.MyNewsActivity;
import com.wellalix.dailyirannews.ui.activities.NewsLoader;
import com.wellalix.dailyirannews.ui.activities.ReadingHistoryActivity;
import com.wellalix.dailyirannews.ui.activities.RecentNotificationsActivity;
import com.wellalix.dailyirannews.ui.activities.SavedSearchesActivity;
import com.wellalix.dailyirannews.ui.activities.SearchActivity;
import com.wellalix.dailyirannews.ui.activities.SettingsActivity;
import com.wellalix.dailyirannews.ui.activities.TopicsSelectionActivity;
import com.wellalix.dailyirannews.ui.activities.UsersRecommendationActivity;
import com.wellalix.dailyirannews.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;

/** MainActivity as the launcher starts it: hand-over, category chips, taps, menus, drawer, counters. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A later start, with the given (id, name) categories stored as topic selection stores them. */
    static MainActivity main(Object... idsAndNames) throws Exception {
        // Arguments alternate id and name, so their count must be even with Integer ids at even
        // positions; otherwise the cast or the i + 1 index fails.
        Context ctx = RuntimeEnvironment.getApplication();
        AppTestSupport.server();
        // Marks the app as started before, so launch lands on MainActivity rather than topic
        // selection as in the first-launch test.
        AppPreferences.setAppPreviousStartState(ctx, true);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < idsAndNames.length; i += 2) {
            // Ids are stored as strings: main(3, "WorldNews") stores the set {"3"} and one
            // UserCategories row (3, WorldNews, true).
            ids.add(String.valueOf(idsAndNames[i]));
            BookmarksDatabase.getInstance(ctx).getUserCategoriesDao()
                    .insert(new UserCategories((Integer) idsAndNames[i], (String) idsAndNames[i + 1], true));
        }
        // With no arguments the selected set is empty and no category row is inserted.
        AppPreferences.setSelectedCategories(ctx, ids);
        return (MainActivity) AppTestSupport.launch();
    }

    /** The list of the content fragment once it shows rows. */
    static RecyclerView shown(MainActivity main, int listId) {
        AtomicReference<RecyclerView> list = new AtomicReference<>();
        // Polls until the fragment in postsFrameLayout exists, has a view, holds the list with
        // listId, and that list has at least one row.
        AppTestSupport.waitUntil(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.postsFrameLayout);
            // The fragment is looked up afresh on every poll, so one swapped in by a category tap
            // is found too.
            list.set(f == null || f.getView() == null ? null : f.getView().findViewById(listId));
            return list.get() != null && list.get().getAdapter().getItemCount() > 0;
        });
        return list.get();
    }

    /** The row view at a position, scrolled into view and laid out. */
    static View item(RecyclerView list, int position) {
        // Scrolls first, then measures and lays out the whole root at its current size so the row
        // at position gets a view holder; without that pass the lookup returns null.
        list.scrollToPosition(position);
        // A frame: the window lays out again.
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Reads every row, each through item(), so off-screen rows are scrolled in and laid out
        // before their text is read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) item(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Lets animations run: time passes and the window draws, as frames do. */
    static void frames(View view) {
        View root = view.getRootView();
        // Five steps of 200 ms, one second in all, each followed by drawing the root into a bitmap
        // of its size so animations advance.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    static <T> AtomicReference<T> watch(LiveData<T> data) {
        AtomicReference<T> value = new AtomicReference<>();
        // observeForever keeps the reference at the latest value for the rest of the test; the
        // observer is not removed.
        data.observeForever(value::set);
        return value;
    }

    static Intent next(Activity activity) {
        // Waits until an intent is queued, then pops it, so consecutive calls each return the next
        // start.
        AppTestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchHandsOverToTopicsAndLaterLaunchShowsStoredChips() throws Exception {
        // No previous start is stored, so the launch lands on topic selection.
        Activity topics = AppTestSupport.launch();
        assertTrue(topics instanceof TopicsSelectionActivity);
        ChipGroup chips = topics.findViewById(R.id.topicsChipGroup);
        // The six chips load asynchronously; each is recorded as id, text and checked state.
        AppTestSupport.waitUntil(() -> chips.getChildCount() == 6);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            Chip chip = (Chip) chips.getChildAt(i);
            shown.add(chip.getId() + " " + chip.getText() + " " + chip.isChecked());
        }
        // The defaults the first launch stored (Trending, World News) come checked.
        assertEquals(Arrays.asList("101 Trending true", "3 World News true", "5 Economy false", "7 Sports false",
                "10 Science/Tech false", "12 Culture false"), shown);

        // Chip id 10 is Science/Tech; checking it and continuing starts MainActivity with 101, 3
        // and 10 selected.
        chips.findViewById(10).performClick();
        topics.findViewById(R.id.btnContinue).performClick();
        MainActivity main = (MainActivity) AppTestSupport.start(next(topics));
        RecyclerView posts = shown(main, R.id.postRecyclerView);
        // All comes first, then the selected categories' names.
        assertEquals(Arrays.asList("All", "Trending", "WorldNews", "ScienceTech"),
                texts(main.findViewById(R.id.categoriesRecyclerView), R.id.categoryName));
        // "All" is loaded first: the selected categories' 8 posts (3 and 10), and ad rows 2 and 6.
        assertEquals(10, posts.getAdapter().getItemCount());
    }

    @Test
    public void categoryChipShowsOnlyThatCategory() throws Exception {
        // Small layout is set before launch; with it the ScienceTech list shows four rows, all
        // posts.
        AppPreferences.setPostListViewType(RuntimeEnvironment.getApplication(), "small");
        MainActivity main = main(3, "WorldNews", 10, "ScienceTech");
        shown(main, R.id.postRecyclerView);
        // Category row 2 is ScienceTech, after All and WorldNews.
        item(main.findViewById(R.id.categoriesRecyclerView), 2).performClick();
        RecyclerView posts = shown(main, R.id.postRecyclerView);
        // Settles after the list shows rows so the count and titles reflect the tap.
        AppTestSupport.settle(500);
        assertEquals(4, posts.getAdapter().getItemCount());
        assertEquals(Arrays.asList("City tests electric buses on two routes", "Hospital tests a new heart scanner",
                "Researchers build a cheaper solar cell", "New satellite sends its first images"),
                texts(posts, R.id.postTitle));
    }

    @Test
    public void trendingTapNeedsRewardAdThenOpens() throws Exception {
        MainActivity main = main(101, "Trending", 3, "WorldNews");
        shown(main, R.id.postRecyclerView);
        // Category row 1 is Trending, after All.
        item(main.findViewById(R.id.categoriesRecyclerView), 1).performClick();
        RecyclerView trending = shown(main, R.id.trendingNewsRecyclerView);
        // Large cards add the ad row 2 among the four items, so the third shows in row 3.
        assertEquals("Exports grow for the fourth month",
                ((TextView) item(trending, 3).findViewById(R.id.postTitle)).getText().toString());

        item(trending, 0).performClick();
        // A locked trending item shows the Premium Content dialog; neutral leads to the
        // subscription screen and leaves the item locked.
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Premium Content", shadowOf(gate).getTitle());
        gate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals(AppSubscriptionActivity.class.getName(), next(main).getComponent().getClassName());

        // Still locked: the gate again; the reward ad unlocks and opens the news.
        item(trending, 0).performClick();
        gate = ShadowAlertDialog.getLatestAlertDialog();
        // Positive goes through the reward ad and then opens CompleteNews for post 20 on the local
        // server.
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent open = next(main);
        assertEquals(CompleteNews.class.getName(), open.getComponent().getClassName());
        assertEquals(20, open.getIntExtra("post_id", 0));
        assertEquals(LocalServer.ensureStarted() + "source/20", open.getStringExtra("post_url"));
        assertEquals("Museum shows carpets from five centuries", open.getStringExtra("post_title"));

        // Item 4 opens YouTube with no new dialog, since the shown-dialog count is unchanged.
        int dialogs = ShadowDialog.getShownDialogs().size();
        item(trending, 4).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        Intent video = next(main);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=LocalVid004", video.getDataString());
    }

    /** No chip carries 102 (MainActivity skips it), so the chip callback is called with it directly. */
    @Test
    public void videoTapNeedsRewardAdThenOpensYouTube() throws Exception {
        MainActivity main = main(3, "WorldNews");
        shown(main, R.id.postRecyclerView);
        // A category with only id 102 set is enough for onCategoryClick to show the video list.
        UserCategories videos = new UserCategories();
        videos.setCategoryId(102);
        main.onCategoryClick(videos);
        RecyclerView list = shown(main, R.id.youtubeVideosRecyclerView);
        // Four videos are listed, and the first still needs the gate.
        assertEquals(4, list.getAdapter().getItemCount());

        item(list, 0).performClick();
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Premium Content", shadowOf(gate).getTitle());
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent video = next(main);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=LocalVid001", video.getDataString());
    }

    @Test
    public void postTapOpensSummaryOrSourceBySubscription() throws Exception {
        // Two categories stored, 3 and 10, so the All list holds their posts.
        MainActivity main = main(3, "WorldNews", 10, "ScienceTech");
        String server = LocalServer.ensureStarted();
        RecyclerView posts = shown(main, R.id.postRecyclerView);
        ViewGroup banner = main.findViewById(R.id.banner_container_main_activity);
        // Without a subscription the banner receives exactly one view, with the text Ad.
        AppTestSupport.waitUntil(() -> banner.getChildCount() == 1);
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        // Row 0 is post 19; the summary screen gets its id, title, content with the source link,
        // and image URL.
        item(posts, 0).performClick();
        Intent summary = next(main);
        assertEquals(NewsLoader.class.getName(), summary.getComponent().getClassName());
        assertEquals(19, summary.getIntExtra("post_id", 0));
        assertEquals("City tests electric buses on two routes", summary.getStringExtra("post_title"));
        assertTrue(summary.getStringExtra("post_content").contains("href=\"" + server + "source/19\""));
        assertEquals(server + "images/5.png", summary.getStringExtra("post_image_url"));

        // A subscriber who skips summaries: no banner; CompleteNews without Chrome, Chrome's
        // custom tab with it; both go to the reading history.
        Context ctx = RuntimeEnvironment.getApplication();
        // Subscription on and skip_summary set; restarting with the same intent lets the new
        // screen read both.
        AppPreferences.saveSubscriptionStatus(ctx, true);
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("skip_summary", true).apply();
        main = (MainActivity) AppTestSupport.start(main.getIntent());
        posts = shown(main, R.id.postRecyclerView);
        AppTestSupport.settle(300);
        // Subscribers get no banner view.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.banner_container_main_activity)).getChildCount());
        AtomicReference<List<ReadingHistory>> history =
                watch(BookmarksDatabase.getInstance(ctx).getReadingHistoryDao().getAllReadingHistory());
        item(posts, 0).performClick();
        Intent full = next(main);
        assertEquals(CompleteNews.class.getName(), full.getComponent().getClassName());
        assertEquals(19, full.getIntExtra("post_id", 0));
        assertEquals(server + "source/19", full.getStringExtra("post_url"));
        assertEquals("City tests electric buses on two routes", full.getStringExtra("post_title"));

        // A minimal enabled Chrome package; once installed, the next tap opens a tab with package
        // com.android.chrome instead of CompleteNews.
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        chrome.applicationInfo = new ApplicationInfo();
        chrome.applicationInfo.packageName = chrome.packageName;
        chrome.applicationInfo.enabled = true;
        shadowOf(ctx.getPackageManager()).installPackage(chrome);
        item(posts, 0).performClick();
        Intent tab = next(main);
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(server + "source/19", tab.getDataString());
        // Both taps, CompleteNews and the tab, add a history row for post 19 with its source URL.
        AppTestSupport.waitUntil(() -> history.get() != null && history.get().size() == 2);
        for (ReadingHistory row : history.get()) {
            assertEquals(19 + " " + server + "source/19", row.getPostId() + " " + row.getPostUrl());
        }
    }

    @Test
    public void mainMenuActions() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        MainActivity main = main(3, "WorldNews", 10, "ScienceTech");
        String server = LocalServer.ensureStarted();
        shown(main, R.id.postRecyclerView);

        // Recent notifications through the badge a first run shows; the tap clears it.
        MenuItem notifications = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.main_menu_action_recent_notifications);
        // Clicking the badge opens recent notifications, removes the action view and clears the
        // badge preference.
        notifications.getActionView().performClick();
        assertEquals(RecentNotificationsActivity.class.getName(), next(main).getComponent().getClassName());
        assertNull(notifications.getActionView());
        assertFalse(AppPreferences.getNotificationBadgeStatus(ctx));

        // Remove ads leads to the subscription screen.
        shadowOf(main).clickMenuItem(R.id.main_menu_action_remove_ads);
        assertEquals(AppSubscriptionActivity.class.getName(), next(main).getComponent().getClassName());

        // Download: the stored categories' posts (3 and 10), one row each.
        AtomicReference<List<DownloadedNews>> rows =
                watch(BookmarksDatabase.getInstance(ctx).getDownloadedNewsDao().getAllDownloadedNews());
        // The download toast shows at once, while rows arrive afterwards.
        shadowOf(main).clickMenuItem(R.id.main_menu_action_download);
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
        AppTestSupport.waitUntil(() -> rows.get() != null && rows.get().size() >= 8);
        // After at least eight appear, a longer settle lets any extra row arrive before exactly
        // eight is checked.
        AppTestSupport.settle(1500);
        Set<String> urls = new HashSet<>();
        for (DownloadedNews row : rows.get()) {
            // Strips the server prefix so paths compare apart from the server port; a URL equal to
            // the server base becomes empty.
            urls.add(row.getNewsUrl().replace(server, ""));
        }
        assertEquals(8, rows.get().size());
        assertEquals(new HashSet<>(Arrays.asList("source/1", "source/4", "source/6", "source/9", "",
                "source/14", "source/16", "source/19")), urls);

        shadowOf(main).clickMenuItem(R.id.main_menu_action_settings);
        Intent settings = next(main);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(settings.getBooleanExtra("isFromIntro", true));
        assertTrue(main.isFinishing());

        // Settings finished this screen, so a fresh one is started from the same intent for the
        // next action.
        main = (MainActivity) AppTestSupport.start(main.getIntent());
        shadowOf(main).clickMenuItem(R.id.main_menu_action_search);
        Intent search = next(main);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Search is told which screen opened it and also finishes this one.
        assertEquals("mainActivity", search.getStringExtra("activityName"));
        assertTrue(main.isFinishing());

        main = (MainActivity) AppTestSupport.start(main.getIntent());
        // Exit finishes the screen.
        shadowOf(main).clickMenuItem(R.id.main_menu_action_exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackClosesTheDrawerFirst() throws Exception {
        // No categories stored; the drawer does not depend on them.
        MainActivity main = main();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // Back with the drawer open closes it and keeps the screen.
        main.onBackPressed();
        // Lets the close animation run before the drawer state is read.
        frames(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        // A mail app with a mailto SENDTO filter, so the report-problem intent resolves to an
        // activity.
        ComponentName mail = new ComponentName("mail.app", "mail.app.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(mail, mailto);

        // Pairs each drawer item with what its start must look like.
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        Object[][] items = {
                {R.id.nav_action_my_news, MyNewsActivity.class.getName()},
                {R.id.nav_action_remove_ads, AppSubscriptionActivity.class.getName()},
                {R.id.nav_action_liked_news, UsersRecommendationActivity.class.getName()},
                {R.id.nav_action_browse_by_date, BrowseByDateActivity.class.getName()},
                {R.id.nav_action_bookmarks, BookmarksActivity.class.getName()},
                {R.id.nav_action_reading_history, ReadingHistoryActivity.class.getName()},
                {R.id.nav_action_recent_notifications, RecentNotificationsActivity.class.getName()},
                {R.id.nav_action_downloaded_news, DownloadedNewsActivity.class.getName()},
                {R.id.nav_action_saved_searches, SavedSearchesActivity.class.getName()},
                {R.id.nav_action_report_problem, Intent.ACTION_SENDTO + " mailto:"},
                {R.id.nav_action_faqs, Intent.ACTION_VIEW + " http://newsapps.example/science-news-faqs/"},
                {R.id.nav_action_about_us, Intent.ACTION_VIEW + " https://newsapps.example/about-us/"},
                {R.id.nav_action_rate_app, Intent.ACTION_VIEW + " market://details?id=com.wellalix.dailyirannews"},
                {R.id.nav_action_share_app, Intent.ACTION_SEND + " Hey check out this fastest News app at: "
                        + "https://play.google.com/store/apps/details?id=com.wellalix.dailyirannews"},
                {R.id.nav_action_follow_instagram, Intent.ACTION_VIEW + " https://www.instagram.com/newsapps.example/"},
                {R.id.nav_action_recommended_apps, Intent.ACTION_VIEW
                        + " https://play.google.com/store/apps/developer?id=Newsapps+Example"},
                {R.id.nav_action_manage_topics, TopicsSelectionActivity.class.getName()},
                {R.id.nav_action_home, MainActivity.class.getName()}};
        // Each entry reopens the drawer without animation, fires the menu action and pops one
        // started intent.
        for (Object[] entry : items) {
            drawer.openDrawer(GravityCompat.START, false);
            menu.performIdentifierAction((Integer) entry[0], 0);
            Intent started = next(main);
            // Explicit intents are identified by class name, implicit ones by action plus data
            // URI, or plus EXTRA_TEXT when there is no data, as for the share text.
            String seen = started.getComponent() != null ? started.getComponent().getClassName()
                    : started.getAction() + " " + (started.getData() != null ? started.getDataString()
                    : started.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(entry[1], seen);
            // Every drawer action leaves the drawer closed.
            frames(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            // Only manage topics (and home after it) close this screen.
            assertEquals(entry[0].equals(R.id.nav_action_manage_topics) || entry[0].equals(R.id.nav_action_home),
                    main.isFinishing());
        }

        // A fresh screen with the drawer closed, where back finishes it.
        main = (MainActivity) AppTestSupport.start(main.getIntent());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void openCountsPermissionPromptAndTopic() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(ctx).events;
        // Events and topics are cleared first so this test counts only its own.
        events.clear();
        FirebaseMessaging.getInstance().topics.clear();
        // Ten opens recorded, so main() makes the eleventh.
        for (int i = 0; i < 10; i++) {
            AppPreferences.setAppOpeningCount(ctx);
        }
        MainActivity main = main();
        // Launch subscribes to the AllIran topic.
        assertTrue(FirebaseMessaging.getInstance().topics.contains("AllIran"));
        // The 11th open asks for an in-app review.
        AppTestSupport.waitUntil(() -> events.stream().anyMatch(e -> e.first.equals("in_app_review")));

        // API 35: the system permission request; the answer clears the prompt flag.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Exactly one permission is asked; denying it clears
        // shouldShowNotificationPermissionDialog.
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(AppPreferences.shouldShowNotificationPermissionDialog(ctx));

        MainActivity again = (MainActivity) AppTestSupport.start(main.getIntent());
        // With the flag cleared the next start (the twelfth open) requests nothing, and the review
        // event still counts one.
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertEquals(1, events.stream().filter(e -> e.first.equals("in_app_review")).count());

        // Opens 13..18 elsewhere; the 19th open leads to the subscription screen.
        for (int i = 0; i < 6; i++) {
            AppPreferences.setAppOpeningCount(ctx);
        }
        assertTrue(AppTestSupport.start(main.getIntent()) instanceof AppSubscriptionActivity);
    }
}
