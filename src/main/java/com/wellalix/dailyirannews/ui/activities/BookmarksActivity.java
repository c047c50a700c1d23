/*
 * Bookmarks screen built on DatabaseViewModel. onCreate binds the Custom Tabs service, reads the
 * subscription flag once, wires the adapter with swipe and click handlers, then observes the
 * bookmark LiveData so that each database change refills the adapter. That one flag decides both
 * whether a banner loads and how a tapped bookmark opens. The options menu sends search text to
 * the adapter's filter and puts delete-all behind a confirmation dialog, and onDestroy unbinds the
 * service bound in onCreate.
 */
package com.wellalix.dailyirannews.ui.activities;

import admost.sdk.AdMostView;
import admost.sdk.listener.AdMostViewListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databases.bookmarks.Bookmark;
import com.wellalix.dailyirannews.databinding.ActivityBookmarksBinding;
import com.wellalix.dailyirannews.ui.adapters.BookmarksAdapter;
import com.wellalix.dailyirannews.ui.viewmodels.DatabaseViewModel;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.ChromeCustomTabHelper;
import com.wellalix.dailyirannews.utils.Utils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * Shows the stored bookmarks with a search filter, swipe-left delete with undo, and delete-all.
 * The bottom banner ad is only requested for users who are not subscribed.
 */
public class BookmarksActivity extends AppCompatActivity {
    private ActivityBookmarksBinding binding;
    private BookmarksAdapter mAdapter;
    private Context mContext;
    private DatabaseViewModel viewModel;
    private ChromeCustomTabHelper customTabHelper;
    /**
     * Read once in onCreate, so a subscription bought while this screen is open only takes effect
     * once the screen is created again.
     */
    private boolean isUserSubscribed;
    AdMostView bottomBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBookmarksBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mContext = this;

        binding.bookmarksToolbar.setTitle("Bookmarks");
        setSupportActionBar(binding.bookmarksToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        customTabHelper = new ChromeCustomTabHelper(mContext);
        // Bound here and unbound in onDestroy, keeping the pair balanced over the activity's life.
        customTabHelper.bindCustomTabsService();

        isUserSubscribed = AppPreferences.checkSubscriptionStatus(mContext);
        Utils.infoLog("subStatus", "User subscribed: " + isUserSubscribed);

        // Creates mAdapter, which the observer, the swipe handler and the click handler below all
        // use, so it has to run first.
        setupRecyclerView();

        // Scoped to this activity, so the view model and its LiveData survive rotation for as long
        // as this screen lives.
        viewModel = new ViewModelProvider(this).get(DatabaseViewModel.class);

        // As in the other saved lists, an empty result empties the adapter's list and shows a
        // toast.
        viewModel.getAllBookmarks().observe(this, bookmarks -> {
            // A null list is treated like an empty one, so the adapter never receives null.
            if (bookmarks != null && !bookmarks.isEmpty()) {
                mAdapter.setBookmarks(bookmarks);
            } else {
                mAdapter.setBookmarks(new ArrayList<>());
                Utils.showToast(mContext, "No bookmarks");
            }
        });

        // Subscribers skip the request entirely, so bottomBannerAd stays null for them.
        if (!isUserSubscribed)
            requestBannerAd();
    }

    private void setupRecyclerView() {
        mAdapter = new BookmarksAdapter();
        binding.bookmarksRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip re-measuring itself.
        binding.bookmarksRecyclerView.setHasFixedSize(true);
        binding.bookmarksRecyclerView.setAdapter(mAdapter);
        swipeDeleteItem();
        onBookmarkClickListener();
    }

    private void swipeDeleteItem() {
        // Drag directions are 0 and the only swipe direction is LEFT, so onMove is never used and
        // simply returns false.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(
                0, ItemTouchHelper.LEFT
        ) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // Undo re-adds the same captured bookmark that was deleted.
                Bookmark deletedBookmark = mAdapter.getBookmarkAt(viewHolder.getAdapterPosition());
                // The row is deleted at once rather than after the snackbar closes; Undo inserts
                // the captured object again, and the observer then refreshes the list.
                viewModel.deleteBookmark(deletedBookmark);
                Snackbar.make(binding.bookmarksRecyclerView, "Successfully deleted",
                        Snackbar.LENGTH_LONG).setAction("Undo", v -> viewModel.addBookmark(deletedBookmark)).show();
            }
        };
        new ItemTouchHelper(simpleCallback).attachToRecyclerView(binding.bookmarksRecyclerView);
    }

    private void onBookmarkClickListener() {
        mAdapter.setClickListenerOnBookmark(bookmark -> {
            // Same routing as the reading history: subscribers with Chrome get a custom tab,
            // everyone else opens CompleteNews.
            if (isUserSubscribed && Utils.isChromeInstalled(getPackageManager()))
                customTabHelper.loadCustomTab(bookmark.getUrl());
            else {
                // Fallback for non-subscribers or when Chrome is absent: CompleteNews receives the
                // title and URL in the post_title and post_url extras.
                Intent i = new Intent(this, CompleteNews.class);
                i.putExtra("post_title", bookmark.getTitle());
                i.putExtra("post_url", bookmark.getUrl());
                startActivity(i);
            }
        });
    }

    public void requestBannerAd() {
        bottomBannerAd = new AdMostView(this, getString(R.string.admost_banner), new AdMostViewListener() {
            @Override
            public void onReady(String network, int ecpm, View view) {
                // A View can have only one parent, so the ad view is detached before being added
                // to the emptied container.
                binding.bannerContainerBookmarks.removeAllViews();
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeAllViews();
                }
                binding.bannerContainerBookmarks.addView(view);
                Log.i("AdmostBkMrkBanner", "Ready with " + network + ecpm);
            }

            @Override
            public void onFail(int errorCode) {
                // A failure is only logged and no retry is made; whatever the container held stays
                // in place.
                Log.i("AdmostBkMrkBanner", "Failed to Load" + errorCode);
            }

            @Override
            public void onClick(String network) {
            }
        }, null);
        // Loading starts here; the ad view appears only once onReady runs.
        bottomBannerAd.load("BookmarksBanner");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bookmarks, menu);
        MenuItem searchViewItem = menu.findItem(R.id.action_search_bookmarks);
        SearchView mSearchView = (SearchView) searchViewItem.getActionView();
        // Makes the keyboard's action key a Done key.
        mSearchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The list is already filtered as the user types, so submitting only shows a
                // toast, and returning false lets the SearchView carry out its default action.
                Utils.showToast(mContext, "Searching for " + query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke, including the empty string left after the field is
                // cleared; how that string is matched is up to the adapter's Filter.
                mAdapter.getFilter().filter(newText);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
        } else if (id == R.id.action_clear_all_bookmarks) {
            // Checks the adapter rather than the database, so the count is whatever the list
            // currently holds.
            if (mAdapter.getItemCount() == 0) {
                Utils.showToast(mContext, "No bookmarks to delete");
            } else {
                // setCancelable(false) means back or an outside tap cannot close the dialog; only
                // Yes or No does.
                new MaterialAlertDialogBuilder(mContext)
                        .setTitle("Confirm Delete")
                        .setMessage("Do you want to delete all bookmarks")
                        .setCancelable(false)
                        .setPositiveButton("Yes", (dialog, which) -> {
                            viewModel.deleteAllBookmarks();
                            Utils.showToast(mContext, "All bookmarks deleted");
                            // The observer never passes an empty list to the adapter, so the
                            // screen is restarted to show the empty list.
                            finish();
                            // getIntent reuses the launching intent, so the restarted screen
                            // receives the same extras.
                            startActivity(getIntent());
                        })
                        .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                        .create()
                        .show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, including the restart after delete-all, so each instance releases
        // only the connection it bound itself.
        customTabHelper.unbindCustomTabsService();
        super.onDestroy();
    }
}
