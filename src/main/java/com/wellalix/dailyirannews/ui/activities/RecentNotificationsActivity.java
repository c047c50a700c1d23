/*
 * Loads recent notifications through CommonViewModel, which delivers results wrapped with a
 * SUCCESS, ERROR or LOADING status, and shows them in a list. Taps are routed in three ways:
 * YouTube links go to the YouTube app, subscribers get a custom tab (optionally through a
 * translate URL), and everyone else gets CompleteNews. notificationList is the one list object
 * handed to the adapter. getRecentNotifications refills that object in place and calls
 * notifyDataSetChanged rather than giving the adapter a new list. onCreate also stores the current
 * time for the notification badge each time the screen is created.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databinding.ActivityRecentNotificationsBinding;
import com.wellalix.dailyirannews.models.recentnotificationmodel.Notification;
import com.wellalix.dailyirannews.ui.adapters.RecentNotificationsAdapter;
import com.wellalix.dailyirannews.ui.viewmodels.CommonViewModel;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.ChromeCustomTabHelper;
import com.wellalix.dailyirannews.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecentNotificationsActivity extends AppCompatActivity implements
        RecentNotificationsAdapter.OnItemClickListener {
    private ActivityRecentNotificationsBinding binding;
    private CommonViewModel commonViewModel;
    private RecentNotificationsAdapter mAdapter;
    private Context mContext;
    /**
     * The adapter is built with this list object, so it must be cleared and refilled, never
     * reassigned.
     */
    private List<Notification> notificationList = new ArrayList<>();
    private boolean isUserSubscribed;
    private ChromeCustomTabHelper customTabHelper;
    /**
     * Stays null when the user is subscribed, because bottomBannerAd is skipped in that case.
     */
    AdMostView bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecentNotificationsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // setupToolbar runs before mContext is set, which works because it only uses binding.
        setupToolbar();

        mContext = this;

        // Bound here and unbound in onDestroy.
        customTabHelper = new ChromeCustomTabHelper(mContext);
        customTabHelper.bindCustomTabsService();

        isUserSubscribed = AppPreferences.checkSubscriptionStatus(mContext);
        Utils.infoLog("subStatus", "User subscribed: " + isUserSubscribed);

        commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        // Runs on every creation of this screen, before the notifications are requested.
        Utils.storeCurrentTimeForNotificationBadge(mContext);
        // The adapter must exist before getRecentNotifications registers its observer, which calls
        // mAdapter.
        setupRecyclerView();
        getRecentNotifications();
        if(!isUserSubscribed)
        bottomBannerAd();
    }

    private void setupToolbar() {
        binding.recentNotificationToolbar.setTitle("Notifications");
        setSupportActionBar(binding.recentNotificationToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void setupRecyclerView() {
        // The same notificationList object is later cleared and refilled in
        // getRecentNotifications.
        mAdapter = new RecentNotificationsAdapter(notificationList, mContext, this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        binding.historyRecycleView.setHasFixedSize(true);
        binding.historyRecycleView.setLayoutManager(linearLayoutManager);
        binding.historyRecycleView.setAdapter(mAdapter);
    }

    private void getRecentNotifications() {
        // The progress bar is made visible before the first status arrives.
        binding.mProgressBar.setVisibility(View.VISIBLE);
        commonViewModel.getRecentNotifications().observe(this, listResource -> {
            switch (listResource.status) {
                case SUCCESS:
                    // A SUCCESS result with null data changes nothing: the old list stays and the
                    // progress bar stays visible.
                    if (listResource.data != null) {
                        notificationList.clear();
                        notificationList.addAll(listResource.data.getNotifications());
                        // A full refresh is needed because the whole list contents were replaced.
                        mAdapter.notifyDataSetChanged();
                        binding.mProgressBar.setVisibility(View.GONE);
                    }
                    break;
                case ERROR:
                    // On ERROR, the message carried with the status is shown and the list keeps
                    // its previous contents.
                    Utils.showToast(mContext, listResource.message);
                    binding.mProgressBar.setVisibility(View.GONE);
                    break;
                case LOADING:
                    binding.mProgressBar.setVisibility(View.VISIBLE);
                    break;
            }
        });
    }

    public void bottomBannerAd(){
        bannerAd = new AdMostView(this, getString(R.string.admost_banner), new AdMostViewListener() {
            @Override
            public void onReady(String network, int ecpm, View view) {
                // Same pattern as the other banner code: the container is emptied and the ad view
                // detached from any old parent before it is added.
                LinearLayout linearLayout = findViewById(R.id.banner_container_notifications_history);
                linearLayout.removeAllViews();
                if (view.getParent() != null) {
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup)view.getParent()).removeAllViews();
                    }
                }
                linearLayout.addView(view);
                Log.i("AdmostBtmBnrRcntNoti", "Ready with "+network + ecpm);
            }
            @Override
            public void onFail(int errorCode) {
                Log.i("AdmostBtmBnrRcntNoti","Failed to Load" + errorCode);
            }
            @Override
            public void onClick(String network) {
            }
        }, null);
        bannerAd.load("RecentNotificationsBottomBanner");
    }

    @Override
    public void onItemClick(Notification notification) {
        if (notification.getNotificationUrl().contains("youtube.com") ||
                notification.getNotificationUrl().contains("https://youtu.be")) {
            Utils.openVideoInYouTubeApp(this, notification.getNotificationUrl());
        } else {
            if (isUserSubscribed) {
                // The translation setting is read on every tap, unlike the subscription flag,
                // which is read once in onCreate.
                if(AppPreferences.isTranslationOn(mContext))
                    customTabHelper.loadCustomTab(Utils.getTranslateUrl(mContext, notification.getNotificationUrl()));
                else
                    customTabHelper.loadCustomTab(notification.getNotificationUrl());
            } else {
                String notificationTitle = notification.getNotificationTitle();
                String notificationUrl = notification.getNotificationUrl();
                Bundle bundle = new Bundle();
                bundle.putString("post_title", notificationTitle);
                bundle.putString("post_url", notificationUrl);
                // Unlike the call in ReadingHistoryActivity, this one also sends
                // isFromNotifications set to true.
                bundle.putBoolean("isFromNotifications", true);
                Intent intent = new Intent(this, CompleteNews.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Delegates unchanged to the default back handling.
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here, so the toolbar gets only what the superclass supplies.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // super.onBackPressed is called, and control then still reaches
            // super.onOptionsItemSelected.
            super.onBackPressed();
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
