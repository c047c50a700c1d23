/*
 * Shows a pull-to-refresh list of news recommended by users, fetched through the common view
 * model, and skips items whose like count is zero. A tapped item opens in a custom tab for
 * subscribed users and in the full news screen for everyone else. Non-subscribed users also get a
 * bottom banner ad. The custom tab service is bound in onCreate and unbound in onDestroy, so the
 * helper stays usable for the whole life of the activity.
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
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databinding.ActivityUserSuggestionsBinding;
import com.wellalix.dailyirannews.models.UsersRecommendations;
import com.wellalix.dailyirannews.ui.adapters.UsersRecommendationAdapter;
import com.wellalix.dailyirannews.ui.viewmodels.CommonViewModel;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.ChromeCustomTabHelper;
import com.wellalix.dailyirannews.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class UsersRecommendationActivity extends AppCompatActivity implements
        UsersRecommendationAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    private ActivityUserSuggestionsBinding binding;
    private Context mContext;
    /**
     * The adapter is given this same list instance, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<UsersRecommendations> usersRecommendationsList;
    private UsersRecommendationAdapter mAdapter;

    private CommonViewModel commonViewModel;

    private ChromeCustomTabHelper customTabHelper;

    /**
     * Created only for non-subscribed users; it stays null otherwise.
     */
    AdMostView bannerAd;

    /**
     * Read once at creation. It decides whether the banner loads and how item taps are handled.
     */
    private boolean isUserSubscribed;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityUserSuggestionsBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        mContext = UsersRecommendationActivity.this;

        usersRecommendationsList = new ArrayList<>();

        //Creating Instances
        commonViewModel = new ViewModelProvider(UsersRecommendationActivity.this).get(CommonViewModel.class);

        // Setup CCT
        customTabHelper = new ChromeCustomTabHelper(mContext);
        // Bound here and unbound in onDestroy. Item clicks for subscribed users rely on this
        // helper.
        customTabHelper.bindCustomTabsService();

        isUserSubscribed = AppPreferences.checkSubscriptionStatus(mContext);

        setupToolbar();
        // The adapter must exist before the fetch, because the observer notifies it when results
        // arrive.
        setupRecyclerview();
        getUsersRecommendedNews();


        if (!isUserSubscribed) {
            bottomBannerAd();
        }


    } // OnCreate()

    private void setupToolbar() {
        binding.userSuggestionsToolbar.setTitle("Users Recommended News");
        setSupportActionBar(binding.userSuggestionsToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void setupRecyclerview() {
        mAdapter = new UsersRecommendationAdapter(UsersRecommendationActivity.this, mContext, usersRecommendationsList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

        binding.swipeRefreshLayout.setOnRefreshListener(this);
        // Declares that content changes do not alter the recycler's own size, so item updates skip
        // resizing it.
        binding.rvUserSuggestions.setHasFixedSize(true);
        binding.rvUserSuggestions.setLayoutManager(linearLayoutManager);
        binding.rvUserSuggestions.setAdapter(mAdapter);

    }

    private void getUsersRecommendedNews() {
        // Hides the list behind the progress bar until a successful result, and ends the swipe
        // indicator at once rather than waiting for data.
        binding.mProgressBar.setVisibility(View.VISIBLE);
        binding.rvUserSuggestions.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setRefreshing(false);

        commonViewModel.getUsersRecommendedNews().observe(this, usersRecommendationsResource -> {
            switch (usersRecommendationsResource.status) {
                case SUCCESS:
                    // A success with null data leaves the progress bar showing and the list
                    // hidden.
                    if (usersRecommendationsResource.data != null) {
                        usersRecommendationsList.clear();
                        for (UsersRecommendations recommendation : usersRecommendationsResource.data) {
                            int newsLiked = recommendation.getNewsLiked();
                            // Entries with zero likes are dropped: like counts of 3, 0 and 1 give
                            // two rows.
                            if (newsLiked == 0) continue;
                            usersRecommendationsList.add(recommendation);
                        }
                        mAdapter.notifyDataSetChanged();
                        binding.mProgressBar.setVisibility(View.GONE);
                        binding.rvUserSuggestions.setVisibility(View.VISIBLE);
                    }
                    break;
                case ERROR:
                    Utils.showToast(mContext, usersRecommendationsResource.message);
                    // On error the list stays hidden; only the progress bar is removed.
                    binding.mProgressBar.setVisibility(View.GONE);
                    break;
                case LOADING:
                    binding.mProgressBar.setVisibility(View.VISIBLE);
                    break;
            }
        });
    }


    // AdMost bottom banner
    public void bottomBannerAd() {
        bannerAd = new AdMostView(UsersRecommendationActivity.this, getString(R.string.admost_banner), new AdMostViewListener() {
            @Override
            public void onReady(String network, int ecpm, View view) {
                LinearLayout bannerContainer = findViewById(R.id.banner_container_user_suggestions);
                // The container is emptied and the ad view is detached from any former parent
                // before adding it. A view that already has a parent cannot be added to another.
                bannerContainer.removeAllViews();
                if (view.getParent() != null) {
                    if (view.getParent() instanceof ViewGroup)
                        ((ViewGroup) view.getParent()).removeAllViews();
                }
                bannerContainer.addView(view);
                Log.i("AdmostBtmBnrRcntNoti", "Ready with " + network + ecpm);
            }

            @Override
            public void onFail(int errorCode) {
                Log.i("AdmostBtmBnrRcntNoti", "Failed to Load" + errorCode);
            }

            @Override
            public void onClick(String network) {
            }
        }, null);
        // Loads with a fixed placement tag; the ad appears only when onReady runs.
        bannerAd.load("RecentNotificationsBottomBanner");
    }


    @Override
    public void onItemClick(UsersRecommendations usersRecommendationModel) {
        // For Subscribed User, Handler CCT() forwards to the Post URL
        if (isUserSubscribed) {
            // Subscribed users go straight to the news URL in a custom tab.
            customTabHelper.loadCustomTab(usersRecommendationModel.getNewsUrl());
        }

        // For Not-Subscribed User, Redirect User to CompleteNews Screen to proceed further
        else {
            String postTitle = usersRecommendationModel.getNewsTitle();
            String postUrl = usersRecommendationModel.getNewsUrl();

            Bundle bundle = new Bundle();
            bundle.putString("post_title", postTitle);
            bundle.putString("post_url", postUrl);
            // Only the title and URL are passed, with no post id, and isFromNotifications is set
            // to true for the full news screen.
            bundle.putBoolean("isFromNotifications", true);

            Intent intent = new Intent(this, CompleteNews.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }


    @Override
    public void onRefresh() {
        // Clears the list before refetching; the adapter is told of the change only when the new
        // result arrives.
        usersRecommendationsList.clear();
        getUsersRecommendedNews();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


/*-----------------------------------------------------
        Handling Menu Click() Items
-----------------------------------------------------*/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up runs the default back behavior, which closes this screen, and the item is still
            // passed to the superclass.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unbinds the service bound in onCreate before the activity is torn down.
        customTabHelper.unbindCustomTabsService();
        super.onDestroy();
    }

}
