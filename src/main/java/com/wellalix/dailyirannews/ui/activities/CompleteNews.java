/*
 * Shows one news post in a WebView, either loaded directly or through the Google Translate web
 * proxy, and wraps it with ads, bookmarking, sharing, font sizing and opening in a browser.
 * onCreate reads the post from the intent extras first, because the WebView setup, the bookmark
 * menu and the translate URL all use postUrl. Ads are requested only for non-subscribers: two
 * banners always, plus an interstitial that is fetched only for users arriving from notifications
 * and shown later, on back or up, once it is loaded. isPageTranslated is shared between the
 * translation methods and onBackPressed, which uses it to step further back in the WebView
 * history.
 */
package com.wellalix.dailyirannews.ui.activities;

import admost.sdk.AdMostInterstitial;
import admost.sdk.AdMostView;
import admost.sdk.base.AdMost;
import admost.sdk.listener.AdMostAdListener;
import admost.sdk.listener.AdMostViewListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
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
import com.wellalix.dailyirannews.databinding.ActivityCompleteNewsBinding;
import com.wellalix.dailyirannews.ui.viewmodels.DatabaseViewModel;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.ChromeCustomTabHelper;
import com.wellalix.dailyirannews.utils.Utils;
import com.google.android.material.slider.Slider;
import com.hbb20.CountryCodePicker;

public class CompleteNews extends AppCompatActivity {

    /**
     * View binding inflated in onCreate; every view access in this class, including the WebView
     * callbacks, goes through it, so it must be set before setupToolbar or setupWebView run.
     */
    private ActivityCompleteNewsBinding binding;

    private Context mContext;

    private BookmarkDao bookmarkDao;
    private DatabaseViewModel databaseViewModel;

    private ChromeCustomTabHelper customTabHelper;

    /**
     * Read once in onCreate before requestAllAds; when it is true no ad object is created, so the
     * banner and interstitial fields stay null.
     */
    private boolean isUserSubscribed;
    private AdMostView smallBannerAd, largeBannerAd;
    private AdMostInterstitial interstitialAd;
    /**
     * Set only in requestAllAds for non-subscribers, to the AdMost country or to "noCountryCode"
     * when AdMost has not finished init. The back and up handlers read it only after
     * interstitialAd is non-null, which can only happen after this has been set.
     */
    private String countryCode;
    private boolean isFromRecentNotifications;
    /**
     * Set true once a translated URL is loaded; onBackPressed uses it to take an extra step back
     * in the history.
     */
    private boolean isPageTranslated;
    /**
     * The stored open count from AppPreferences; requestAllAds uses it to decide whether an
     * interstitial is requested.
     */
    private int thisActivityOpenCount;

    private String postTitle;
    private String postUrl;
    private int postId;

    /**
     * Kept after the menu is built so the bookmark toggle can swap its icon without looking the
     * item up again.
     */
    MenuItem bookmarkItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCompleteNewsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar();
        mContext = this;

        // The custom tab service is bound here and unbound in onDestroy; the helper serves the
        // open-in-browser menu item.
        customTabHelper = new ChromeCustomTabHelper(mContext);
        customTabHelper.bindCustomTabsService();
        databaseViewModel = new ViewModelProvider(this).get(DatabaseViewModel.class);
        // Must run before setupWebView, which loads postUrl, and before the options menu is built,
        // which looks that URL up in the bookmarks table.
        getIntentExtras();
        initBookmarksDatabase();
        setupWebView();
        isPageTranslated = false;

        thisActivityOpenCount = AppPreferences.getCompleteNewsOpenCount(mContext);

        isUserSubscribed = AppPreferences.checkSubscriptionStatus(mContext);
        requestAllAds(thisActivityOpenCount);

    }

    private void setupToolbar(){
        // The title is cleared, and enabling home-as-up makes the arrow's clicks arrive in
        // onOptionsItemSelected as android.R.id.home.
        binding.completeNewsToolbar.setTitle("");
        setSupportActionBar(binding.completeNewsToolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void getIntentExtras(){
        Bundle bundle = getIntent().getExtras();
        // Without extras every post field keeps its default: postUrl and postTitle stay null,
        // postId 0 and isFromRecentNotifications false.
        if (bundle != null){
            postId = bundle.getInt("post_id");
            postTitle = bundle.getString("post_title");
            postUrl = bundle.getString("post_url");
            isFromRecentNotifications = bundle.getBoolean("isFromNotifications");
        }
    }

    private void initBookmarksDatabase(){
        bookmarkDao = BookmarksDatabase.getInstance(mContext).getBookmarksDao();
    }

    private void setupWebView(){


        String currentAppTheme = AppPreferences.getAppTheme(mContext);
        // Dark rendering is forced only when the WebView supports FORCE_DARK. The three contains
        // checks run one after another rather than as else branches, so if the stored theme string
        // matches more than one of them, the last matching call decides.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {

            // Algorithmic darkening exists only from API 33, so it is enabled behind this version
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                binding.completeNewsWebview.getSettings().setAlgorithmicDarkeningAllowed(true);
            }

            if (currentAppTheme.contains("system_default")) {

                // Masking uiMode keeps only the night bits; an undefined night mode matches
                // neither case, so force dark is left as it is.
                int currentNightMode = getResources().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK;
                switch (currentNightMode) {
                    case Configuration.UI_MODE_NIGHT_NO:

                        WebSettingsCompat.setForceDark(binding.completeNewsWebview.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
                        break;

                    case Configuration.UI_MODE_NIGHT_YES:

                        WebSettingsCompat.setForceDark(binding.completeNewsWebview.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                        break;
                }

            }

            if (currentAppTheme.contains("dark")){

                WebSettingsCompat.setForceDark(binding.completeNewsWebview.getSettings(), WebSettingsCompat.FORCE_DARK_ON);

            }

            if (currentAppTheme.contains("light")){

                WebSettingsCompat.setForceDark(binding.completeNewsWebview.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            }
        }

        binding.completeNewsWebview.getSettings().setJavaScriptEnabled(true);
        binding.completeNewsWebview.getSettings().setLoadsImagesAutomatically(true);
        binding.completeNewsWebview.getSettings().setBuiltInZoomControls(true);
        binding.completeNewsWebview.getSettings().setDisplayZoomControls(false);
        binding.completeNewsWebview.getSettings().setDefaultFontSize(14);
        binding.completeNewsWebview.setThirdPartyCookiesEnabled(true);
        binding.completeNewsWebview.setCookiesEnabled(true);
        // Text zoom is the stored slider step times 25 percent: a stored 4 gives 100 (normal
        // size), a stored 2 gives 50.
        binding.completeNewsWebview.getSettings().setTextZoom(AppPreferences.getCompleteNewsSeekBarProgress(mContext) * 25);
        binding.completeNewsWebview.setWebChromeClient(new MyWebChromeClient());
        // Both clients only drive the progress bar; link clicks still load inside this WebView.
        binding.completeNewsWebview.setWebViewClient(new MyWebViewClient());

        // load the post url through webview
        if (AppPreferences.isTranslationOn(mContext)){
            // With translation switched on, the post is opened translated straight away; if no
            // language is stored yet, translatePage shows a dialog instead, and nothing is loaded
            // until a language is picked.
            translatePage();
        }
        else {
            binding.completeNewsWebview.loadUrl(postUrl);
        }
    }

    /**
     * Loads the post through the Google Translate web proxy. sl=auto lets it detect the source
     * language, tl is the stored target code and u the post URL, encoded so that its own query
     * stays part of it. With no stored language, the user is asked to pick one; Cancel leaves the
     * current page unchanged.
     */
    private void translatePage(){

        if (AppPreferences.isLanguageSelected(mContext)){
            String translateUrl = "https://translate.google.com/translate?hl=&sl=auto&tl="
                    +AppPreferences.getTranslationLanguageCode(mContext)+"&u="+Uri.encode(postUrl);
            binding.completeNewsWebview.loadUrl(translateUrl);
            isPageTranslated = true;
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.title_translation_note)
                    .setMessage(R.string.translation_note)
                    .setCancelable(false)
                    .setPositiveButton("Choose Language", (dialog, which) -> {
                        showLanguageSelectionDialog();
                    })
                    .setNegativeButton("Cancel", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    });

            AlertDialog dialog = builder.create();
            dialog.show();
        }

    }

    private void showLanguageSelectionDialog(){
        // The picker is created only for its country dialog and is never added to the layout;
        // phone code, flag and name code are hidden, so the list shows only country names.
        CountryCodePicker mCcp = new CountryCodePicker(mContext);
        mCcp.setCcpDialogShowPhoneCode(false);
        mCcp.setCcpDialogShowFlag(false);
        mCcp.setCcpDialogShowNameCode(false);
        mCcp.setDialogTextColor(getResources().getColor(R.color.color_text));
        // Picking a country stores its English name and its lowercased name code as the
        // translation language, with the flag true; for example, a code "FR" is stored as "fr".
        // The post is then loaded through the same proxy URL that translatePage builds.
        mCcp.setOnCountryChangeListener(() -> {
            String languageName = mCcp.getSelectedCountryEnglishName();
            String languageCode = mCcp.getSelectedCountryNameCode().toLowerCase();

            AppPreferences.setTranslationLanguage(mContext, languageName, languageCode, true);
            String translateUrl = "https://translate.google.com/translate?hl=&sl=auto&tl="
                    +AppPreferences.getTranslationLanguageCode(mContext)+"&u="+Uri.encode(postUrl);
            binding.completeNewsWebview.loadUrl(translateUrl);
            isPageTranslated = true;

        });
        mCcp.launchCountrySelectionDialog();

    }

    /**
     * Both banners are requested for every non-subscriber; the interstitial is requested only for
     * users from notifications, on the first open and then at an interval: every 9th open for the
     * five listed countries, every 4th elsewhere. For example, counts 1, 9 and 18 request it in
     * the listed countries, while 8 and 12 do so elsewhere; a count of 0 also qualifies because 0
     * % 9 and 0 % 4 are both 0.
     */
    private void requestAllAds(int thisActivityOpenCount) {

        if (!isUserSubscribed) {

            topBannerAd();
            bottomBannerAd();

            // Before AdMost has finished init the country is unknown, so "noCountryCode" puts the
            // user under the every-4th-open rule.
            if (!AdMost.getInstance().isInitCompleted()) {
                countryCode = "noCountryCode";
            }
            else {
                countryCode = AdMost.getInstance().getCountry();
            }

            if (isFromRecentNotifications) {

                Log.i("NavCheck", "User from notifications");

                if (countryCode.equals("US") || countryCode.equals("GB") ||
                        countryCode.equals("CA") || countryCode.equals("DE") || countryCode.equals("AU")) {

                    // CALL INTERSTITIAL ON FIRST ITERATION AND THEN, A SET INTERVAL !!!
                    if (thisActivityOpenCount == 1 || thisActivityOpenCount % 9 == 0) {
                        getInterstitial();
                    }
                } else {
                    if (thisActivityOpenCount == 1 || thisActivityOpenCount % 4 == 0) {
                        getInterstitial();
                    }
                }
            }

            else {
                Log.i("NavCheck", "User not from notifications");
            }
        }
    }

    public void bottomBannerAd() {

        // The request starts with the load call below; the ad view joins the layout only in
        // onReady, so a failed load leaves the container untouched.
        smallBannerAd = new AdMostView(this, getString(R.string.admost_complete_banner),
                new AdMostViewListener() {
                    @Override
                    public void onReady(String adNetwork, int ecpm, View view) {
                        LinearLayout adContainer = findViewById(R.id.banner_container_complete);
                        // Clearing the container first keeps a refreshed ad from stacking up next
                        // to the previous one.
                        adContainer.removeAllViews();
                        // Check the view if the view exists in another parent and remove it
                        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeAllViews();
                        }
                        // A View can have only one parent, and addView throws if it still has one,
                        // which is why the previous parent was cleared just above.
                        adContainer.addView(view);
                        Log.i("AdmostNativeAd", "Ready with " + adNetwork + ecpm);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        Log.i("AdmostNativeAd", "Failed to Load" + errorCode);
                    }

                    @Override
                    public void onClick(String s) {

                    }
                }, null);
        // Load ad
        smallBannerAd.load("CompleteBottomBanner");
    }

    private void topBannerAd() {

        // Same flow as bottomBannerAd, for the larger slot at the top; both views are destroyed in
        // onDestroy.
        largeBannerAd = new AdMostView(this, getString(R.string.admost_complete_large_banner), 250, new AdMostViewListener() {
            @Override
            public void onReady(String adNetwork, int ecpm, View view) {
                LinearLayout adContainer = findViewById(R.id.news_top_ad_container_complete);
                adContainer.removeAllViews();
                // Check the view if the view exists in another parent and remove it
                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeAllViews();
                }
                adContainer.addView(view);
                Log.i("AdmostNativeAd", "Ready with " + adNetwork + ecpm);
            }

            @Override
            public void onFail(int errorCode) {
                Log.i("AdmostNativeAd", "Failed to Load" + errorCode);
            }

            @Override
            public void onClick(String s) {

            }
        }, null);
        // Load ad
        largeBannerAd.load("CompleteTopBanner");
    }

    private void getInterstitial() {

        // The interstitial object is built once and reused, so repeated calls only ask it to
        // refresh. Its onDismiss finishes the activity, which is how a shown ad closes this screen
        // after back or up; onShown stores the current time through
        // Utils.putCurrentTimeForFullScreenAds.
        if (interstitialAd == null) {
            final AdMostAdListener adListener = new AdMostAdListener() {
                @Override
                public void onDismiss(String s) {
                    finish();
                }

                @Override
                public void onFail(int errorCode) {
                    Log.i("AdmostInterstitialAd", "Failed to load " + errorCode);
                }

                @Override
                public void onReady(String adNetwork, int ecpm) {
                    Log.i("AdmostInterstitialAd", "Ready with " + adNetwork + ecpm);
                }

                @Override
                public void onShown(String s) {
                    Utils.putCurrentTimeForFullScreenAds(mContext);
                }

                @Override
                public void onClicked(String s) {

                }

                @Override
                public void onStatusChanged(int i) {

                }

                @Override
                public void onComplete(String s) {

                }
            };
            interstitialAd = new AdMostInterstitial(this, getString(R.string.admost_interstitial), adListener);
        }
        // Only requests the ad; it is shown later from onBackPressed or the up button, and only
        // once isLoaded reports true.
        interstitialAd.refreshAd(false);
    }


    @Override
    public void onBackPressed() {

        // If the web page is translated, step back once more in the webview history.
        if (isPageTranslated){
            if (binding.completeNewsWebview.canGoBack()){
                binding.completeNewsWebview.goBack();
            }
        }

        if (binding.completeNewsWebview.canGoBack()) {
            binding.completeNewsWebview.goBack();
        } else {
            // The interstitial is shown only when it is loaded and
            // Utils.previousFullScreenAdShownTime returns more than 1; the placement name depends
            // on whether countryCode is one of the five listed. super.onBackPressed runs in every
            // case.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                if (Utils.previousFullScreenAdShownTime(mContext) > 1) {
                    if (countryCode.equals("US") || countryCode.equals("GB") ||
                            countryCode.equals("CA") || countryCode.equals("DE") || countryCode.equals("AU")) {
                        interstitialAd.show("RecentNotificationsInterstitialTier1");
                    }
                    else{
                        interstitialAd.show("RecentNotificationsInterstitialOthers");
                    }
                }
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys whichever banners were created and releases the custom tab service that
        // onCreate bound.
        if (null != smallBannerAd) {
            smallBannerAd.destroy();
        }
        if (null != largeBannerAd){
            largeBannerAd.destroy();
        }
        customTabHelper.unbindCustomTabsService();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the WebView suspend and restart its own processing
        // together with the activity.
        binding.completeNewsWebview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.completeNewsWebview.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_complete_news, menu);
        bookmarkItem = menu.findItem(R.id.action_complete_news_bookmark);

        // A result of 1 from the DAO marks the post as bookmarked, so the icon offers removal; any
        // other value offers adding.
        if (bookmarkDao.getBookmark(postUrl) == 1) {
            bookmarkItem.setIcon(R.drawable.menu_ic_remove_bookmark);
        } else {
            bookmarkItem.setIcon(R.drawable.menu_ic_add_bookmark);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle menu item selection events
        int id = item.getItemId();
        // A loaded interstitial that is allowed to show closes the screen through its onDismiss.
        // Otherwise, the banners are destroyed and the activity goes back directly. The
        // later id checks cannot match android.R.id.home, so this item falls through to them
        // harmlessly.
        if (id == android.R.id.home) {
            // show the interstitial ad on back press, if available
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                if (Utils.previousFullScreenAdShownTime(mContext) > 1){
                    if (countryCode.equals("US") || countryCode.equals("GB") ||
                            countryCode.equals("CA") || countryCode.equals("DE") || countryCode.equals("AU")) {
                        interstitialAd.show("RecentNotificationsInterstitialTier1");
                    }
                    else{
                        interstitialAd.show("RecentNotificationsInterstitialOthers");
                    }
                } else {
                    if (null != smallBannerAd) {
                        smallBannerAd.destroy();
                    }
                    if (null != largeBannerAd) {
                        largeBannerAd.destroy();
                    }
                    super.onBackPressed();
                }
            }
            else {
                if (null != smallBannerAd) {
                    smallBannerAd.destroy();
                }
                if (null != largeBannerAd) {
                    largeBannerAd.destroy();
                }
                super.onBackPressed();
            }
        }

        // The DAO is queried again at tap time rather than trusting the icon, and the write goes
        // through the view model. The icon and toast change at once, without waiting for the write
        // to finish. A null postUrl makes this item do nothing.
        if (id == R.id.action_complete_news_bookmark) {
            if (postUrl != null) {
                if (bookmarkDao.getBookmark(postUrl) == 1) {
                    databaseViewModel.deleteBookmarkByUrl(postUrl);
                    bookmarkItem.setIcon(R.drawable.menu_ic_add_bookmark);
                    Utils.showToast(mContext, "Bookmark removed");
                } else {
                    databaseViewModel.addBookmark(new Bookmark(postTitle, postUrl, true));
                    bookmarkItem.setIcon(R.drawable.menu_ic_remove_bookmark);
                    Utils.showToast(mContext, "Bookmarked");
                }
            }
        }

        if (id == R.id.action_complete_news_translate){
            translatePage();
        }

        if (id == R.id.action_complete_news_open_browser) {
            // A Chrome custom tab is used when Chrome is installed; otherwise Utils opens the URL
            // in another browser.
            if (Utils.isChromeInstalled(getPackageManager())) {
                customTabHelper.loadCustomTab(postUrl);
            } else {
                Utils.openExternalBrowser(this, postUrl);
            }
        }

        // The slider holds a step that maps to 25 percent of text zoom each; every change is
        // applied and stored at once, so Done only closes the dialog.
        if (id == R.id.action_complete_news_font_size) {

            //creating the font size dialog
            Dialog dialog = new Dialog(mContext);

            dialog.setContentView(R.layout.font_size_custom_dialog_completenews);
            dialog.setTitle("Change font size");

            Slider fontSizeSeekBar = dialog.findViewById(R.id.slider);
            Button bDone = dialog.findViewById(R.id.btnDone);

            fontSizeSeekBar.setValue(AppPreferences.getCompleteNewsSeekBarProgress(mContext));
            fontSizeSeekBar.addOnChangeListener(new Slider.OnChangeListener() {
                @Override
                public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {

                    Utils.infoLog("Seekbar", "value: " + value * 25);
                    // The cast applies to value before the multiplication, so a value of 3.0 gives
                    // 3 * 25 = 75.
                    binding.completeNewsWebview.getSettings().setTextZoom((int) value * 25);
                    AppPreferences.setCompleteNewsSeekBarProgress(mContext, (int)value);
                }

            });

            bDone.setOnClickListener(view -> dialog.dismiss());
            dialog.show();

        }


        // The post URL is shared as plain text through a chooser; any exception from starting it
        // is logged instead of reaching the user.
        if (id == R.id.action_complete_news_share) {
            try {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, postUrl);
                startActivity(Intent.createChooser(sharingIntent, "Share On:"));
            } catch (Exception e) {
                Utils.errorLog("shareNews", "Share news error: " + e.getMessage());
            }
        }

        // Every branch above falls through to here, so the superclass also sees each item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps the bar visible while progress is below 100 and hides it at 100, alongside
     * MyWebViewClient's page start and finish callbacks, which do the same.
     */
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            binding.completeNewsProgressBar.setProgress(newProgress);

            if (newProgress == 100) {
                //Hide progress bar
                binding.completeNewsProgressBar.setVisibility(View.GONE);
            } else {
                //show progress bar until loading reaches 100
                binding.completeNewsProgressBar.setVisibility(View.VISIBLE);
            }
        }

    }

    class MyWebViewClient extends WebViewClient {

        // URL loading methods
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both overloads defer to the default, which returns false, so links open inside this
            // WebView rather than in another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        // page loading started
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            binding.completeNewsProgressBar.setVisibility(View.VISIBLE);
        }

        // page loading ends
        @Override
        public void onPageFinished(WebView view, String url) {
            binding.completeNewsProgressBar.setVisibility(View.GONE);
        }

    }
}
