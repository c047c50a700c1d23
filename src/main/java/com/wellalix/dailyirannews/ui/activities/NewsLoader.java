/*
 * Displays one news post and the actions around it. The title, image and HTML body come from the
 * launching intent, and the body is rendered in a WebView. A source URL is extracted from the
 * body; it drives bookmarking, reading history, sharing, offline saving and the full-article
 * button, which opens a Chrome custom tab (translated when that preference is on) or the
 * CompleteNews activity. A related-posts fragment can be shown under the body, and picking one of
 * its posts swaps this screen's content in place. For users without a subscription, banner, native
 * and interstitial ads are loaded, and a loaded interstitial is shown on back or up navigation;
 * the activity finishes when that interstitial is dismissed.
 */
package com.wellalix.dailyirannews.ui.activities;

import admost.sdk.AdMostInterstitial;
import admost.sdk.AdMostView;
import admost.sdk.AdMostViewBinder;
import admost.sdk.base.AdMost;
import admost.sdk.listener.AdMostAdListener;
import admost.sdk.listener.AdMostViewListener;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databases.bookmarks.Bookmark;
import com.wellalix.dailyirannews.databases.bookmarks.BookmarkDao;
import com.wellalix.dailyirannews.databases.bookmarks.BookmarksDatabase;
import com.wellalix.dailyirannews.databases.downloadednews.DownloadedNews;
import com.wellalix.dailyirannews.databases.readinghistory.ReadingHistory;
import com.wellalix.dailyirannews.databinding.ActivityNewsLoaderBinding;
import com.wellalix.dailyirannews.models.relatedpostsmodel.RelatedPost;
import com.wellalix.dailyirannews.ui.fragments.RelatedPostsFragment;
import com.wellalix.dailyirannews.ui.viewmodels.CommonViewModel;
import com.wellalix.dailyirannews.ui.viewmodels.DatabaseViewModel;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.ChromeCustomTabHelper;
import com.wellalix.dailyirannews.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.slider.Slider;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.MalformedURLException;
import java.net.URL;

public class NewsLoader extends AppCompatActivity implements RelatedPostsFragment.OnRelatedPostClickListener {
    /**
     * View binding inflated in onCreate; every view in this activity is reached through it, so it
     * must be set before any other setup step runs.
     */
    ActivityNewsLoaderBinding binding;

    /**
     * postUrlToSave is not an intent extra; it is extracted from postContent by Utils.getSourceUrl
     * and serves as the key for bookmarks, reading history, share text and offline saving. Opening
     * a related post replaces postTitle, postContent and postUrlToSave, while postId and
     * postImageUrl keep the values from the launching intent.
     */
    private String postUrlToSave, postTitle, postContent, postImageUrl;
    private int postId;
    private BookmarkDao bookmarkDao;
    /**
     * Assigned in onCreateOptionsMenu; onRelatedPostClick and the bookmark menu action change its
     * icon, so both rely on the menu already having been created.
     */
    private MenuItem bookmarkItem;
    private ChromeCustomTabHelper customTabHelper;
    public CommonViewModel commonViewModel;
    private DatabaseViewModel databaseViewModel;
    private boolean isUserSubscribed;
    private Context mContext;
    /**
     * Read from preferences in onCreate and not changed in this class; it only decides whether an
     * interstitial is requested.
     */
    private int thisActivityOpenCount;
    AdMostInterstitial interstitial;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set only in requestInterstitialAd, which is also the only path that creates the
     * interstitial, so countryCode is always set whenever interstitial is non-null in the back and
     * up handlers.
     */
    private String countryCode;
    /**
     * Both are created only for non-subscribed users and are destroyed before the activity is left
     * through back or up without an interstitial.
     */
    AdMostView nativeBanner, bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewsLoaderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must follow setContentView because the toolbar it installs comes from the binding.
        setupToolbar();
        mContext = this;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        databaseViewModel = new ViewModelProvider(this).get(DatabaseViewModel.class);
        commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);

        // Bound here and unbound in onDestroy, so the two calls stay paired over the activity's
        // lifetime.
        customTabHelper = new ChromeCustomTabHelper(mContext);
        customTabHelper.bindCustomTabsService();

        // Must run before the title, image, WebView and source-URL steps below, since they read
        // the fields it fills; with no extras those fields stay null and postId stays 0.
        getIntentExtras();
        initBookmarksDatabase();

        // Read once per activity; the full-article listener, MyWebViewClient and the ad setup at
        // the end of onCreate all use this cached value.
        isUserSubscribed = AppPreferences.checkSubscriptionStatus(mContext);
        Utils.infoLog("subStatus", "User subscribed: " + isUserSubscribed);

        //setting post title
        binding.postTitle.setText(Utils.removeHtmlTags(postTitle));
        loadPostImage(postImageUrl);
        initWebView(postContent);

        // The domain label, the full-article listener and the history entry are set only when a
        // source URL was found, so without one the button has no click action.
        if (postUrlToSave != null && !postUrlToSave.isEmpty()) {
            binding.tvSourceDomainName.setText(getSourceDomainName(postUrlToSave));
            binding.btnReadFullArticle.setOnClickListener(v -> {
                // A related post without a source URL may have replaced this post since.
                if (postUrlToSave.isEmpty()) {
                    return;
                }
                // Subscribers with Chrome installed get a custom tab, wrapped by
                // Utils.getTranslateUrl when translation is on; everyone else gets CompleteNews
                // with the source URL.
                if (isUserSubscribed && Utils.isChromeInstalled(mContext.getPackageManager())) {
                    if (AppPreferences.isTranslationOn(mContext)) {
                        customTabHelper.loadCustomTab(Utils.getTranslateUrl(mContext, postUrlToSave));
                    } else {
                        customTabHelper.loadCustomTab(postUrlToSave);
                    }
                } else {
                    openCompleteNewsActivity(postTitle, postUrlToSave);
                }
            });
            //add to reading history
            databaseViewModel.addReadingHistory(new ReadingHistory(postId, postTitle, postUrlToSave));
        }

        // The button hides itself after the first tap, so the related-posts fragment is added at
        // most once; it loads posts related to the launching post's id.
        binding.btnLoadSimilarNews.setOnClickListener(v -> {
            setupRelatedPostsFragment(postId);
            binding.btnLoadSimilarNews.setVisibility(View.GONE);
            //scroll to bottom
            binding.nestedScrollViewNewsLoader.fullScroll(View.FOCUS_DOWN);
        });
        // Used below to pace interstitials, e.g. a count of 4 requests one outside the five listed
        // countries but not inside them.
        thisActivityOpenCount = AppPreferences.getNewsLoaderOpenCount(mContext);
        Utils.infoLog("OpenCount", "NewsLoader activity open count " + thisActivityOpenCount);

        // Subscribers never create any ad objects, so interstitial, bannerAd and nativeBanner all
        // stay null for them.
        if (!isUserSubscribed) {
            bottomBannerAd();
            newsEndBannerAds();
            requestInterstitialAd(thisActivityOpenCount);
        }
    }

    private String getSourceDomainName(String urlInput) {

        String url = urlInput.toLowerCase();
        // An empty URL gives an empty label.
        if (url.equals("")) {
            return "";
        } else {
            if (!url.startsWith("http") && !url.startsWith("https")) {
                if (url.startsWith("www"))
                    url = url.substring(4);
            } else
                try {
                    url = new URL(url).getHost();
                    if (url.startsWith("www"))
                        url = url.substring(4);
                } catch (MalformedURLException e) {
                }
        }
        return url;
    }

    private void setupToolbar() {
        // The toolbar title is blanked because the post title is shown in its own view; the up
        // arrow enabled below is handled as android.R.id.home in onOptionsItemSelected.
        binding.newsLoaderToolbar.setTitle("");
        setSupportActionBar(binding.newsLoaderToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void getIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            postId = bundle.getInt("post_id");
            postTitle = bundle.getString("post_title");
            postContent = bundle.getString("post_content");
            // The source URL is derived from the post body, so it can be empty or null even when
            // the intent carried every extra.
            postUrlToSave = Utils.getSourceUrl(postContent);
            postImageUrl = bundle.getString("post_image_url");
        }
    }

    private void initBookmarksDatabase() {
        // The DAO is queried directly for the synchronous bookmark checks, while inserts and
        // deletes go through databaseViewModel.
        bookmarkDao = BookmarksDatabase.getInstance(mContext).getBookmarksDao();
    }

    private void loadPostImage(String imageUrl) {
        // Shows the default news drawable until the image arrives, and caches it on disk for later
        // loads.
        Glide.with(this).load(imageUrl).apply(new RequestOptions()
                .placeholder(R.drawable.news_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)).into(binding.featureImageNewsLoader);
    }

    /**
     * CompleteNews receives the title and URL under the "post_title" and "post_url" keys.
     */
    private void openCompleteNewsActivity(String title, String url) {
        Intent intent = new Intent(this, CompleteNews.class);
        intent.putExtra("post_title", title);
        intent.putExtra("post_url", url);
        startActivity(intent);
    }

    /**
     * Chooses WebView darkening from the app theme preference; this is done only when the WebView
     * supports FORCE_DARK, and on API 33+ algorithmic darkening is also allowed.
     */
    private void initWebView(String content) {
        String appTheme = AppPreferences.getAppTheme(mContext);
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                binding.webviewPost.getSettings().setAlgorithmicDarkeningAllowed(true);
            }
            // "system_default" follows the current night-mode bits; an undefined night mode
            // matches neither case and leaves the setting as it was.
            if (appTheme.contains("system_default")) {
                switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        WebSettingsCompat.setForceDark(binding.webviewPost.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                        break;
                    case Configuration.UI_MODE_NIGHT_NO:
                        WebSettingsCompat.setForceDark(binding.webviewPost.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
                        break;
                }
            }
            // These checks are separate ifs rather than else branches, so for a theme value
            // containing several of the keywords, the last matching check decides.
            if (appTheme.contains("dark")) {
                WebSettingsCompat.setForceDark(binding.webviewPost.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            }
            if (appTheme.contains("light")) {
                WebSettingsCompat.setForceDark(binding.webviewPost.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            }
        }
        // The inline style scales images to the view width and makes iframes full width, so wide
        // media does not overflow the post.
        binding.webviewPost.loadHtml("<style>img{max-width:100%;height:auto;} iframe{width:100%;}</style> " + content);

        binding.webviewPost.getSettings().setLoadsImagesAutomatically(true);
        binding.webviewPost.getSettings().setJavaScriptEnabled(true);
        //set font size
        binding.webviewPost.getSettings().setDefaultFontSize(AppPreferences.getNewsLoaderSeekBarProgress(mContext));
        // Every link tap in the body goes through MyWebViewClient instead of loading inside this
        // WebView.
        binding.webviewPost.setWebViewClient(new MyWebViewClient());
    }

    /**
     * replace discards any fragment already in the container; commitAllowingStateLoss does not
     * throw if the activity's state has already been saved.
     */
    private void setupRelatedPostsFragment(int relatedPostId) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.related_posts_container_newsloader, RelatedPostsFragment.newInstance(relatedPostId))
                .commitAllowingStateLoss();
    }

    /**
     * Called after a related post is opened, so the list of posts related to the old post
     * disappears; the similar-news button stays hidden.
     */
    private void removeRelatedNewsFragment() {
        if (getSupportFragmentManager().findFragmentById(R.id.related_posts_container_newsloader) != null) {
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.related_posts_container_newsloader)).commit();
        }
    }

    @Override
    public void onRelatedPostClick(RelatedPost relatedPost) {
        Bundle params = new Bundle();
        params.putInt("clicked", 1);
        mFirebaseAnalytics.logEvent("related_post", params);

        //loading post content
        commonViewModel.getRelatedPostContent(relatedPost.getRelatedPostId()).observe(this, relatedPostContentResource -> {
            switch (relatedPostContentResource.status) {
                case SUCCESS:
                    if (relatedPostContentResource.data != null) {
                        postContent = relatedPostContentResource.data.getContent().getPostContent();
                        postTitle = relatedPost.getRelatedPostTitle();
                        postUrlToSave = Utils.getSourceUrl(postContent);

                        binding.postTitle.setText(relatedPost.getRelatedPostTitle());
                        loadPostImage(relatedPost.getPostImage().relatedPostImage);
                        binding.webviewPost.loadHtml("<style>img{max-width:100%;height:auto;} iframe{width:100%;}</style> " + postContent);

                        binding.tvSourceDomainName.setText(getSourceDomainName(postUrlToSave));
                        // Jumps back to the top so the newly loaded post is read from its start.
                        binding.nestedScrollViewNewsLoader.scrollTo(0, 0);

                        // The bookmark icon and title are refreshed for the new source URL, since
                        // bookmark state is keyed by that URL.
                        if (bookmarkDao.getBookmark(postUrlToSave) == 1) {
                            bookmarkItem.setIcon(R.drawable.menu_ic_remove_bookmark);
                            bookmarkItem.setTitle(R.string.title_remove_bookmark);
                        } else {
                            bookmarkItem.setIcon(R.drawable.menu_ic_add_bookmark);
                            bookmarkItem.setTitle(R.string.title_add_bookmark);
                        }

                        //add to reading history, as in onCreate only with a source URL
                        if (postUrlToSave != null && !postUrlToSave.isEmpty()) {
                            databaseViewModel.addReadingHistory(new ReadingHistory(relatedPost.getRelatedPostId(), postTitle, postUrlToSave));
                        }
                        removeRelatedNewsFragment();
                    }
                    break;
                // A failed load is only logged; the current post stays on screen.
                case ERROR:
                    Utils.infoLog("postContent", relatedPostContentResource.message);
                    break;
            }
        });
    }

    /**
     * Binds the ids in the native ad layout to the fields of the ad, then loads it into the
     * container at the end of the post.
     */
    public void newsEndBannerAds() {
        AdMostViewBinder binder = new AdMostViewBinder.Builder(R.layout.custom_layout_native_250)
                .iconImageId(R.id.ad_app_icon)
                .titleId(R.id.ad_headline)
                .callToActionId(R.id.ad_call_to_action)
                .textId(R.id.ad_body)
                .attributionId(R.id.ad_attribution)
                .mainImageId(R.id.ad_image)
                .backImageId(R.id.ad_back)
                .privacyIconId(R.id.ad_privacy_icon)
                .isRoundedMode(true)
                .build();

        final LinearLayout viewAd = findViewById(R.id.news_end_native_ad_container);
        nativeBanner = new AdMostView(this, getString(R.string.admost_native), new AdMostViewListener() {
            @Override
            public void onFail(int reason) {
                Log.i("AdmostNativeAdNewsEnd", "Failed to Load " + reason);
            }

            @Override
            public void onClick(String zoneId) {

            }

            @Override
            public void onReady(String network, int ecpm, View view) {
                // The container is cleared first, and the ad view is detached from any previous
                // parent, because addView throws IllegalStateException for a view that already has
                // a parent.
                viewAd.removeAllViews();
                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeAllViews();
                }
                Log.i("AdmostNativeAdNewsEnd", "Ready with " + network + ecpm);
                viewAd.addView(view);
            }
        }, binder);

        nativeBanner.load("NewsLoaderNative");
    }

    public void bottomBannerAd() {
        Utils.infoLog("Admost", "banner ad called newsloader");
        bannerAd = new AdMostView(this, getString(R.string.admost_banner), new AdMostViewListener() {
            @Override
            public void onFail(int reason) {
                Log.i("AdmostBtmBnrNewsloader", "Failed to Load" + reason);
            }

            @Override
            public void onClick(String zoneId) {

            }

            @Override
            public void onReady(String network, int ecpm, View view) {
                // The container is looked up again on every ready callback, and the view is
                // detached from its old parent for the same reason as in newsEndBannerAds.
                LinearLayout ll = findViewById(R.id.banner_container_news_loader);
                ll.removeAllViews();
                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeAllViews();
                }
                ll.addView(view);
                Log.i("AdmostBtmBnrNewsloader", "Ready with " + network + ecpm);
            }
        }, null);
        bannerAd.load("NewsLoaderBottomBanner");
    }

    //AdMost interstitial ad initialization and callbacks
    private void getInterstitial() {
        // The interstitial object is created once and reused; each later call only asks it to
        // refresh its ad.
        if (interstitial == null) {
            AdMostAdListener listener = new AdMostAdListener() {
                @Override
                public void onFail(int reason) {
                    Log.i("AdmostInterstitialAd", "Failed to load " + reason);
                }

                @Override
                public void onReady(String network, int ecpm) {
                    Log.i("AdmostInterstitialAd", "Ready with " + network + ecpm);
                }

                @Override
                public void onShown(String zoneId) {
                    // Records when a full-screen ad was shown; Utils.previousFullScreenAdShownTime
                    // reads this back for the gate in the back and up handlers.
                    Utils.putCurrentTimeForFullScreenAds(mContext);
                }

                @Override
                public void onClicked(String zoneId) {

                }

                @Override
                public void onDismiss(String zoneId) {
                    // The back and up handlers skip super.onBackPressed when they show the ad, so
                    // closing the activity happens here once the ad is dismissed.
                    finish();
                }

                @Override
                public void onStatusChanged(int status) {

                }

                @Override
                public void onComplete(String zoneId) {

                }
            };
            interstitial = new AdMostInterstitial(this, getString(R.string.admost_interstitial), listener);

        }
        interstitial.refreshAd(false);
    }

    /**
     * Requests an interstitial on the first open and then every ninth open for the five listed
     * country codes (counts 1, 9, 18, ...), or every fourth open elsewhere (counts 1, 4, 8, ...);
     * a count of 0 also qualifies, since 0 % n is 0.
     */
    private void requestInterstitialAd(int openCount) {
        // Before the ad SDK finishes initializing, the country is unknown and the placeholder code
        // takes the "others" branch.
        if (AdMost.getInstance().isInitCompleted() == false) {
            countryCode = "noCountryCode";
        } else {
            countryCode = AdMost.getInstance().getCountry();
        }

        if (countryCode.equals("US") || countryCode.equals("GB") || countryCode.equals("CA") || countryCode.equals("DE") || countryCode.equals("AU")) {
            if (openCount == 1 || openCount % 9 == 0) {
                getInterstitial();
            }
        } else {
            if (openCount == 1 || openCount % 4 == 0) {
                getInterstitial();
            }
        }
        Utils.infoLog("CountryCode", "Code is: " + countryCode);
    }

    /**
     * Shows a loaded interstitial instead of leaving, but only when previousFullScreenAdShownTime
     * returns more than 1; otherwise the ads are destroyed and normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (interstitial != null && interstitial.isLoaded()) {
            if (Utils.previousFullScreenAdShownTime(mContext) > 1) {
                // The zone name passed to show depends on the same five country codes used in
                // requestInterstitialAd.
                if (countryCode.equals("US") || countryCode.equals("GB") || countryCode.equals("CA") || countryCode.equals("DE") || countryCode.equals("AU")) {
                    interstitial.show("NewsLoaderInterstitialTier1");
                } else {
                    interstitial.show("NewsLoaderInterstitialOthers");
                }
            } else {
                if (bannerAd != null) {
                    bannerAd.destroy();
                }
                if (nativeBanner != null) {
                    nativeBanner.destroy();
                }
                super.onBackPressed();
            }

        } else {
            if (bannerAd != null) {
                bannerAd.destroy();
            }
            if (nativeBanner != null) {
                nativeBanner.destroy();
            }
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps a reference to the bookmark item for later icon updates, and sets its icon from
        // whether the current source URL is already bookmarked.
        getMenuInflater().inflate(R.menu.menu_newsloader, menu);
        bookmarkItem = menu.findItem(R.id.action_newsloader_bookmark);

        if (bookmarkDao.getBookmark(postUrlToSave) == 1) {  //if is bookmarked
            bookmarkItem.setIcon(R.drawable.menu_ic_remove_bookmark);
        } else {
            bookmarkItem.setIcon(R.drawable.menu_ic_add_bookmark);
        }
        return true;
    }

    /**
     * Cancels every in-WebView navigation by returning true, and opens the link elsewhere instead.
     */
    private class MyWebViewClient extends WebViewClient {
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isUserSubscribed && Utils.isChromeInstalled(mContext.getPackageManager())) {
                if (AppPreferences.isTranslationOn(mContext)) {
                    customTabHelper.loadCustomTab(Utils.getTranslateUrl(mContext, url));
                } else {
                    customTabHelper.loadCustomTab(url);
                }
            } else {
                openCompleteNewsActivity(postTitle, postUrlToSave);
            }
            return true;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {
            String url = req.getUrl().toString();
            if (Utils.isChromeInstalled(mContext.getPackageManager())) {
                if (AppPreferences.isTranslationOn(mContext)) {
                    customTabHelper.loadCustomTab(Utils.getTranslateUrl(mContext, url));
                } else {
                    customTabHelper.loadCustomTab(url);
                }
            } else {
                openCompleteNewsActivity(postTitle, postUrlToSave);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu id is checked with its own if, and every path still ends in
        // super.onOptionsItemSelected. Up navigation uses the same interstitial gate as
        // onBackPressed.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (interstitial != null && interstitial.isLoaded()) {
                if (Utils.previousFullScreenAdShownTime(mContext) > 1) {
                    if (countryCode.equals("US") || countryCode.equals("GB") || countryCode.equals("CA") || countryCode.equals("DE") || countryCode.equals("AU")) {
                        interstitial.show("NewsLoaderInterstitialTier1");
                    } else {
                        interstitial.show("NewsLoaderInterstitialOthers");
                    }
                } else {
                    if (bannerAd != null) {
                        bannerAd.destroy();
                    }
                    if (nativeBanner != null) {
                        nativeBanner.destroy();
                    }
                    super.onBackPressed();
                }

            } else {
                if (bannerAd != null) {
                    bannerAd.destroy();
                }
                if (nativeBanner != null) {
                    nativeBanner.destroy();
                }
                super.onBackPressed();
            }
        }
        if (id == R.id.action_newsloader_bookmark) {
            // Bookmarking toggles on the DAO lookup result of 1 and is skipped when the post has
            // no source URL, since that URL is the bookmark key.
            if (postUrlToSave != null && !postUrlToSave.isEmpty()) {
                if (bookmarkDao.getBookmark(postUrlToSave) == 1) {
                    databaseViewModel.deleteBookmarkByUrl(postUrlToSave);
                    bookmarkItem.setIcon(R.drawable.menu_ic_add_bookmark);
                    Utils.showToast(mContext, "Bookmark removed");
                } else {
                    databaseViewModel.addBookmark(new Bookmark(postTitle, postUrlToSave, true));
                    bookmarkItem.setIcon(R.drawable.menu_ic_remove_bookmark);
                    Utils.showToast(mContext, "Bookmarked");
                }
            }
        }
        if (id == R.id.action_newsloader_download) {
            // Stores title, source URL and HTML body so the post can be read without a network
            // connection.
            databaseViewModel.addDownloadedNews(new DownloadedNews(postTitle, postUrlToSave, postContent));
            Utils.showToast(mContext, "News now available offline");
        }
        if (id == R.id.action_newsloader_font_size) {
            // A dialog whose slider starts at the saved font size; it applies each change live and
            // saves it for later posts.
            Dialog seekbarDialog = new Dialog(mContext);
            seekbarDialog.setContentView(R.layout.font_size_custom_dialog_newsloader);
            seekbarDialog.setTitle("Change font size");

            Slider slider = seekbarDialog.findViewById(R.id.slider);
            Button btnDone = seekbarDialog.findViewById(R.id.btnDone);
            slider.setValue(AppPreferences.getNewsLoaderSeekBarProgress(mContext));

            slider.addOnChangeListener(new Slider.OnChangeListener() {
                @Override
                public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
                    // The float value drives both sizes: 18.0 gives a WebView default font size of
                    // 18 and a title text size of 18sp.
                    int progress = (int) value;
                    Utils.infoLog("Seekbar", "slider value: " + progress);

                    binding.webviewPost.getSettings().setDefaultFontSize(progress);
                    binding.postTitle.setTextSize(value);
                    AppPreferences.setNewsLoaderSeekBarProgress(mContext, progress);
                }
            });
            btnDone.setOnClickListener(v -> {
                seekbarDialog.dismiss();
            });

            seekbarDialog.show();
        }

        if (id == R.id.action_newsloader_share) {
            try {
                Intent myIntent = new Intent(Intent.ACTION_SEND);
                myIntent.setType("text/plain");
                // Shares only the source URL as plain text; a failure to start the chooser is
                // caught and logged instead of crashing.
                myIntent.putExtra(Intent.EXTRA_TEXT, postUrlToSave);
                startActivity(Intent.createChooser(myIntent, "Share On:"));
            } catch (Exception e) {
                Utils.errorLog("shareNews", "Share news error: " + e.getMessage());
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the custom tabs service bound in onCreate, before the activity itself is
        // destroyed.
        customTabHelper.unbindCustomTabsService();
        super.onDestroy();
    }
}
