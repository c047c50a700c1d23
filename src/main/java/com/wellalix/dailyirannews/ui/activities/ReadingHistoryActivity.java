/*
 * Shows the saved reading-history entries in a list fed by a live query from DatabaseViewModel.
 * The user can swipe an entry left to delete it (with an undo snackbar), filter the list from the
 * toolbar search box, or delete everything after confirming. onCreate binds the custom-tab
 * service, reads the subscription flag once and builds the RecyclerView with its swipe and click
 * handlers before it attaches the observer, so mAdapter already exists when the first result
 * arrives. The subscription flag decides whether a banner ad is requested and whether a tapped
 * entry opens in a custom tab or in CompleteNews.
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
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databases.readinghistory.ReadingHistory;
import com.wellalix.dailyirannews.databinding.ActivityReadingHistoryBinding;
import com.wellalix.dailyirannews.ui.adapters.ReadingHistoryAdapter;
import com.wellalix.dailyirannews.ui.viewmodels.DatabaseViewModel;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.ChromeCustomTabHelper;
import com.wellalix.dailyirannews.utils.Utils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class ReadingHistoryActivity extends AppCompatActivity {
    private ActivityReadingHistoryBinding binding;
    private ReadingHistoryAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private Context mContext;
    private DatabaseViewModel viewModel;
    private ChromeCustomTabHelper customTabHelper;
    /**
     * Assigned only in onCreate, so a change in subscription status takes effect only when the
     * activity is created again.
     */
    private boolean isUserSubscribed;
    /**
     * Stays null for subscribed users, because requestBannerAd is only called when
     * isUserSubscribed is false.
     */
    AdMostView bottomBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReadingHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mContext = this;

        binding.readingHistoryToolbar.setTitle("Reading History");
        setSupportActionBar(binding.readingHistoryToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The service bound here is unbound in onDestroy, so these two calls must stay paired.
        customTabHelper = new ChromeCustomTabHelper(mContext);
        customTabHelper.bindCustomTabsService();

        isUserSubscribed = AppPreferences.checkSubscriptionStatus(mContext);
        Utils.infoLog("subStatus", "User subscribed: " + isUserSubscribed);

        // This must run before the observer below is registered, because the observer's callback
        // calls mAdapter, which is created here.
        setupRecyclerView();

        // Scoped to this activity, so the same view model instance survives configuration changes.
        viewModel = new ViewModelProvider(this).get(DatabaseViewModel.class);

        // A null or empty result empties the adapter's list and shows a toast. A non-empty result
        // replaces the adapter's list.
        viewModel.getAllReadingHistory().observe(this, readingHistory -> {
            if (readingHistory != null && !readingHistory.isEmpty()) {
                mAdapter.setReadingHistory(readingHistory);
            } else {
                mAdapter.setReadingHistory(new ArrayList<>());
                Utils.showToast(mContext, "No reading history");
            }
        });

        if (!isUserSubscribed)
        requestBannerAd();

    }

    private void setupRecyclerView() {
        mAdapter = new ReadingHistoryAdapter();
        mLayoutManager = new LinearLayoutManager(mContext);

        binding.readingHistoryRecyclerView.setLayoutManager(mLayoutManager);
        binding.readingHistoryRecyclerView.setHasFixedSize(true);
        binding.readingHistoryRecyclerView.setAdapter(mAdapter);
        swipeDeleteItem();
        onReadingHistoryClickListener();
    }

    private void swipeDeleteItem() {

        // Drag flags of 0 turn off drag-to-reorder, and only a left swipe is accepted.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(
                0, ItemTouchHelper.LEFT
        ) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Returning false is enough here because dragging is disabled by the zero drag
                // flags.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                // The entry is captured in a local variable so the Undo action can re-add this
                // exact object even after the adapter's list has been replaced.
                ReadingHistory deletedHistory = mAdapter.getReadingHistoryAt(position);
                // Nothing here removes the row from mAdapter directly. The list on screen changes
                // only when the observer from onCreate receives a new result.
                viewModel.deleteReadingHistory(deletedHistory);
                Snackbar.make(binding.readingHistoryRecyclerView, "Successfully deleted",
                        Snackbar.LENGTH_LONG).setAction("Undo", v -> viewModel.addReadingHistory(deletedHistory)).show();
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(binding.readingHistoryRecyclerView);
    }

    private void onReadingHistoryClickListener() {
        mAdapter.setOnReadingHistoryClickListener(readingHistory -> {
            // Both conditions must hold for a custom tab. Otherwise CompleteNews opens with the
            // "post_title" and "post_url" extras, the same keys RecentNotificationsActivity uses.
            if (isUserSubscribed && Utils.isChromeInstalled(getPackageManager()))
                customTabHelper.loadCustomTab(readingHistory.getPostUrl());
            else {
                Intent i = new Intent(this, CompleteNews.class);
                i.putExtra("post_title", readingHistory.getPostTitle());
                i.putExtra("post_url", readingHistory.getPostUrl());
                startActivity(i);
            }
        });
    }

    public void requestBannerAd() {
        // The listener's onReady method clears the container and then detaches the ad view from
        // any earlier parent, because a View can have only one parent and addView would throw
        // otherwise.
        bottomBannerAd = new AdMostView(this, getString(R.string.admost_banner), new AdMostViewListener() {
            @Override
            public void onReady(String network, int ecpm, View view) {
                LinearLayout linearLayout = findViewById(R.id.banner_container_reading_history);
                linearLayout.removeAllViews();
                if (view.getParent() != null) {
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup)view.getParent()).removeAllViews();
                    }
                }
                linearLayout.addView(view);
                Log.i("AdmostBkMrkBanner", "Ready with "+network + ecpm);
            }
            @Override
            public void onFail(int errorCode) {
                Log.i("AdmostBkMrkBanner","Failed to Load" + errorCode);
            }
            @Override
            public void onClick(String network) {
            }
        }, null);
        // The placement tag passed to load is the only difference from the banner code in the
        // other activities.
        bottomBannerAd.load("BookmarksBanner");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common, menu);
        MenuItem searchViewItem = menu.findItem(R.id.action_menu_search);
        SearchView mSearchView = (SearchView) searchViewItem.getActionView();
        // The keyboard action shows Done instead of a search key.
        mSearchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to SearchView's default handling after the
                // toast.
                Utils.showToast(mContext, "Searching for " + query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter's Filter runs on every keystroke. Clearing the box passes an empty
                // string.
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
            // super.onBackPressed is called, and control then still falls through to
            // super.onOptionsItemSelected below.
            super.onBackPressed();
        } else if (id == R.id.action_delete_all) {
            // The check uses the adapter's current item count, not a database query.
            if (mAdapter.getItemCount() == 0) {
                Utils.showToast(mContext, "No reading history to delete");
            } else {
                // setCancelable(false) means the dialog can only be closed with Yes or No.
                new MaterialAlertDialogBuilder(mContext).setTitle("Confirm Delete").setMessage("Do you want to delete all reading history")
                        .setCancelable(false)
                        .setPositiveButton("Yes", (dialog, which) -> {
                            viewModel.deleteAllReadingHistory();
                            Utils.showToast(mContext, "All reading history deleted");
                            // Finishing and restarting with the same intent rebuilds the screen
                            // after the bulk delete.
                            finish();
                            startActivity(getIntent());

                        }).setNegativeButton("No", (dialog, which) -> dialog.dismiss()).create().show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the binding made in onCreate.
        customTabHelper.unbindCustomTabsService();
        super.onDestroy();
    }
}
