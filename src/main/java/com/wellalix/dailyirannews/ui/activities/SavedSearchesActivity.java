/*
 * Lists saved search topics from a live query in DatabaseViewModel. The user can swipe a topic
 * left to delete it with undo, or tap it to hide the list and show a PostsFragment search for that
 * topic in the fragment container. The toolbar menu opens SearchActivity to add a topic, refreshes
 * the screen by restarting it, or deletes all topics after confirmation. The class implements
 * PostsFragment.PostListListener, but its onPostSelected does nothing.
 */
package com.wellalix.dailyirannews.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databases.savedsearches.SavedSearches;
import com.wellalix.dailyirannews.databinding.ActivitySavedSearchesBinding;
import com.wellalix.dailyirannews.models.postmodel.Post;
import com.wellalix.dailyirannews.ui.adapters.SavedSearchesAdapter;
import com.wellalix.dailyirannews.ui.fragments.PostsFragment;
import com.wellalix.dailyirannews.ui.viewmodels.DatabaseViewModel;
import com.wellalix.dailyirannews.utils.Utils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class SavedSearchesActivity extends AppCompatActivity implements PostsFragment.PostListListener {
    private ActivitySavedSearchesBinding binding;
    private DatabaseViewModel viewModel;
    private SavedSearchesAdapter mAdapter;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySavedSearchesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mContext = this;

        setupToolbar();

        // This must come before the observer below, because the observer's callback calls
        // mAdapter.
        setupRecyclerView();

        viewModel = new ViewModelProvider(this).get(DatabaseViewModel.class);

        // A null or empty result empties the adapter and shows a toast.
        viewModel.getAllRecentSearches().observe(this, savedSearchesList -> {
            if (savedSearchesList != null && !savedSearchesList.isEmpty()) {
                mAdapter.setSavedSearchesList(savedSearchesList);
            } else {
                mAdapter.setSavedSearchesList(new ArrayList<>());
                Utils.showToast(mContext, "No saved searches");
            }
        });

    }

    private void setupToolbar() {
        binding.savedSearchesToolbar.setTitle("Saved searches");
        setSupportActionBar(binding.savedSearchesToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void setupRecyclerView() {
        mAdapter = new SavedSearchesAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

        binding.savedSearchesRecyclerview.setLayoutManager(linearLayoutManager);
        binding.savedSearchesRecyclerview.setHasFixedSize(true);
        binding.savedSearchesRecyclerview.setAdapter(mAdapter);

        swipeDeleteItem();

        savedSearchClickListener();
    }

    private void swipeDeleteItem() {
        // A left swipe only, with dragging disabled by the zero drag flags.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(
                0, ItemTouchHelper.LEFT
        ) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAbsoluteAdapterPosition();
                // The entry is captured so Undo can re-add the same object.
                SavedSearches deletedSearch = mAdapter.getSavedSearchAt(position);
                // The row is not removed from mAdapter here. The displayed list changes only when
                // the observer in onCreate receives a new result.
                viewModel.deleteRecentSearch(deletedSearch);
                Snackbar.make(binding.savedSearchesRecyclerview, "Successfully deleted",
                        Snackbar.LENGTH_LONG).setAction("Undo", v -> viewModel.addRecentSearch(deletedSearch)).show();
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(binding.savedSearchesRecyclerview);
    }

    private void savedSearchClickListener() {
        mAdapter.setClickListenerOnSavedSearch(savedSearches -> {
            // In this class, nothing makes the list visible again. Only the refresh action, which
            // restarts the activity, brings it back.
            binding.savedSearchesRecyclerview.setVisibility(View.GONE);
            setupPostsFragment(savedSearches.getSearchTopic());
        });
    }

    private void setupPostsFragment(String topic) {
        // replace swaps out any fragment already in the container. Because addToBackStack is not
        // called, Back leaves the activity instead of returning to the list.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.savedSearchesFragmentContainer,
                        PostsFragment.searchInstance(topic))
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_saved_searches, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The checks below are separate ifs, not else-ifs, so home also reaches
        // super.onOptionsItemSelected at the end.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        if (id == R.id.addTopic) {
            Intent intent = new Intent(this, SearchActivity.class);
            // The "activityName" extra tells SearchActivity which screen started it. This activity
            // then finishes, so it is not left underneath SearchActivity.
            intent.putExtra("activityName", "savedSearchesActivity");
            finish();
            startActivity(intent);
        }
        if (id == R.id.refresh) {
            // Refresh recreates the activity, which resets the hidden list and removes any shown
            // fragment.
            finish();
            startActivity(getIntent());
        }
        if (id == R.id.deleteAll) {
            // The check uses the adapter's count, not a database query.
            if (mAdapter.getItemCount() == 0) {
                Utils.showToast(mContext, "No saved searches to delete.");
            } else {
                // setCancelable(false) means the dialog can only be closed with Yes or No.
                new MaterialAlertDialogBuilder(mContext).setTitle("Confirm Delete").setMessage("Do you want to delete all saved searches")
                        .setCancelable(false)
                        .setPositiveButton("Yes", (dialog, which) -> {
                            viewModel.deleteAllRecentSearches();
                            Utils.showToast(mContext, "All saved searches deleted");
                            // Restarting with the same intent rebuilds the screen after everything
                            // is deleted.
                            finish();
                            startActivity(getIntent());
                        })
                        .setNegativeButton("No", (dialog, which) -> dialog.dismiss()).create().show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostSelected(Post post) {
        // Not used in this activity
    }
}
