/*
 * Lists the saved offline news from DatabaseViewModel's LiveData and lets the user filter it by
 * search text, swipe an item left to delete it with an undo, or tap it to open
 * DownloadedNewsLoader with the saved title and HTML. Deletes and undos are written through the
 * view model and reach the screen only through the observer set in onCreate, which replaces the
 * adapter's list on each new value. Delete-all asks for confirmation, clears the table and
 * restarts the activity with its own intent.
 */
package com.wellalix.dailyirannews.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databases.downloadednews.DownloadedNews;
import com.wellalix.dailyirannews.databinding.ActivityDownloadedNewsBinding;
import com.wellalix.dailyirannews.ui.adapters.DownloadedNewsAdapter;
import com.wellalix.dailyirannews.ui.viewmodels.DatabaseViewModel;
import com.wellalix.dailyirannews.utils.Utils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class DownloadedNewsActivity extends AppCompatActivity {

    private ActivityDownloadedNewsBinding binding;
    private Context mContext;

    private DatabaseViewModel viewModel;
    private DownloadedNewsAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDownloadedNewsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mContext = this;

        setupToolbar();
        // Creates mAdapter, which the observer registered below writes to, so it has to run first.
        setupRecyclerView();

        viewModel = new ViewModelProvider(this).get(DatabaseViewModel.class);
        // The observer is tied to this activity's lifecycle, so it delivers the current list now
        // and each later value while the screen is active.
        viewModel.getAllDownloadedNews().observe(this, downloadedNews -> {
            // An empty or null list empties the adapter and shows a toast.
            if (downloadedNews != null && !downloadedNews.isEmpty()){
                mAdapter.setDownloadedNews(downloadedNews);
            }
            else{
                mAdapter.setDownloadedNews(new ArrayList<>());
                Utils.showToast(mContext, "No downloaded news");
            }
        });
    }

    private void setupToolbar(){
        binding.downloadedNewsToolbar.setTitle("Downloaded News");
        setSupportActionBar(binding.downloadedNewsToolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }


    private void setupRecyclerView(){
        mAdapter = new DownloadedNewsAdapter();
        mLayoutManager = new LinearLayoutManager(mContext);
        binding.downloadedNewsRecyclerview.setLayoutManager(mLayoutManager);
        // Declares that item changes never resize the RecyclerView itself, so an update does not
        // trigger a full relayout.
        binding.downloadedNewsRecyclerview.setHasFixedSize(true);
        binding.downloadedNewsRecyclerview.setAdapter(mAdapter);

        swipeDeleteItem();
        downloadedNewsClickListener();
    }

    private void swipeDeleteItem(){

        // No drag directions and only left swipes are allowed, so onMove is never reached by a
        // drag, and returning false there has no effect.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper
                .SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

                // The item is read before it is deleted and kept in thisNews, so Undo can insert
                // that same object back through addDownloadedNews.
                int position = viewHolder.getAdapterPosition();
                DownloadedNews thisNews = mAdapter.getDownloadedNewsAt(position);

                viewModel.deleteDownloadedNews(thisNews);

                // The swiped row is not restored here; it disappears once the observer receives
                // the list without it, or returns if Undo re-adds it.
                Snackbar.make(binding.downloadedNewsRecyclerview, "Successfully deleted", Snackbar.LENGTH_LONG)
                        .setAction("Undo", view -> {

                            viewModel.addDownloadedNews(thisNews);

                        }).show();
            }
        };

        // ATTACH NOW
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(binding.downloadedNewsRecyclerview);

    }

    private void downloadedNewsClickListener() {

        mAdapter.setClickListenerOnDownloadedNews(downloadedNews -> {

            // The whole saved HTML travels as an intent extra next to the title.
            Intent intent = new Intent(DownloadedNewsActivity.this, DownloadedNewsLoader.class);
            intent.putExtra("post_title", downloadedNews.getNewsTitle());
            intent.putExtra("post_content", downloadedNews.getNewsHtml());
            startActivity(intent);
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_common, menu);

        MenuItem searchItem = menu.findItem(R.id.action_menu_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting only shows a toast and returns false, so SearchView keeps its default
                // handling; the filtering happens per keystroke below.
                Utils.showToast(mContext, "Searching for " + s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                mAdapter.getFilter().filter(s);
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Goes back on up; the later id checks cannot match android.R.id.home, so they are
        // skipped.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }

        if (id == R.id.action_delete_all){

            // An empty adapter gets only a toast and no confirmation dialog.
            if (mAdapter.getItemCount() == 0){
                Utils.showToast(mContext, "No downloaded news to delete.");
            }

            else {
                new MaterialAlertDialogBuilder(mContext)
                        .setTitle("Confirm Delete")
                        .setMessage("Do you want to delete all downloaded news")
                        .setCancelable(false)
                        .setPositiveButton("Yes", (dialog, which) -> {
                            viewModel.deleteAllDownloadedNews();
                            Utils.showToast(mContext, "All downloaded news deleted");
                            // Finishing and then starting getIntent() reopens this screen fresh,
                            // with the same intent, after the table is cleared.
                            finish();
                            startActivity(getIntent());
                        })
                        .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                        .create()
                        .show();
            }

        }

        return super.onOptionsItemSelected(item);
    }
}
