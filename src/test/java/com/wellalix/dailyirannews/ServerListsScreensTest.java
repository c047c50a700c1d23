/*
 * Checks three server-backed lists reached from MainActivity: browse-by-date over a chosen date
 * range, recent notifications, and users' recommendations built from likes sent through
 * CommonViewModel. Each method calls AppTestSupport.server() first and builds its expected URLs
 * from the address it returns. The titles asserted are the ones the server's data is expected to
 * give for the seeded state. The picker's private dateSelector field is reached by reflection, so
 * a range can be set without tapping the calendar.
 */
package com.wellalix.dailyirannews;

import static com.wellalix.dailyirannews.ScreenActions.ctx;
import static com.wellalix.dailyirannews.ScreenActions.db;
import static com.wellalix.dailyirannews.ScreenActions.next;
import static com.wellalix.dailyirannews.ScreenActions.row;
import static com.wellalix.dailyirannews.ScreenActions.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.wellalix.dailyirannews.databases.entities.UserCategories;
import com.wellalix.dailyirannews.models.LikeNewsResponse;
import com.wellalix.dailyirannews.ui.activities.CompleteNews;
import com.wellalix.dailyirannews.ui.activities.MainActivity;
import com.wellalix.dailyirannews.ui.viewmodels.CommonViewModel;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/** Browse by date, recent notifications and users' recommendations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ServerListsScreensTest {

    /** The picker's day, as the calendar gives it: UTC midnight. */
    private static long day(String date) {
        // Parses a yyyy-MM-dd string, takes midnight of that day and reads it as UTC. The result
        // is a whole number of days, in milliseconds since the epoch.
        return LocalDate.parse(date).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    /**
     * Sends one like or unlike through the view model and waits for its answer. The empty observer
     * gives the LiveData an active observer while the call runs, and it is never removed. As the
     * assertions below read it, 0 records a like and 1 takes one back.
     */
    private static void like(CommonViewModel viewModel, int isLiked, String title, String url) {
        LiveData<Resource<LikeNewsResponse>> answer = viewModel.insertLikedNewsOnServer(isLiked, title, "", url);
        answer.observeForever(r -> { });
        // A value whose data is still null does not end the wait.
        AppTestSupport.waitUntil(() -> answer.getValue() != null && answer.getValue().data != null);
    }

    /**
     * Makes the same checks as the saved-list helper, plus the isFromNotifications extra. That
     * extra defaults to false, so a missing extra fails.
     */
    private static void assertOpensCompleteNewsFromNotifications(Activity activity, String title, String url) {
        Intent open = next(activity);
        assertEquals(CompleteNews.class.getName(), open.getComponent().getClassName());
        assertEquals(title, open.getStringExtra("post_title"));
        assertEquals(url, open.getStringExtra("post_url"));
        assertTrue(open.getBooleanExtra("isFromNotifications", false));
    }

    /**
     * The seeded category must be the one the screen reports, and a range set on the picker must
     * list the posts of both end days.
     */
    @Test
    public void browseByDateShowsTheCategorysPostsOfTheChosenDays() throws Exception {
        AppTestSupport.server();
        // Category 10 has "0" in it: it must keep its category.
        db().getUserCategoriesDao().insert(new UserCategories(10, "ScienceTech", true));
        FragmentActivity browse = (FragmentActivity) ScreenActions.fromDrawer(R.id.nav_action_browse_by_date);
        // The toast shows which category id the screen took, and it must read exactly 10.
        AppTestSupport.waitUntil(() -> "catId: 10".equals(ShadowToast.getTextOfLatestToast()));

        // The picker is found by its fragment tag, and its selection is set through the private
        // dateSelector field, read by reflection.
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) browse.getSupportFragmentManager().findFragmentByTag("DATE_PICKER");
        Field selector = MaterialDatePicker.class.getDeclaredField("dateSelector");
        selector.setAccessible(true);
        @SuppressWarnings("unchecked")
        DateSelector<Pair<Long, Long>> range = (DateSelector<Pair<Long, Long>>) selector.get(picker);
        // The range is a pair of start and end days, each built by day().
        range.setSelection(new Pair<>(day("2026-12-02"), day("2026-12-06")));
        // A device west of UTC keeps the picked days.
        TimeZone device = TimeZone.getDefault();
        // The zone is switched only around the confirm click. The finally block restores the
        // default even if the click throws, so later methods keep the JVM's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            picker.requireView().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        } finally {
            TimeZone.setDefault(device);
        }

        // Posts 4 (Dec 2, 14:30) and 9 (Dec 6, 12:10): both ends of the range count whole days.
        ScreenActions.waitForPosts(browse, Arrays.asList("Researchers build a cheaper solar cell",
                "New satellite sends its first images"));
    }

    /**
     * Opening recent notifications from the main menu must store the current time as the badge
     * time. The list must also open articles and videos differently.
     */
    @Test
    public void recentNotificationsListTheServersAndResetTheBadgeTime() throws Exception {
        String server = AppTestSupport.server();
        // Starting from 0 makes any later stored time clearly new.
        AppPreferences.storeTimeForNotificationBadge(ctx(), 0);
        MainActivity main = ScreenActions.main();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.main_menu_action_recent_notifications));
        // Taken before the screen starts, so a badge time written while it starts is at least this
        // value.
        long before = System.currentTimeMillis();
        Activity notifications = AppTestSupport.start(next(main));
        assertTrue(AppPreferences.getTimeForNotificationBadge(ctx()) >= before);

        RecyclerView list = notifications.findViewById(R.id.history_recycleView);
        // The server data is expected to give four notifications.
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Museum shows carpets from five centuries", texts(list, R.id.postTitle).get(0));
        row(list, 0).itemView.performClick();
        assertOpensCompleteNewsFromNotifications(notifications, "Museum shows carpets from five centuries",
                server + "source/20");
        // Row 3 is a video entry, so it opens a view intent on the video's page instead of
        // CompleteNews.
        row(list, 3).itemView.performClick();
        Intent video = next(notifications);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=LocalVid003", video.getDataString());
    }

    /**
     * Titles liked on the server must appear, and a title liked and then unliked must not.
     */
    @Test
    public void usersRecommendationsShowServerLikesWithoutUnlikedOnes() throws Exception {
        String server = AppTestSupport.server();
        CommonViewModel viewModel = new CommonViewModel();
        String liked = "Floods hit coastal villages (recommended)";
        String snow = "Heavy snow closes mountain roads (recommended)";
        String exports = "Exports grow for the fourth month (recommended)";
        String unliked = "Chess champion keeps her title (unliked)";
        // Liked twice, these three lead the list; large cards add the ad row 2 among them.
        for (int i = 0; i < 2; i++) {
            like(viewModel, 0, liked, server + "source/16?recommended");
            like(viewModel, 0, snow, server + "source/6?recommended");
            like(viewModel, 0, exports, server + "source/12?recommended");
        }
        // The unliked title gets one like followed by one unlike, so its net state is not liked.
        like(viewModel, 0, unliked, server + "source/18?unliked");
        like(viewModel, 1, unliked, server + "source/18?unliked");

        Activity recommended = ScreenActions.fromDrawer(R.id.nav_action_liked_news);
        RecyclerView list = recommended.findViewById(R.id.rvUserSuggestions);
        // Waits until a liked title is listed before reading all rows. Ad rows lack postTitle and
        // come back as null entries, so positions from indexOf still match adapter positions.
        AppTestSupport.waitUntil(() -> texts(list, R.id.postTitle).contains(liked));
        List<String> titles = texts(list, R.id.postTitle);
        assertFalse(titles.contains(unliked));
        assertTrue(titles.containsAll(Arrays.asList(liked, snow, exports)));

        // The click must open CompleteNews flagged as coming from notifications, with the
        // recommended URL including its query.
        row(list, titles.indexOf(liked)).itemView.performClick();
        assertOpensCompleteNewsFromNotifications(recommended, liked, server + "source/16?recommended");
    }
}
