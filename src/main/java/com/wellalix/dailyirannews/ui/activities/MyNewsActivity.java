/*
 * Shows news for the user's saved topics. A horizontal strip lists the topics from the
 * DatabaseViewModel, and below it a PostsFragment shows search results for the selected topic,
 * starting with the first. Topics load only when the network is available; otherwise a blocking
 * dialog offers Retry, which recreates the activity, or Exit. A tapped post goes to NewsLoader
 * unless the user is subscribed and skips summaries; then the source link in the post content
 * opens directly, in a Chrome custom tab or in CompleteNews, and is saved to reading history. The
 * custom tab service is bound in onCreate and unbound in onDestroy.
 */
package com.wellalix.dailyirannews.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databases.readinghistory.ReadingHistory;
import com.wellalix.dailyirannews.databases.usertopics.UserTopic;
import com.wellalix.dailyirannews.databinding.ActivityMyNewsBinding;
import com.wellalix.dailyirannews.models.postmodel.Post;
import com.wellalix.dailyirannews.ui.adapters.MyNewsAdapter;
import com.wellalix.dailyirannews.ui.fragments.PostsFragment;
import com.wellalix.dailyirannews.ui.viewmodels.DatabaseViewModel;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.ChromeCustomTabHelper;
import com.wellalix.dailyirannews.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class MyNewsActivity extends AppCompatActivity implements MyNewsAdapter.OnCategoryClickListener, PostsFragment.PostListListener {

    private DatabaseViewModel databaseViewModel;
    private List<UserTopic> categoriesList;
    private ActivityMyNewsBinding binding;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Context mContext;
    /**
     * Read once in onCreate, so a change takes effect only when the activity is created again.
     */
    private boolean isUserSubscribed;
    private MyNewsAdapter mAdapter;
    /**
     * Bound in onCreate and unbound in onDestroy; loadCustomTab is called on it in between.
     */
    private ChromeCustomTabHelper customTabHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyNewsBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        mContext = MyNewsActivity.this;
        categoriesList = new ArrayList<>();
        setupToolbar();

        customTabHelper = new ChromeCustomTabHelper(mContext);
        customTabHelper.bindCustomTabsService();

        databaseViewModel = new ViewModelProvider(this).get(DatabaseViewModel.class);

        isUserSubscribed = AppPreferences.checkSubscriptionStatus(mContext);

        Utils.infoLog("subStatus","User subscribed: "+isUserSubscribed);

        // This button is made visible only when there are no topics; it tags the SearchActivity
        // launch with this screen's name and closes this one.
        binding.btnAddToTopics.setOnClickListener(v -> {

            Intent intent = new Intent(MyNewsActivity.this, SearchActivity.class);
            intent.putExtra("activityName", "myNewsActivity");
            startActivity(intent);
            finish();

        });

        // The adapter is set up before loadUserTopics so the observer has one to notify.
        setUpCategoriesRecyclerView();

        // Offline, nothing loads; Retry in the dialog recreates the activity, which runs this
        // check again.
        if (Utils.isNetworkAvailable(MyNewsActivity.this)) {
            loadUserTopics();
        } else {
            showNoInternetDialog();

        }

    }

    private void setupToolbar() {
        binding.toolbar.setTitle("");
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void setUpCategoriesRecyclerView() {
        mAdapter = new MyNewsAdapter(mContext, categoriesList, this);
        binding.categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        binding.categoriesRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void loadUserTopics() {
        databaseViewModel.getAllUserTopics().observe(this, list -> {
            // A null or empty list leaves the posts area unfilled and shows the empty message and
            // add button.
            if (list == null || list.isEmpty()) {
                //show add category description.
                binding.myNewsProgressbar.setVisibility(View.GONE);
                binding.tvNoTopics.setVisibility(View.VISIBLE);
                binding.btnAddToTopics.setVisibility(View.VISIBLE);
            } else {
                categoriesList.addAll(list);
                mAdapter.notifyDataSetChanged();
                binding.myNewsProgressbar.setVisibility(View.GONE);
                // The first topic is loaded into the posts fragment right away, so the screen
                // opens with results for it.
                setupSearchFragment(categoriesList.get(0).getSearchTopic());  //loading first user topic in posts fragment
            }
        });
    }

    private void setupSearchFragment(String query) {
        // replace swaps out any earlier PostsFragment in the container, so only the chosen topic's
        // results show.
        getSupportFragmentManager().beginTransaction().replace(R.id.myNewsPostFrameLayout, PostsFragment.searchInstance(query)).commit();
    }

    private void showNoInternetDialog() {
        // Not cancelable, so the user has to pick Retry or Exit.
        new AlertDialog.Builder(mContext)
                .setTitle("No Network Connection")
                .setCancelable(false)
                .setPositiveButton("Retry", (di, i) -> recreate())
                .setNegativeButton("Exit", (di, i) -> finish())
                .create()
                .show();
    }

    @Override
    public void onCategoryClick(UserTopic userTopic) {
        setupSearchFragment(userTopic.getSearchTopic());
    }

    @Override
    public void onPostSelected(Post postObj) {
        String title = postObj.getTitle().postTitle;
        String content = postObj.getContent().postContent;
        // This bundle is used only on the NewsLoader routes; the direct routes below pass just the
        // id, source URL and title.
        Bundle bundle = new Bundle();
        bundle.putInt("post_id",postObj.getPostId());
        bundle.putString("post_title", title);
        bundle.putString("post_content", content);
        bundle.putString("post_image_url", postObj.getPostImageUrl());

        // Opening the source directly needs both a subscription and the skip-summary preference;
        // any other combination goes to NewsLoader. Example: subscribed with skip off, or not
        // subscribed at all, both end in a NewsLoader branch.
        if (isUserSubscribed){
            if (AppPreferences.isSkipSummary(mContext)){
                // With Chrome the link opens in a custom tab, otherwise in CompleteNews; both
                // paths record the post id, title and source URL in reading history.
                if(Utils.isChromeInstalled(getPackageManager())){
                    customTabHelper.loadCustomTab(Utils.getSourceUrl(postObj.getContent().postContent));
                    databaseViewModel.addReadingHistory(new ReadingHistory(postObj.getPostId(), title,Utils.getSourceUrl(postObj.getContent().postContent)));
                }else {
                    databaseViewModel.addReadingHistory(new ReadingHistory(postObj.getPostId(), title,Utils.getSourceUrl(postObj.getContent().postContent)));
                    Intent i = new Intent(MyNewsActivity.this, CompleteNews.class);
                    i.putExtra("post_id", postObj.getPostId());
                    i.putExtra("post_url", Utils.getSourceUrl(postObj.getContent().postContent));
                    i.putExtra("post_title", postObj.getTitle().postTitle);
                    startActivity(i);
                }

            }else {
                Intent intent = new Intent(MyNewsActivity.this, NewsLoader.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }else {
            Intent intent = new Intent(MyNewsActivity.this, NewsLoader.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_news, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Each menu check is separate and none returns early, so the item still reaches super
            // after it is handled.
            super.onBackPressed();
        }
        // Both add and manage finish this activity; ManageUserTopicsActivity reopens it when the
        // user goes back.
        if (id == R.id.action_add_topics) {
            Intent intent = new Intent(MyNewsActivity.this, SearchActivity.class);
            intent.putExtra("activityName", "myNewsActivity");
            startActivity(intent);
            finish();
        }
        if (id == R.id.action_manage_topics) {
            startActivity(new Intent(MyNewsActivity.this, ManageUserTopicsActivity.class));
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the custom tab service bound in onCreate before the activity is torn down.
        customTabHelper.unbindCustomTabsService();
        super.onDestroy();
    }

}
