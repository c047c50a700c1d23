/*
 * Runs a news search screen. A query submitted in the toolbar search view, or a tapped
 * recent-search chip, becomes the shown term and is handed to a posts fragment that fetches
 * matching results. Users without a subscription also see and build a list of recent searches
 * through the database view model, and any user can save the shown term as a topic. A chosen post
 * opens the full news screen or a summary loader, depending on a stored preference. Back and up
 * return to the screen named in the launching intent.
 */
package com.wellalix.dailyirannews.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databases.savedsearches.SavedSearches;
import com.wellalix.dailyirannews.databases.usertopics.UserTopic;
import com.wellalix.dailyirannews.databinding.ActivitySearchBinding;
import com.wellalix.dailyirannews.models.postmodel.Post;
import com.wellalix.dailyirannews.ui.fragments.PostsFragment;
import com.wellalix.dailyirannews.ui.viewmodels.DatabaseViewModel;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.Utils;
import com.google.android.material.chip.Chip;

public class SearchActivity extends AppCompatActivity implements PostsFragment.PostListListener {

    private ActivitySearchBinding binding;
    private DatabaseViewModel databaseViewModel;
    /**
     * Read once in onCreate. It decides whether recent searches are shown and recorded, so a
     * change while the screen is open applies only after it is created again.
     */
    private boolean isUserSubscribed;
    /**
     * Name of the launching screen from the "activityName" extra. It stays null when the intent
     * has no extras, and then navigateBack just finishes.
     */
    private String cameFrom;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Initialize
        setupToolbar();
        mContext = SearchActivity.this;
        getIntentExtras();

        //ViewModel
        databaseViewModel = new ViewModelProvider(SearchActivity.this).get(DatabaseViewModel.class);

        isUserSubscribed = AppPreferences.checkSubscriptionStatus(mContext);

        // Get Recent Searches from DB
        if (!isUserSubscribed) {
            // The label is shown before any data arrives; the observer hides it again if the
            // stored list turns out empty.
            binding.tvRecentSearches.setVisibility(View.VISIBLE);
            getRecentSearchesFromDb();
        }

        // OnClick()
        binding.btnAddToTopics.setOnClickListener(v -> {
            // Saves whatever term is on display, which is the last submitted query or tapped chip.
            // The button only becomes visible after one of those sets the term.
            String searchTerm = binding.tvSearchTerm.getText().toString();
            databaseViewModel.addUserTopic(new UserTopic(searchTerm));
            Utils.showToast(mContext, "Topic added.");
        });


    } // onCreate()


    private void getIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cameFrom = bundle.getString("activityName");
        }
    }


    /**
     * Finishes this screen and starts the screen named by cameFrom. Without that extra, this
     * screen only finishes. A value not listed here matches no case, so back and up leave the
     * user on this screen.
     */
    private void navigateBack() {
        if (cameFrom == null) {
            SearchActivity.this.finish();
            return;
        }
        switch (cameFrom) {
            case "mainActivity":
                SearchActivity.this.finish();
                startActivity(new Intent(SearchActivity.this, MainActivity.class));
                break;
            case "myNewsActivity":
                SearchActivity.this.finish();
                startActivity(new Intent(SearchActivity.this, MyNewsActivity.class));
                break;
            case "savedSearchesActivity":
                SearchActivity.this.finish();
                startActivity(new Intent(SearchActivity.this, SavedSearchesActivity.class));
                break;
            case "manageUserTopicActivity":
                SearchActivity.this.finish();
                startActivity(new Intent(SearchActivity.this, ManageUserTopicsActivity.class));
                break;
        }
    }


    private void getRecentSearchesFromDb() {
        // Each emission clears the chip group and adds one chip per stored search in list order,
        // so repeated emissions never duplicate chips.
        databaseViewModel.getAllRecentSearches().observe(this, searches -> {
            // On a null or empty list only the label is hidden; the chip group keeps whatever it
            // already holds.
            if (searches == null || searches.isEmpty()) {
                binding.tvRecentSearches.setVisibility(View.GONE);
            } else {
                binding.recentSearchesChipGroup.removeAllViews();
                for (int i = 0; i < searches.size(); i++) {
                    String recentSearch = searches.get(i).getSearchTopic();
                    setupRecentSearchesChips(recentSearch);

                }
            }
        });
    }


    private void setupRecentSearchesChips(String recentSearch) {

        // Inflated without a parent so it can be added to the chip group below. The layout root
        // must be a Chip or the cast fails.
        Chip chip = (Chip) this.getLayoutInflater().inflate(R.layout.recent_searches_material_chip, null, false);
        chip.setText(recentSearch);

        // Tapping a chip runs the same search as a submitted query: it hides the recent list and
        // shows the term with the add-to-topics button. It does not record the search again.
        chip.setOnClickListener(view -> {
            binding.tvRecentSearches.setVisibility(View.GONE);
            binding.recentSearchesChipGroup.setVisibility(View.GONE);

            binding.tvSearchTerm.setText(chip.getText());
            binding.tvSearchTerm.setVisibility(View.VISIBLE);
            binding.btnAddToTopics.setVisibility(View.VISIBLE);
            setupPostsFragment(recentSearch);
        });

        // Deletes the entry by its text and clears every chip. Chips for the remaining entries
        // come back only when the observer above receives the updated list.
        chip.setOnCloseIconClickListener(view -> {
            databaseViewModel.deleteRecentSearchByName(recentSearch);
            binding.recentSearchesChipGroup.removeAllViews();
        });

        binding.recentSearchesChipGroup.addView(chip);
    }


    private void setupToolbar() {
        // An empty title leaves the toolbar free for the search view expanded in
        // onCreateOptionsMenu.
        binding.toolbarSearch.setTitle("");
        setSupportActionBar(binding.toolbarSearch);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }


    // Fetch News from API for User Searched Terms
    private void setupPostsFragment(String searchQuery) {
        // Replace rather than add, so each new search swaps out the previous results fragment
        // instead of stacking another one on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_fragment_container,
                PostsFragment.searchInstance(searchQuery)).commit();
    }


    @Override
    public void onPostSelected(Post post) {
        // Assumes the title and content objects are non-null; a post missing either one throws
        // here.
        String title = post.getTitle().postTitle;
        String content = post.getContent().postContent;

        Bundle bundle = new Bundle();
        bundle.putInt("post_id", post.getPostId());
        bundle.putString("post_title", title);
        bundle.putString("post_content", content);
        bundle.putString("post_image_url", post.getPostImageUrl());


        // With summaries skipped, the full news screen gets the id, the title and a source URL
        // taken from the post content. Otherwise the summary loader gets the bundle with id,
        // title, raw content and image URL.
        if (AppPreferences.isSkipSummary(mContext)) {
            Intent intent = new Intent(this, CompleteNews.class);
            intent.putExtra("post_id", post.getPostId());
            intent.putExtra("post_url", Utils.getSourceUrl(post.getContent().postContent));
            intent.putExtra("post_title", post.getTitle().postTitle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, NewsLoader.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    @Override
    public void onBackPressed() {
        // Does not call super, so back is handled only by navigateBack.
        navigateBack();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Expanding the item at creation opens the search field at once, so the user can type
        // without tapping the icon first.
        searchItem.expandActionView();

        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    binding.recentSearchesChipGroup.setVisibility(View.GONE);
                    binding.tvRecentSearches.setVisibility(View.GONE);
                    setupPostsFragment(query);
                    // This null check keeps a null query from being shown or saved as a recent
                    // search.
                    if (query != null) {
                        binding.tvSearchTerm.setText(query);
                        binding.tvSearchTerm.setVisibility(View.VISIBLE);
                        binding.btnAddToTopics.setVisibility(View.VISIBLE);
                    }
                    // Searches are recorded only for non-subscribed users, matching the recent
                    // list that only they see.
                    if (!isUserSubscribed) {
                        if (query != null) {
                            databaseViewModel.addRecentSearch(new SavedSearches(query));
                        }
                    }

                } catch (Exception e) {
                    // Any exception while swapping views or the fragment is printed and swallowed,
                    // leaving the screen as it was at the failing step.
                    e.printStackTrace();
                }
                // Returning false lets the SearchView also run its default submit action.
                return false;
            }


            @Override
            public boolean onQueryTextChange(String newText) {
                // Searching happens only on submit; typing alone triggers nothing.
                return false;
            }
        });
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through navigateBack, and the item still falls through to the superclass
            // handler below.
            navigateBack();
        }

        return super.onOptionsItemSelected(item);
    }


}
