/*
 * Runs the app's home screen: a toolbar with a navigation drawer, a horizontal strip of user
 * categories read from the local database, and a frame that swaps between a posts list, a trending
 * list and a video list depending on the chosen category. onCreate wires up billing, custom tabs,
 * analytics and view models. It sends a first launch to topic selection; otherwise it loads
 * categories, ads and prompts driven by counters kept in AppPreferences. Taps in the hosted
 * fragments arrive through the listener interfaces this class implements, and route the item to
 * NewsLoader, CompleteNews, a custom tab, Utils.openVideoInYouTubeApp or a reward-ad gate. Menu
 * and drawer handlers log analytics events and start other screens, several of them by finishing
 * or restarting this activity.
 */
package com.wellalix.dailyirannews.ui.activities;

import admost.sdk.AdMostInterstitial;
import admost.sdk.AdMostView;
import admost.sdk.base.AdMost;
import admost.sdk.base.AdMostConfiguration;
import admost.sdk.listener.AdMostFullScreenCallBack;
import admost.sdk.listener.AdMostInitListener;
import admost.sdk.listener.AdMostViewListener;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.BillingClient;
import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databases.downloadednews.DownloadedNews;
import com.wellalix.dailyirannews.databases.entities.UserCategories;
import com.wellalix.dailyirannews.databases.readinghistory.ReadingHistory;
import com.wellalix.dailyirannews.databinding.ActivityMainBinding;
import com.wellalix.dailyirannews.inappbilling.InAppBillingSubscription;
import com.wellalix.dailyirannews.models.Categories;
import com.wellalix.dailyirannews.models.TrendingNews;
import com.wellalix.dailyirannews.models.YoutubeVideo;
import com.wellalix.dailyirannews.models.postmodel.Post;
import com.wellalix.dailyirannews.ui.adapters.CategoriesAdapter;
import com.wellalix.dailyirannews.ui.fragments.PostsFragment;
import com.wellalix.dailyirannews.ui.fragments.TrendingNewsFragment;
import com.wellalix.dailyirannews.ui.fragments.VideoFragment;
import com.wellalix.dailyirannews.ui.viewmodels.CommonViewModel;
import com.wellalix.dailyirannews.ui.viewmodels.DatabaseViewModel;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.ChromeCustomTabHelper;
import com.wellalix.dailyirannews.utils.Utils;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Besides being the activity, this class is the callback target for the drawer, PostsFragment,
 * TrendingNewsFragment, VideoFragment and CategoriesAdapter, so taps in those components land in
 * the handler methods below.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, PostsFragment.PostListListener, TrendingNewsFragment.TrendingNewsClickListener, VideoFragment.YoutubeVideoClickListener, CategoriesAdapter.OnCategoryClickListener {

    public static final String ADMOST_TAG = "AdmostAds";
    /**
     * Holds the reward interstitial from the latest initiateRewardVideoAd call; each Watch Ad tap
     * replaces it and attaches a fresh listener to the new instance.
     */
    AdMostInterstitial VIDEO;
    /**
     * Assigned in onCreateOptionsMenu; the drawer's recent-notifications action clears the badge
     * through this reference, so it stays null until the options menu has been created.
     */
    MenuItem notificationIcon;
    private ActivityMainBinding binding;
    private Context mContext;
    private List<Categories> categoriesList = new ArrayList<>();
    private Set<String> selectedCategories;
    /**
     * Backing list for the category strip. The adapter holds this same instance, so the list is
     * cleared and refilled in place rather than replaced, which keeps adapter and activity looking
     * at the same data.
     */
    private List<UserCategories> userCategoriesList = new ArrayList<>();
    private ChromeCustomTabHelper customTabHelper;
    private CommonViewModel commonViewModel;
    private BillingClient mBillingClient;
    private InAppBillingSubscription billingSubscription;
    private DatabaseViewModel databaseViewModel;
    private boolean isUserSubscribed;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Collects posts across every saveDownloadedNews emission for the life of the activity; it is
     * de-duplicated after each success but never reset.
     */
    private List<Post> offlinePostsList = new ArrayList<>();
    private CategoriesAdapter categoriesAdapter;
    /**
     * Comma-separated category ids passed to CommonViewModel.getPosts when downloading, rebuilt on
     * every category emission; it ends with a trailing comma, e.g. ids 0, 5 and 7 give "0,5,7,".
     */
    private StringBuilder extractedCategoriesFromList = new StringBuilder();
    /**
     * Set when a reward ad completes and read by both the trending and video handlers, so after
     * one completed ad neither shows the premium dialog again; it is not persisted, so a recreated
     * activity starts at false.
     */
    private boolean isRewardAdShown = false;

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult before
     * the activity is started; the callback runs later, after onCreate has assigned
     * mFirebaseAnalytics and mContext.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                Bundle bundle = new Bundle();
                // Granted and denied results log the same analytics event under different bundle
                // keys, each with value 1.
                if (isGranted) {
                    bundle.putInt("user_allowed_notifications", 1);

                } else {
                    bundle.putInt("user_not_allowed_notifications", 1);

                }
                mFirebaseAnalytics.logEvent("notification_permission", bundle);
                // Both outcomes record false through setNotificationPermissionPrefs, the same call
                // every button of the in-app dialog makes.
                AppPreferences.setNotificationPermissionPrefs(mContext, false);
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating through the generated binding gives typed access to the app bar, drawer and
        // navigation view used throughout the class.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The title is cleared before the toolbar becomes the action bar, so the toolbar shows no
        // title text.
        binding.appBarMain.toolbar.setTitle("");
        setSupportActionBar(binding.appBarMain.toolbar);
        mContext = this;
        billingSubscription = new InAppBillingSubscription();
        // The billing client is created on every creation, including the first-launch path that
        // finishes straight away.
        mBillingClient = billingSubscription.inAppBilling(mContext);
        customTabHelper = new ChromeCustomTabHelper(mContext);
        // Bound before the first-launch early return, so the unbind in onDestroy always has a
        // matching bind.
        customTabHelper.bindCustomTabsService();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        databaseViewModel = new ViewModelProvider(this).get(DatabaseViewModel.class);

        setApplicationTheme();

        // Read once per creation; the ad and premium decisions below read this field, so a
        // subscription change is only seen after the activity is created again.
        isUserSubscribed = AppPreferences.checkSubscriptionStatus(mContext);
        Utils.infoLog("subStatus", "User subscribed: " + isUserSubscribed);

        // The toggle links the toolbar's navigation button to the drawer; syncState aligns its
        // icon with the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, binding.drawerLayout, binding.appBarMain.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        binding.navView.setNavigationItemSelectedListener(this);

        // First launch stores the default categories, marks the app as started, then hands over to
        // topic selection. finish() does not end onCreate, so it returns right after; the steps
        // below run when topic selection starts this activity again.
        if (!AppPreferences.getPreviousStartState(mContext)) {
            Utils.infoLog("previous", "not previous started");
            AppPreferences.setDefaultCategories(mContext);
            AppPreferences.setAppPreviousStartState(mContext, true);

            Intent intent = new Intent(MainActivity.this, TopicsSelectionActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // Only reached after the first launch. The strip is set up before any category data
        // arrives so that getCategoriesFromRoomDB can call notifyDataSetChanged on a non-null
        // adapter.
        selectedCategories = AppPreferences.getSelectedCategories(mContext);
        setUpCategoriesRecyclerView();

        // Categories and ads load only when a network is available. Offline, only the no-internet
        // dialog appears, leaving the strip and content frame empty until Retry recreates the
        // activity.
        if (Utils.isNetworkAvailable(mContext)) {
            getCategoriesFromRoomDB();
            // Subscribers skip both AdMost initialisation and the banner request.
            if (!isUserSubscribed) {
                initAdMost();
                setAds();
            }

        } else {
            showNoInternetDialog();
        }

        // Every button of the in-app dialog and the system permission callback record false via
        // setNotificationPermissionPrefs after the user answers.
        if (AppPreferences.shouldShowNotificationPermissionDialog(mContext)) {
            askNotificationPermission();
        }

        // The open counter is bumped before the two checks below, so they see the count including
        // this launch; the first launch never reaches here because it returns early.
        AppPreferences.setAppOpeningCount(mContext);
        Utils.infoLog("OpenCount", "MainActivity open count " + AppPreferences.getAppOpenCount(mContext));

        // Opens the subscription screen on every nineteenth counted open: counts 19, 38, 57 and so
        // on leave a remainder of 0.
        if (AppPreferences.getAppOpenCount(mContext) % 19 == 0) {
            Intent intent = new Intent(MainActivity.this, AppSubscriptionActivity.class);
            startActivity(intent);
        }

        // Uses equality, so the review request fires only on the open where the count is exactly
        // 11.
        if (AppPreferences.getAppOpenCount(mContext) == 11) {
            askUserForReview();
        }
        // Subscribes to the messaging topic on every creation past the first, whatever the network
        // or subscription state.
        FirebaseMessaging.getInstance().subscribeToTopic("AllIran");
    }

    /**
     * Creates a new reward interstitial from the ad id in resources and starts loading it; the
     * callers attach their listener to VIDEO right after this returns.
     */
    public void initiateRewardVideoAd() {
        Log.i("AdmostRewardAd", "Ad Requested");
        VIDEO = new AdMostInterstitial(this, getString(R.string.admost_reward_ad), null);
        VIDEO.refreshAd(true);

    }

    /**
     * Logs an analytics event, then runs the in-app review in two stages: requestReviewFlow
     * obtains a ReviewInfo, and only on success does launchReviewFlow show it. Every failure is
     * only logged, so the app carries on normally.
     */
    private void askUserForReview() {
        Bundle bundle = new Bundle();
        bundle.putInt("opened", 1);
        mFirebaseAnalytics.logEvent("in_app_review", bundle);
        ReviewManager manager = ReviewManagerFactory.create(mContext);
        com.google.android.play.core.tasks.Task<ReviewInfo> request = manager.requestReviewFlow();
        // Exceptions thrown while reading the result or launching are caught and logged here, and
        // a failed request task is logged by the failure listener chained after this one.
        request.addOnCompleteListener(task -> {
            try {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    Log.i("inAppReview", "requestReviewFlow: Success ");

                    ReviewInfo reviewInfo = task.getResult();
                    // mContext is this activity, so the cast to Activity holds; the launch outcome
                    // is only logged.
                    com.google.android.play.core.tasks.Task<Void> flow = manager.launchReviewFlow((Activity) mContext, reviewInfo);
                    flow.addOnCompleteListener(task1 ->
                            Log.i("inAppReview", "launchReviewFlow: Success "));
                    flow.addOnFailureListener(e -> Log.i("inAppReview", "launchReviewFlow: Failed "));
                } else {
                    // There was some problem, continue regardless of the result.
                    Log.i("inAppReview", "launchReviewFlow: Failed ");

                }
            } catch (Exception e) {
                Log.i("inAppReview", "requestReviewFlow Exception: " + e);

            }
        }).addOnFailureListener(e -> {
            Log.i("inAppReview", "requestReviewFlow Exception: " + e);
        });
    }

    /**
     * On API 33 and above the system request is made only when the permission is missing and no
     * rationale is due; when a rationale is due, neither branch runs and nothing is shown.
     */
    private void askNotificationPermission() {
        // The runtime permission exists from API level 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                // The app can already post notifications.
            } else if (!shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
                // Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);

            }
        } else {
            // Older versions: ask with an in-app dialog
            showNotificationsPermissionDialog();
        }
    }

    /**
     * Non-cancelable, so the user must pick one of the three buttons. Each button logs a
     * notification_permission event under its own key, and all three record false via
     * setNotificationPermissionPrefs.
     */
    private void showNotificationsPermissionDialog() {
        new AlertDialog.Builder(MainActivity.this)
                .setTitle(getResources().getString(R.string.app_name) + " Would Like to Send You Notifications")
                .setMessage("These may include breaking news & important updates.")
                .setCancelable(false)
                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("user_allowed_notifications", 1);
                        mFirebaseAnalytics.logEvent("notification_permission", bundle);
                        // Allow stores notifications as enabled and Don't Allow stores them as
                        // disabled, while Mute all leaves that status untouched and only turns the
                        // sound off.
                        AppPreferences.setNotificationsStatus(mContext, true);
                        AppPreferences.setNotificationPermissionPrefs(mContext, false);
                        Utils.infoLog("NotificationPermission", "V: " + AppPreferences.shouldShowNotificationPermissionDialog(mContext));

                    }
                })
                .setNegativeButton("Don't Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {

                        Bundle bundle = new Bundle();
                        bundle.putInt("user_not_allowed_notifications", 1);
                        mFirebaseAnalytics.logEvent("notification_permission", bundle);
                        AppPreferences.setNotificationsStatus(mContext, false);
                        AppPreferences.setNotificationPermissionPrefs(mContext, false);
                        Utils.infoLog("NotificationPermission", "V: " + AppPreferences.shouldShowNotificationPermissionDialog(mContext));
                        dialog.dismiss();
                    }
                })
                .setNeutralButton("Mute all", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("user_muted_all_notifications", 1);
                        mFirebaseAnalytics.logEvent("notification_permission", bundle);
                        // Only the sound status changes here, so notifications stay on but silent,
                        // as the toast tells the user.
                        AppPreferences.setNotificationSoundStatus(mContext, false);
                        AppPreferences.setNotificationPermissionPrefs(mContext, false);
                        Utils.showToast(mContext, "You will get all notifications without sound");
                        Utils.infoLog("NotificationPermission", "V: " + AppPreferences.shouldShowNotificationPermissionDialog(mContext));

                    }
                })
                .create()
                .show();
    }

    /**
     * Binds the adapter to userCategoriesList by reference with a horizontal LinearLayoutManager;
     * the list is still empty here and is filled later by getCategoriesFromRoomDB.
     */
    private void setUpCategoriesRecyclerView() {

        categoriesAdapter = new CategoriesAdapter(mContext, userCategoriesList, this);
        binding.appBarMain.categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        binding.appBarMain.categoriesRecyclerView.setAdapter(categoriesAdapter);
        categoriesAdapter.notifyDataSetChanged();

    }

    /**
     * Each emission from the category LiveData refills userCategoriesList and
     * extractedCategoriesFromList; the adapter shares userCategoriesList by reference, so it is
     * refreshed with notifyDataSetChanged at the end of this observer.
     */
    private void getCategoriesFromRoomDB() {
        // The progress bar stays up until the first emission arrives and is hidden at the end of
        // each emission.
        binding.appBarMain.mainProgressbar.setVisibility(View.VISIBLE);
        // Observed with this activity as lifecycle owner, so the body reruns on every later
        // database change and stops when the activity is destroyed.
        databaseViewModel.getAllCategories().observe(this, list -> {
            userCategoriesList.clear();
            // Both outputs are reset first so a re-emission does not append to the previous
            // round's tabs or ids.
            extractedCategoriesFromList.setLength(0);

            // With no stored categories, only the All entry with id 0 is shown and the posts
            // fragment is loaded with "0"; extractedCategoriesFromList stays empty in this case.
            if (list.isEmpty()) {
                UserCategories tempCategory = new UserCategories();
                tempCategory.setCategoryId(0);
                tempCategory.setCategoryName("All");
                userCategoriesList.add(tempCategory);
                //category id 0 and name all is used to fetch all the posts

                setupPostsFragment(String.valueOf(userCategoriesList.get(0).getCategoryId()));
            } else {
                UserCategories defaultCategory = new UserCategories();
                defaultCategory.setCategoryId(0);
                defaultCategory.setCategoryName("All");
                userCategoriesList.add(defaultCategory);
                // The Trending tab is added right after All only when isCategoryAvailable(101)
                // returns 1, so when present it is always the second tab.
                if (databaseViewModel.isCategoryAvailable(101) == 1) {
                    UserCategories trendingCategory = new UserCategories();
                    trendingCategory.setCategoryId(101);
                    trendingCategory.setCategoryName("Trending");
                    userCategoriesList.add(trendingCategory);
                }

                for (int i = 0; i < list.size(); i++) {
                    // Builds a new UserCategories from the id, name and availability of each row
                    // instead of adding the row objects themselves.
                    UserCategories additionalCategories = new UserCategories(list.get(i).getCategoryId(), list.get(i).getCategoryName(), list.get(i).isCategoryAvailable());
                    // Rows with id 101 or 102 are skipped, so Trending appears only through the
                    // check above and a 102 row never gets a tab here; e.g. stored ids 101, 3,
                    // 102, 8 give tabs All, Trending (if available), 3, 8.
                    if (additionalCategories.getCategoryId() != 101 && additionalCategories.getCategoryId() != 102) {
                        userCategoriesList.add(additionalCategories);
                    }
                }

//                loading fragment according to starting category
                //if 101, load trendingNewsFragment,
                //if 102, load the YouTube videos fragment,
                //else load postsFragment and fetch all posts according to selection
                if (userCategoriesList.get(0).getCategoryId() == 101) {
                    setupTrendingNewsFragment();

                } else if (userCategoriesList.get(0).getCategoryId() == 102) {
                    setupYoutubeVideosFragment();

                } else {
                    // Each emission commits a fresh fragment replacement, so a database change
                    // also reloads the content frame.
                    setupPostsFragment(String.valueOf(userCategoriesList.get(0).getCategoryId()));
                }

                // Leaving out the Trending and YoutubeVideo categories

                for (UserCategories uc : userCategoriesList) {
                    // Ids are collected in tab order with a trailing comma; tabs All, Trending, 3,
                    // 8 give "0,3,8,".
                    if (uc.getCategoryId() != 101 && uc.getCategoryId() != 102) {
                        extractedCategoriesFromList.append(uc.getCategoryId()).append(",");
                    }
                }
            }
            binding.appBarMain.mainProgressbar.setVisibility(View.GONE);
            // The adapter reads userCategoriesList directly, so this notification is what makes
            // the rebuilt tabs visible.
            categoriesAdapter.notifyDataSetChanged();
        });
    }

    /**
     * data is a category id as text, e.g. "0" or "8"; replace() removes whatever fragment the
     * frame held, and commit() schedules the transaction rather than running it at once.
     */
    private void setupPostsFragment(String data) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.postsFrameLayout, PostsFragment.categoryInstance(data))
                .commit();
    }

    /**
     * Unlike the posts fragment, the trending and video fragments are created with no category
     * argument.
     */
    private void setupTrendingNewsFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.postsFrameLayout, new TrendingNewsFragment()).commit();
    }

    private void setupYoutubeVideosFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.postsFrameLayout, new VideoFragment()).commit();
    }

    /**
     * Non-cancelable. Retry calls recreate(), which runs onCreate again and repeats the network
     * check; Exit finishes the activity; Report a problem passes the cached subscription flag to
     * Utils.reportProblem.
     */
    private void showNoInternetDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.dialog_title_no_internet))
                .setMessage(getString(R.string.dialog_message_no_internet))
                .setCancelable(false)
                .setPositiveButton("Retry", (dialog, which) -> MainActivity.this.recreate())
                .setNeutralButton("Report a problem", (dialog, which) -> Utils.reportProblem(MainActivity.this, isUserSubscribed))
                .setNegativeButton("Exit", (dialog, which) -> finish())
                .create()
                .show();
    }


    /**
     * The three checks are independent substring matches, so when several match the last one wins:
     * a value containing both "light" and "dark" ends with MODE_NIGHT_YES, and a value matching
     * none leaves the current mode unchanged.
     */
    private void setApplicationTheme() {
        String theme = AppPreferences.getAppTheme(mContext);
        Utils.infoLog("themeCheck", "App theme: " + theme);
        if (theme.contains("system_default")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
        if (theme.contains("light")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        if (theme.contains("dark")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

    /**
     * Initialises the AdMost SDK with user consent set to true; both callbacks only log, and
     * onCreate calls setAds right after this without waiting for either.
     */
    private void initAdMost() {
        AdMostConfiguration.Builder builder = new AdMostConfiguration.Builder(this, getString(R.string.admost_app_id));
        builder.setUserConsent(true);

        AdMost.getInstance().init(builder.build(), new AdMostInitListener() {
            @Override
            public void onInitCompleted() {
                Log.i(ADMOST_TAG, "AdMost onInitCompleted");
            }

            @Override
            public void onInitFailed(int errno) {
                Log.i(ADMOST_TAG, "AdMost onInitFailed: status code " + errno);
            }
        });
    }

    /**
     * Requests a banner, passing the tag HomeBanner to load, and inserts it into
     * banner_container_main_activity once ready; a failure is logged and leaves the container as
     * it was.
     */
    private void setAds() {
        new AdMostView(this, getString(R.string.admost_banner), new AdMostViewListener() {
            @Override
            public void onReady(String tag, int impressionCount, View view) {//ads is ready to show
                LinearLayout bannerAdContainer = findViewById(R.id.banner_container_main_activity);
                // A View can have only one parent and addView throws if it already has one, so the
                // container is emptied and the ad view is detached from any earlier parent before
                // being added.
                bannerAdContainer.removeAllViews();//for avoiding any duplicate adds
                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    viewGroup.removeAllViews();
                }

                bannerAdContainer.addView(view);
                Log.i("AdmostMainBannerAd", "Ready with " + tag + impressionCount);
            }

            @Override
            public void onClick(String tag) {// On banner clicked

            }

            @Override
            public void onFail(int failStatus) {
                Log.i("AdmostMainBannerAd", "Failed to Load " + failStatus);

            }
        }, null).load("HomeBanner");


    }


    /**
     * Starts one post request for the given i (the download menu passes 1 to 5) with the current
     * category id string and observes its LiveData on this activity. Each SUCCESS merges the new
     * posts into offlinePostsList and writes every post in that list to the downloaded-news table.
     */
    private void saveDownloadedNews(int i) {

        Utils.infoLog("stringB", "catIds: " + extractedCategoriesFromList.toString());
        // Observing the posts LiveData and downloading received posts
        commonViewModel.getPosts(extractedCategoriesFromList.toString(), "", "", i, false, "", "").observe(MainActivity.this, resource -> {
            switch (resource.status) {
                case SUCCESS:
                    if (resource.data != null) {
                        // A null payload adds nothing, but the accumulated list is still
                        // de-duplicated and written.
                        offlinePostsList.addAll(resource.data);
                    }
                    //cleaning the offlinePosts list for repeated news
                    LinkedHashSet<Post> postsListWithoutRepeatedValues = new LinkedHashSet<>(offlinePostsList);
                    offlinePostsList.clear();
                    offlinePostsList.addAll(postsListWithoutRepeatedValues);

                    // The loop covers the whole accumulated list, not just this response, so posts
                    // saved by earlier emissions are passed to addDownloadedNews again.
                    for (int j = 0; j < offlinePostsList.size(); j++) {
                        String title = offlinePostsList.get(j).getTitle().postTitle;
                        String content = offlinePostsList.get(j).getContent().postContent;
                        // The stored URL is whatever Utils.getSourceUrl finds in the post content;
                        // title, URL and full content make up the DownloadedNews row.
                        String url = Utils.getSourceUrl(content);
                        databaseViewModel.addDownloadedNews(new DownloadedNews(title, url, content));
                    }
                    break;
                case ERROR:
                    // Error and loading states only show a toast; each request reports LOADING on
                    // its own, so one download tap can show several toasts in a row.
                    Utils.showToast(mContext, resource.message);
                    break;
                case LOADING:
                    Utils.showToast(mContext, "Downloading news....");
                    break;
            }
        });
    }

    /**
     * Receives the tapped row through CategoriesAdapter.OnCategoryClickListener; tapping All
     * passes id 0 to the posts fragment as "0".
     */
    @Override
    public void onCategoryClick(UserCategories userCategory) {
        // if 101, load trendingNewsFragment,
        //if 102, load the YouTube videos fragment,
        //else load postsFragment and fetch all posts according to selection
        if (userCategory.getCategoryId() == 101) {
            setupTrendingNewsFragment();

        } else if (userCategory.getCategoryId() == 102) {
            setupYoutubeVideosFragment();

        } else {

            setupPostsFragment(String.valueOf(userCategory.getCategoryId()));
        }

    }

    /**
     * Non-subscribers, and subscribers without skip-summary, go to NewsLoader with the bundle
     * built below; only subscribers with skip-summary go straight to the source article.
     */
    @Override
    public void onPostSelected(Post post) {
        // Called once the user selects a post in PostsFragment
        String postTitle = post.getTitle().postTitle;
        String postContent = post.getContent().postContent;
        // The bundle is only used by the two NewsLoader paths; the direct paths set their own
        // extras.
        Bundle bundle = new Bundle();
        bundle.putInt("post_id", post.getPostId());
        bundle.putString("post_title", postTitle);
        bundle.putString("post_content", postContent);
        bundle.putString("post_image_url", post.getPostImageUrl());

        if (isUserSubscribed) {
            if (AppPreferences.isSkipSummary(mContext)) {
                // When Utils.isChromeInstalled is true, the source URL opens in a custom tab,
                // wrapped by Utils.getTranslateUrl when translation is on; otherwise it opens in
                // CompleteNews. Both paths record a ReadingHistory row with post id, title and
                // source URL.
                if (Utils.isChromeInstalled(getPackageManager())) {
                    if (AppPreferences.isTranslationOn(mContext)) {
                        customTabHelper.loadCustomTab(Utils.getTranslateUrl(mContext, Utils.getSourceUrl(post.getContent().postContent)));

                    } else {
                        customTabHelper.loadCustomTab(Utils.getSourceUrl(post.getContent().postContent));
                    }
                    databaseViewModel.addReadingHistory(new ReadingHistory(post.getPostId(), postTitle, Utils.getSourceUrl(post.getContent().postContent)));

                } else {
                    databaseViewModel.addReadingHistory(new ReadingHistory(post.getPostId(), postTitle, Utils.getSourceUrl(post.getContent().postContent)));

                    Intent intent = new Intent(MainActivity.this, CompleteNews.class);
                    intent.putExtra("post_id", post.getPostId());
                    intent.putExtra("post_url", Utils.getSourceUrl(post.getContent().postContent));
                    intent.putExtra("post_title", post.getTitle().postTitle);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(MainActivity.this, NewsLoader.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(MainActivity.this, NewsLoader.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    /**
     * The premium gate applies only while the user is not subscribed and no reward ad has
     * completed in this activity instance; otherwise the item opens directly.
     */
    @Override
    public void onTrendingNewsSelected(TrendingNews trendingNews) {
        if (!isRewardAdShown && !isUserSubscribed) {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle("Premium Content")
                    .setMessage("To access premium content, watch this 'Ad' or 'Upgrade To Premium'")
                    .setCancelable(false)
                    .setPositiveButton("Watch Ad", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // initiateRewardVideoAd replaces VIDEO, so the listener below goes
                            // onto the ad just requested; the progress dialog stays up until
                            // onReady or onFail dismisses it.
                            initiateRewardVideoAd();

                            ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Loading Ad");
                            progressDialog.show();

                            VIDEO.setListener(new AdMostFullScreenCallBack() {
                                @Override
                                public void onClicked(String network) {
                                    super.onClicked(network);

                                }

                                @Override
                                public void onComplete(String adNetwork) {//After the Ad is watched
                                    super.onComplete(adNetwork);
                                    // Completion unlocks premium items for the rest of this
                                    // instance, then opens the tapped item: links matched by the
                                    // two contains checks go to Utils.openVideoInYouTubeApp, all
                                    // others to CompleteNews.
                                    isRewardAdShown = true;
                                    if (trendingNews.getNewsUrl().contains("youtube.com") || trendingNews.getNewsUrl().contains("https://youtu.be")) {
                                        Utils.openVideoInYouTubeApp(MainActivity.this, trendingNews.getNewsUrl());

                                    } else {
                                        Intent intent = new Intent(MainActivity.this, CompleteNews.class);
                                        intent.putExtra("post_id", trendingNews.getNewsId());
                                        intent.putExtra("post_url", trendingNews.getNewsUrl());
                                        intent.putExtra("post_title", trendingNews.getNewsTitle());
                                        startActivity(intent);
                                    }

                                }

                                @Override
                                public void onDismiss(String adNetwork) {//Ad watch dismissed
                                    super.onDismiss(adNetwork);

                                }

                                @Override
                                public void onFail(int failStatus) {//when error occurs while showing ad
                                    super.onFail(failStatus);
                                    // A failed ad still opens the item, but without setting
                                    // isRewardAdShown, so the next premium tap shows the dialog
                                    // again.
                                    progressDialog.dismiss();
                                    if (trendingNews.getNewsUrl().contains("youtube.com") || trendingNews.getNewsUrl().contains("https://youtu.be")) {
                                        Utils.openVideoInYouTubeApp(MainActivity.this, trendingNews.getNewsUrl());

                                    } else {
                                        Intent intent = new Intent(MainActivity.this, CompleteNews.class);
                                        intent.putExtra("post_id", trendingNews.getNewsId());
                                        intent.putExtra("post_url", trendingNews.getNewsUrl());
                                        intent.putExtra("post_title", trendingNews.getNewsTitle());
                                        startActivity(intent);
                                    }

                                }

                                @Override
                                public void onReady(String network, int ratio) {//when ad is ready to show
                                    super.onReady(network, ratio);
                                    Log.i("AdmostRewardAdReady", network + ratio);
                                    // Only the waiting dialog closes here; the item opens from
                                    // onComplete once the ad has been watched.
                                    progressDialog.dismiss();

                                }

                                @Override
                                public void onShown(String network) {//When Ad is shown (Displayed)
                                    super.onShown(network);

                                }

                                @Override
                                public void onStatusChanged(int value) {
                                    super.onStatusChanged(value);

                                }

                                @Override
                                public void onAdRevenuePaid(AdMostImpressionData data) {
                                    super.onAdRevenuePaid(data);
                                    Log.i("AdmostRewardAdRev", data.toString() + "");
                                }


                            });


                        }
                    })
                    .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                    .setNeutralButton("Upgrade to Premium", (dialog, which) -> {
                        // Upgrading only opens the subscription screen; the tapped item is not
                        // opened from this button.
                        Intent intent = new Intent(MainActivity.this, AppSubscriptionActivity.class);
                        startActivity(intent);
                    })
                    .create().show();


        } else {
            // Direct path: video links always open through Utils.openVideoInYouTubeApp. Other
            // links open in a custom tab for subscribers, translated when translation is on, and
            // in CompleteNews for everyone else, including non-subscribers who already completed a
            // reward ad.
            if (trendingNews.getNewsUrl().contains("youtube.com") || trendingNews.getNewsUrl().contains("https://youtu.be")) {
                Utils.openVideoInYouTubeApp(MainActivity.this, trendingNews.getNewsUrl());

            } else {
                if (isUserSubscribed) {
                    if (AppPreferences.isTranslationOn(mContext)) {
                        customTabHelper.loadCustomTab(Utils.getTranslateUrl(mContext, trendingNews.getNewsUrl()));

                    } else {
                        customTabHelper.loadCustomTab(trendingNews.getNewsUrl());
                    }
                } else {
                    Intent intent = new Intent(MainActivity.this, CompleteNews.class);
                    intent.putExtra("post_id", trendingNews.getNewsId());
                    intent.putExtra("post_url", trendingNews.getNewsUrl());
                    intent.putExtra("post_title", trendingNews.getNewsTitle());
                    startActivity(intent);
                }
            }
        }

    }

    @Override
    public void onYoutubeVideoClick(YoutubeVideo video) {

        // Same gate as trending items and the same isRewardAdShown flag, so a reward ad completed
        // for either kind unlocks both.
        if (!isRewardAdShown && !isUserSubscribed) {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle("Premium Content")
                    .setMessage("To access premium content, watch this 'Ad' or 'Upgrade To Premium'")
                    .setCancelable(false)
                    .setPositiveButton("Watch Ad", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            initiateRewardVideoAd();

                            ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Loading Ad");
                            progressDialog.show();

                            VIDEO.setListener(new AdMostFullScreenCallBack() {
                                @Override
                                public void onClicked(String network) {
                                    super.onClicked(network);

                                }

                                @Override
                                public void onComplete(String adNetwork) {//After the Ad is watched
                                    super.onComplete(adNetwork);
                                    // Completion and failure both open the video; only completion
                                    // marks the reward as shown.
                                    isRewardAdShown = true;
                                    Utils.openVideoInYouTubeApp(MainActivity.this, video.getVideoUrl());


                                }

                                @Override
                                public void onDismiss(String adNetwork) {//Ad watch dismissed
                                    super.onDismiss(adNetwork);

                                }

                                @Override
                                public void onFail(int failStatus) {//when error occurs while showing ad
                                    super.onFail(failStatus);
                                    progressDialog.dismiss();
                                    Utils.openVideoInYouTubeApp(MainActivity.this, video.getVideoUrl());


                                }

                                @Override
                                public void onReady(String network, int ratio) {//when ad is ready to show
                                    super.onReady(network, ratio);
                                    Log.i("AdmostRewardAdReady", network + ratio);
                                    progressDialog.dismiss();

                                }

                                @Override
                                public void onShown(String network) {//When Ad is shown (Displayed)
                                    super.onShown(network);


                                }

                                @Override
                                public void onStatusChanged(int value) {
                                    super.onStatusChanged(value);

                                }

                                @Override
                                public void onAdRevenuePaid(AdMostImpressionData data) {
                                    super.onAdRevenuePaid(data);
                                    Log.i("AdmostRewardAdRev", data.toString() + "");
                                }


                            });


                        }
                    })
                    .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                    .setNeutralButton("Upgrade to Premium", (dialog, which) -> {
                        Intent intent = new Intent(MainActivity.this, AppSubscriptionActivity.class);
                        startActivity(intent);
                    })
                    .create().show();


        } else {

            // Subscribers and users who completed a reward ad in this instance go straight to the
            // video.
            Utils.openVideoInYouTubeApp(MainActivity.this, video.getVideoUrl());

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only finishes the activity when the drawer is
        // already closed.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Kept in a field so the drawer handler can remove the badge later.
        notificationIcon = menu.findItem(R.id.main_menu_action_recent_notifications);

        // Re-arms the badge once Utils.checkTimeGapForNotificationBadge reports 300 or more; the
        // stored badge flag then chooses between the plain icon and the badge layout.
        if (Utils.checkTimeGapForNotificationBadge(mContext) >= 300) {
            AppPreferences.setNotificationBadgeStatus(mContext, true);
        }
        if (!AppPreferences.getNotificationBadgeStatus(mContext)) {
            notificationIcon.setActionView(null);
        } else {
            notificationIcon.setActionView(R.layout.badge_for_notification_icon);
            ((FrameLayout) notificationIcon.getActionView()).setOnClickListener(v -> {
                onOptionsItemSelected(notificationIcon);
                notificationIcon.setActionView(null);
                AppPreferences.setNotificationBadgeStatus(mContext, false);
            });
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Each item has its own if rather than else-if; menu ids are distinct, so at most one
        // block runs per call before the call falls through to super.
        if (id == R.id.main_menu_action_search) {
            Bundle bundle = new Bundle();
            bundle.putInt("opened", 1);
            mFirebaseAnalytics.logEvent("search_activity", bundle);
            Intent intent = new Intent(MainActivity.this, SearchActivity.class);
            intent.putExtra("activityName", "mainActivity");
            // This activity finishes before SearchActivity starts, which receives "mainActivity"
            // as its activityName extra.
            finish();
            startActivity(intent);
        }

        if (id == R.id.main_menu_action_recent_notifications) {
            Bundle bundle = new Bundle();
            bundle.putInt("opened", 1);
            mFirebaseAnalytics.logEvent("recent_notifications", bundle);

            Intent intent = new Intent(MainActivity.this, RecentNotificationsActivity.class);
            startActivity(intent);

        }

        if (id == R.id.main_menu_action_download) {
            Bundle bundle = new Bundle();
            bundle.putInt("clicked", 1);
            mFirebaseAnalytics.logEvent("download_news", bundle);

            // Issues five requests with i from 1 to 5; each call only sets up an observer, so the
            // toast below appears as soon as the requests start, before any posts are saved.
            for (int i = 1; i < 6; i++) {
                saveDownloadedNews(i);
            }

            Utils.showToast(mContext, "Download complete");
        }

        if (id == R.id.main_menu_action_change_view) {

            // Toggles the stored list layout and restarts this activity with its own intent. Both
            // checks test the value read before the change, so "large" flips only to "small" in
            // one tap, and a value other than "large" or "small" does nothing.
            String postView = AppPreferences.getPostListViewType(mContext);
            if (postView.equals("large")) {

                AppPreferences.setPostListViewType(mContext, "small");
                Utils.showToast(mContext, "Small post view");

                finish();
                startActivity(getIntent());
            }
            if (postView.equals("small")) {
                AppPreferences.setPostListViewType(mContext, "large");
                Utils.showToast(mContext, "Large post view");

                finish();
                startActivity(getIntent());
            }

        }
        if (id == R.id.main_menu_action_remove_ads) {
            Bundle bundle = new Bundle();
            bundle.putInt("opened", 1);
            mFirebaseAnalytics.logEvent("subscription_activity", bundle);

            Intent intent = new Intent(MainActivity.this, AppSubscriptionActivity.class);
            startActivity(intent);
        }
        // Settings receives isFromIntro false, and this activity finishes after starting it.
        if (id == R.id.main_menu_action_settings) {
            Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
            intent.putExtra("isFromIntro", false);
            startActivity(intent);
            finish();
        }
        if (id == R.id.main_menu_action_exit) {
            finish();

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Home restarts this activity with its own intent, which reruns onCreate and reloads
        // categories and ads.
        if (id == R.id.nav_action_home) {
            finish();
            startActivity(getIntent());
        } else if (id == R.id.nav_action_my_news) {
            Bundle bundle = new Bundle();
            bundle.putInt("opened", 1);
            mFirebaseAnalytics.logEvent("my_news_activity", bundle);
            startActivity(new Intent(MainActivity.this, MyNewsActivity.class));
        } else if (id == R.id.nav_action_remove_ads) {
            Bundle bundle = new Bundle();
            bundle.putInt("opened", 1);
            mFirebaseAnalytics.logEvent("subscription_activity", bundle);

            Intent intent = new Intent(MainActivity.this, AppSubscriptionActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_action_manage_topics) {
            Bundle bundle = new Bundle();
            bundle.putInt("opened", 1);
            mFirebaseAnalytics.logEvent("topic_selection", bundle);
            // This activity finishes after starting topic selection, so leaving that screen does
            // not return to this instance.
            startActivity(new Intent(MainActivity.this, TopicsSelectionActivity.class));
            finish();

        } else if (id == R.id.nav_action_liked_news) {
            startActivity(new Intent(MainActivity.this, UsersRecommendationActivity.class));
        } else if (id == R.id.nav_action_browse_by_date) {
            startActivity(new Intent(MainActivity.this, BrowseByDateActivity.class));
        } else if (id == R.id.nav_action_bookmarks) {
            Bundle bundle = new Bundle();
            bundle.putInt("opened", 1);
            mFirebaseAnalytics.logEvent("bookmarks_activity", bundle);

            startActivity(new Intent(MainActivity.this, BookmarksActivity.class));

        } else if (id == R.id.nav_action_reading_history) {
            Bundle bundle = new Bundle();
            bundle.putInt("opened", 1);
            mFirebaseAnalytics.logEvent("reading_history_activity", bundle);
            startActivity(new Intent(MainActivity.this, ReadingHistoryActivity.class));

        } else if (id == R.id.nav_action_recent_notifications) {
            Bundle bundle = new Bundle();
            bundle.putInt("opened", 1);
            mFirebaseAnalytics.logEvent("recent_notifications", bundle);
            startActivity(new Intent(MainActivity.this, RecentNotificationsActivity.class));
            // Also clears the toolbar badge view through the field set in onCreateOptionsMenu; the
            // stored badge flag is left as it was.
            notificationIcon.setActionView(null);
        } else if (id == R.id.nav_action_downloaded_news) {
            startActivity(new Intent(MainActivity.this, DownloadedNewsActivity.class));

        } else if (id == R.id.nav_action_saved_searches) {
            Bundle bundle = new Bundle();
            bundle.putInt("opened", 1);
            mFirebaseAnalytics.logEvent("saved_searches_activity", bundle);
            startActivity(new Intent(MainActivity.this, SavedSearchesActivity.class));

        } else if (id == R.id.nav_action_report_problem) {

            Utils.reportProblem(MainActivity.this, isUserSubscribed);

        } else if (id == R.id.nav_action_faqs) {
            // FAQ and About both prefer a custom tab when Utils.isChromeInstalled is true and
            // otherwise fall back to Utils.openExternalBrowser.
            if (Utils.isChromeInstalled(getPackageManager())) {
                customTabHelper.loadCustomTab("http://newsapps.example/science-news-faqs/");

            } else {
                Utils.openExternalBrowser(MainActivity.this, "http://newsapps.example/science-news-faqs/");

            }


        } else if (id == R.id.nav_action_rate_app) {
            // The store app is tried first through the market scheme, with NO_HISTORY so its
            // screen is not kept once left; if no app handles it, ActivityNotFoundException falls
            // back to the web listing.
            Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }
        } else if (id == R.id.nav_action_share_app) {


            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // Sends plain text containing the store link built from this app's package name.
            intent.putExtra(Intent.EXTRA_TEXT, "Hey check out this fastest News app at: https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
            intent.setType("text/plain");
            startActivity(intent);

        }  else if (id == R.id.nav_action_follow_instagram) {
            Uri uri = Uri.parse(getString(R.string.instagram_url));
            Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);

            // Restricting the intent to that package targets the installed app; if it is missing,
            // the start throws ActivityNotFoundException and the same URL opens in any viewer.
            instagramIntent.setPackage("com.instagram.android");

            try {
                startActivity(instagramIntent);
            } catch
            (ActivityNotFoundException e) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.instagram_url))));
            }
        } else if (id == R.id.nav_action_recommended_apps) {
            // Same pattern as rating: the developer store page is tried with the same flags, then
            // opened again without flags if no activity handles the first intent.
            Uri uri = Uri.parse(getString(R.string.playstore_dev_url));
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.playstore_dev_url))));
            }
        } else if (id == R.id.nav_action_about_us) {

            if (Utils.isChromeInstalled(getPackageManager())) {
                customTabHelper.loadCustomTab("https://newsapps.example/about-us/");
            } else {
                Utils.openExternalBrowser(MainActivity.this, "https://newsapps.example/about-us/");

            }
        }

        // Closes the drawer after any selection, including ones that already finished this
        // activity; returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases the custom tabs service bound in onCreate before the superclass teardown.
        customTabHelper.unbindCustomTabsService();
        super.onDestroy();
    }
}
