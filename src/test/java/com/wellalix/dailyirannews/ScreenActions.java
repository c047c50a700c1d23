package com.wellalix.dailyirannews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalix.dailyirannews.databases.bookmarks.BookmarksDatabase;
import com.wellalix.dailyirannews.ui.activities.MainActivity;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.ItemMoveCallback;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What the screen tests do the way a user does it: open from the drawer, tap rows, swipe, read rows. */
final class ScreenActions {
    private ScreenActions() {
    }

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    static BookmarksDatabase db() {
        return BookmarksDatabase.getInstance(ctx());
    }

    /** MainActivity as on any later start (topic selection already done). */
    static MainActivity main() throws Exception {
        AppTestSupport.server();
        AppPreferences.setAppPreviousStartState(ctx(), true);
        return (MainActivity) AppTestSupport.launch();
    }

    /** Picks a drawer item in MainActivity and starts the screen it opens. */
    static Activity fromDrawer(int navItem) throws Exception {
        MainActivity main = main();
        main.onNavigationItemSelected(new RoboMenuItem(navItem));
        return AppTestSupport.start(shadowOf(main).getNextStartedActivity());
    }

    /** The latest value of a Room LiveData (Room answers on its own thread). */
    static <T> List<T> rows(LiveData<List<T>> data) {
        List<List<T>> box = new ArrayList<>();
        Observer<List<T>> observer = box::add;
        data.observeForever(observer);
        AppTestSupport.waitUntil(() -> !box.isEmpty());
        data.removeObserver(observer);
        return box.get(box.size() - 1);
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        AppTestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The text of the given view id in each row of the list (null for rows without it). */
    static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            TextView text = row(list, i).itemView.findViewById(textId);
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    /** Titles in the posts list an activity shows (PostsFragment), once it shows the expected ones. */
    static void waitForPosts(Activity activity, List<String> expected) {
        AppTestSupport.waitUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.postRecyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == expected.size()
                    && texts(list, R.id.postTitle).equals(expected);
        });
    }

    /** The swipe (or, with drag, the reorder) callback the activity attached to its list. */
    static ItemTouchHelper.Callback touchCallback(RecyclerView list, boolean drag) throws Exception {
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                ItemTouchHelper.Callback found = (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
                if ((found instanceof ItemMoveCallback) == drag) {
                    return found;
                }
            }
        }
        throw new AssertionError("no touch callback");
    }

    /** Swipes a row to the left, as the user does to delete it. */
    static void swipeLeft(RecyclerView list, int position) throws Exception {
        touchCallback(list, false).onSwiped(row(list, position), ItemTouchHelper.LEFT);
    }

    /** Swipes away the list's only row; the list then shows none. */
    static void swipeOnlyRowAway(RecyclerView list) throws Exception {
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        swipeLeft(list, 0);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    /** Taps the Undo of the snackbar that is showing. */
    static void undo(Activity activity) {
        AppTestSupport.waitUntil(() -> activity.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        View action = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        org.junit.Assert.assertEquals("Undo", ((TextView) action).getText().toString());
        action.performClick();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
