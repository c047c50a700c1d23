/*
 * Turns the extras of a notification tap into a loaded WebView page and a toolbar menu of actions
 * on that one page. onCreate reads the extras, then builds the DAO, then sets up the WebView,
 * because setupWebView loads notificationNewsUrl and onCreateOptionsMenu queries bookmarkDao with
 * it. The bookmark, translate, browser and share actions work on the URL taken from the intent,
 * and the font size dialog changes the same WebView's text zoom. Ad views are created only for
 * users who are not subscribed, and onDestroy releases whichever ad views exist together with the
 * custom tab service binding.
 */
package com.wellalix.dailyirannews.ui.activities;

import admost.sdk.AdMostView;
import admost.sdk.listener.AdMostViewListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.databases.bookmarks.Bookmark;
import com.wellalix.dailyirannews.databases.bookmarks.BookmarkDao;
import com.wellalix.dailyirannews.databases.bookmarks.BookmarksDatabase;
import com.wellalix.dailyirannews.databinding.ActivityNotificationLoaderBinding;
import com.wellalix.dailyirannews.ui.viewmodels.CommonViewModel;
import com.wellalix.dailyirannews.ui.viewmodels.DatabaseViewModel;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.ChromeCustomTabHelper;
import com.wellalix.dailyirannews.utils.Utils;
import com.google.android.material.slider.Slider;
import com.hbb20.CountryCodePicker;

/**
 * Opened by a tap on a push notification, in a new task. Shows the notification's news URL in a
 * WebView with the same actions as CompleteNews: bookmark, translate, open in browser, font size
 * and share. Each open is reported once to the server. Users who are not subscribed also get
 * banner ads.
 */
public class NotificationLoader extends AppCompatActivity {

    /**
     * Inflated in onCreate; the activity's own views, including those touched by the two inner
     * WebView clients, are reached through it.
     */
    private ActivityNotificationLoaderBinding binding;
    private Context mContext;

    private BookmarkDao bookmarkDao;
    private DatabaseViewModel databaseViewModel;
    private ChromeCustomTabHelper customTabHelper;

    /**
     * Read once per creation; it decides whether the two ad views are ever created.
     */
    private boolean isUserSubscribed;
    /**
     * Both stay null for subscribers, which is why onDestroy checks each one before destroying it.
     */
    private AdMostView smallBannerAd, largeBannerAd;

    /**
     * These stay null when the intent has no extras bundle or lacks a key; of the actions below,
     * only the bookmark action checks notificationNewsUrl for null first.
     */
    private String notificationId;
    private String notificationTitle;
    private String notificationNewsUrl;

    /**
     * Set only in onCreateOptionsMenu, so the bookmark action can swap its icon after toggling the
     * stored state.
     */
    MenuItem bookmarkItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNotificationLoaderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar();
        mContext = this;

        // Bound here and unbound in onDestroy, so the browser action can use the helper for the
        // whole life of the screen.
        customTabHelper = new ChromeCustomTabHelper(mContext);
        customTabHelper.bindCustomTabsService();
        databaseViewModel = new ViewModelProvider(this).get(DatabaseViewModel.class);
        // The extras and the DAO are needed by setupWebView and by the options menu.
        getIntentExtras();
        bookmarkDao = BookmarksDatabase.getInstance(mContext).getBookmarksDao();
        setupWebView();

        // Only a fresh open is counted, not a re-creation such as a rotation.
        if (savedInstanceState == null) {
            new ViewModelProvider(this).get(CommonViewModel.class)
                    .insertNotificationCount(notificationId, getString(R.string.app_name));
        }

        // The top banner goes into newsTopAdContainerUrlLoader and the bottom one into
        // bannerContainerUrlLoader, each through showAd.
        isUserSubscribed = AppPreferences.checkSubscriptionStatus(mContext);
        if (!isUserSubscribed) {
            topBannerAd();
            bottomBannerAd();
        }
    }

    /**
     * The title is blanked so only the up arrow and the menu show; the up arrow arrives in
     * onOptionsItemSelected as android.R.id.home.
     */
    private void setupToolbar() {
        binding.notificationLoaderToolbar.setTitle("");
        setSupportActionBar(binding.notificationLoaderToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * With no bundle at all, the three fields keep their default null.
     */
    private void getIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            notificationId = bundle.getString("notificationId");
            notificationTitle = bundle.getString("notificationTitle");
            notificationNewsUrl = bundle.getString("notificationNewsUrl");
        }
    }

    private void setupWebView() {
        // Same theme handling as CompleteNews: the dark and light checks run after the system
        // check, so they take precedence.
        String currentAppTheme = AppPreferences.getAppTheme(mContext);
        // Force-dark is changed only when the WebView supports it, and on TIRAMISU and later
        // algorithmic darkening is allowed as well. For a theme containing "dark", only the second
        // check matches and force-dark is on; for "system_default", only the first matches and the
        // night-mode bits decide, while an undefined night mode leaves the setting as it was.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                binding.notificationLoaderWebView.getSettings().setAlgorithmicDarkeningAllowed(true);
            }
            if (currentAppTheme.contains("system_default")) {
                int currentNightMode = getResources().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK;
                if (currentNightMode == Configuration.UI_MODE_NIGHT_NO) {
                    WebSettingsCompat.setForceDark(binding.notificationLoaderWebView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
                } else if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    WebSettingsCompat.setForceDark(binding.notificationLoaderWebView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                }
            }
            if (currentAppTheme.contains("dark")) {
                WebSettingsCompat.setForceDark(binding.notificationLoaderWebView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            }
            if (currentAppTheme.contains("light")) {
                WebSettingsCompat.setForceDark(binding.notificationLoaderWebView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            }
        }

        binding.notificationLoaderWebView.getSettings().setJavaScriptEnabled(true);
        binding.notificationLoaderWebView.getSettings().setLoadsImagesAutomatically(true);
        binding.notificationLoaderWebView.getSettings().setBuiltInZoomControls(true);
        binding.notificationLoaderWebView.getSettings().setDisplayZoomControls(false);
        // Text zoom below scales this base size: a stored slider value of 4 gives 4 * 25 = 100
        // percent, and 6 gives 150.
        binding.notificationLoaderWebView.getSettings().setDefaultFontSize(14);
        binding.notificationLoaderWebView.setThirdPartyCookiesEnabled(true);
        binding.notificationLoaderWebView.setCookiesEnabled(true);
        // Shares the CompleteNews font size setting: each slider step is 25% of text zoom.
        binding.notificationLoaderWebView.getSettings().setTextZoom(AppPreferences.getCompleteNewsSeekBarProgress(mContext) * 25);
        // The chrome client moves the progress bar with the load percentage; the view client shows
        // the bar when a page starts and hides it when it finishes.
        binding.notificationLoaderWebView.setWebChromeClient(new MyWebChromeClient());
        binding.notificationLoaderWebView.setWebViewClient(new MyWebViewClient());

        // With translation on, the original URL is not loaded directly; if no language is stored
        // yet, the WebView shows nothing until one is chosen.
        if (AppPreferences.isTranslationOn(mContext)) {
            translatePage();
        } else {
            binding.notificationLoaderWebView.loadUrl(notificationNewsUrl);
        }
    }

    /**
     * Loads the translate proxy URL for the stored language. With no language chosen yet, the
     * user is asked to pick one; Cancel leaves the current page unchanged.
     */
    private void translatePage() {
        String translateUrl = Utils.getTranslateUrl(mContext, notificationNewsUrl);
        if (translateUrl != null) {
            binding.notificationLoaderWebView.loadUrl(translateUrl);
        } else {
            // Not cancelable, so the dialog closes only through one of its two buttons.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.title_translation_note)
                    .setMessage(R.string.translation_note)
                    .setCancelable(false)
                    .setPositiveButton("Choose Language", (dialog, which) -> showLanguageSelectionDialog())
                    .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
        }
    }

    /**
     * The country picker serves as the language chooser, as in CompleteNews. The choice is stored
     * and the page is loaded translated.
     */
    private void showLanguageSelectionDialog() {
        // The picker is never added to a layout; only its selection dialog is used.
        CountryCodePicker mCcp = new CountryCodePicker(mContext);
        mCcp.setCcpDialogShowPhoneCode(false);
        mCcp.setCcpDialogShowFlag(false);
        mCcp.setCcpDialogShowNameCode(false);
        mCcp.setDialogTextColor(getResources().getColor(R.color.color_text));
        // Runs once the user picks a country: its English name and its lower-cased name code, for
        // example "DE" becoming "de", are stored before the page is reloaded.
        mCcp.setOnCountryChangeListener(() -> {
            AppPreferences.setTranslationLanguage(mContext, mCcp.getSelectedCountryEnglishName(),
                    mCcp.getSelectedCountryNameCode().toLowerCase(), true);
            // The URL is built after the language is stored, so getTranslateUrl can read the new
            // choice.
            binding.notificationLoaderWebView.loadUrl(Utils.getTranslateUrl(mContext, notificationNewsUrl));
        });
        mCcp.launchCountrySelectionDialog();
    }

    /**
     * Uses the ad id from admost_complete_banner; when an ad is ready its view replaces whatever
     * bannerContainerUrlLoader holds, and a failure is only logged, leaving the container as it
     * was.
     */
    private void bottomBannerAd() {
        smallBannerAd = new AdMostView(this, getString(R.string.admost_complete_banner), new AdMostViewListener() {
            @Override
            public void onReady(String adNetwork, int ecpm, View view) {
                showAd(binding.bannerContainerUrlLoader, view);
                Log.i("AdmostNotificationAd", "Ready with " + adNetwork + ecpm);
            }

            @Override
            public void onFail(int errorCode) {
                Log.i("AdmostNotificationAd", "Failed to Load" + errorCode);
            }

            @Override
            public void onClick(String s) {
            }
        }, null);
        smallBannerAd.load("NotificationBottomBanner");
    }

    /**
     * Same flow as bottomBannerAd, but with the large-banner id and the top container.
     */
    private void topBannerAd() {
        largeBannerAd = new AdMostView(this, getString(R.string.admost_complete_large_banner), 250, new AdMostViewListener() {
            @Override
            public void onReady(String adNetwork, int ecpm, View view) {
                showAd(binding.newsTopAdContainerUrlLoader, view);
                Log.i("AdmostNotificationAd", "Ready with " + adNetwork + ecpm);
            }

            @Override
            public void onFail(int errorCode) {
                Log.i("AdmostNotificationAd", "Failed to Load" + errorCode);
            }

            @Override
            public void onClick(String s) {
            }
        }, null);
        largeBannerAd.load("NotificationTopBanner");
    }

    /**
     * Empties the container and detaches the ad view from any previous parent before adding it,
     * since a View can have only one parent.
     */
    private void showAd(LinearLayout adContainer, View view) {
        adContainer.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeAllViews();
        }
        adContainer.addView(view);
    }

    /**
     * The notification cleared the task, so once the WebView history is used up, back opens
     * MainActivity instead of leaving the app.
     */
    @Override
    public void onBackPressed() {
        if (binding.notificationLoaderWebView.canGoBack()) {
            binding.notificationLoaderWebView.goBack();
        } else {
            startActivity(new Intent(NotificationLoader.this, MainActivity.class));
            // finish keeps this page off the back stack behind the new MainActivity.
            finish();
        }
    }

    /**
     * Pausing and resuming the WebView along with the activity stops its extra processing while
     * the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        binding.notificationLoaderWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.notificationLoaderWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        if (null != smallBannerAd) {
            smallBannerAd.destroy();
        }
        if (null != largeBannerAd) {
            largeBannerAd.destroy();
        }
        customTabHelper.unbindCustomTabsService();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notification_loader, menu);
        // The bookmark branch in onOptionsItemSelected uses this item, which exists once the menu
        // has been created.
        bookmarkItem = menu.findItem(R.id.action_notification_loader_bookmark);
        // 1 means this URL is already bookmarked, so the icon offers removal.
        if (bookmarkDao.getBookmark(notificationNewsUrl) == 1) {
            bookmarkItem.setIcon(R.drawable.menu_ic_remove_bookmark);
        } else {
            bookmarkItem.setIcon(R.drawable.menu_ic_add_bookmark);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each action is tested by its own if and then falls through to the super call; only the
        // home action returns true at once.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (id == R.id.action_notification_loader_bookmark) {
            // With no URL from the intent, the tap does nothing. The DAO is queried again on each
            // tap, so the toggle follows the stored state rather than the current icon.
            if (notificationNewsUrl != null) {
                if (bookmarkDao.getBookmark(notificationNewsUrl) == 1) {
                    databaseViewModel.deleteBookmarkByUrl(notificationNewsUrl);
                    bookmarkItem.setIcon(R.drawable.menu_ic_add_bookmark);
                    Utils.showToast(mContext, "Bookmark removed");
                } else {
                    databaseViewModel.addBookmark(new Bookmark(notificationTitle, notificationNewsUrl, true));
                    bookmarkItem.setIcon(R.drawable.menu_ic_remove_bookmark);
                    Utils.showToast(mContext, "Bookmarked");
                }
            }
        }

        if (id == R.id.action_notification_loader_translate) {
            translatePage();
        }

        if (id == R.id.action_notification_loader_open_browser) {
            // When Chrome is installed, the bound custom tab helper opens the URL; otherwise the
            // URL goes to an external browser.
            if (Utils.isChromeInstalled(getPackageManager())) {
                customTabHelper.loadCustomTab(notificationNewsUrl);
            } else {
                Utils.openExternalBrowser(this, notificationNewsUrl);
            }
        }

        if (id == R.id.action_notification_loader_font_size) {
            // A new dialog is built on every tap of this item.
            Dialog dialog = new Dialog(mContext);
            dialog.setContentView(R.layout.font_size_custom_dialog_completenews);
            dialog.setTitle("Change font size");

            Slider fontSizeSlider = dialog.findViewById(R.id.slider);
            Button bDone = dialog.findViewById(R.id.btnDone);

            // Same units and setting as CompleteNews; the zoom is applied and saved on every change.
            fontSizeSlider.setValue(AppPreferences.getCompleteNewsSeekBarProgress(mContext));
            // Moving the slider to 5, for example, sets text zoom to 125 and saves 5, which
            // setupWebView reads the next time this screen opens.
            fontSizeSlider.addOnChangeListener((slider, value, fromUser) -> {
                binding.notificationLoaderWebView.getSettings().setTextZoom((int) value * 25);
                AppPreferences.setCompleteNewsSeekBarProgress(mContext, (int) value);
            });

            bDone.setOnClickListener(view -> dialog.dismiss());
            dialog.show();
        }

        if (id == R.id.action_notification_loader_share) {
            try {
                // Only the URL is shared, as plain text, through the system chooser.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, notificationNewsUrl);
                startActivity(Intent.createChooser(sharingIntent, "Share On:"));
            } catch (Exception e) {
                // A failure is logged rather than thrown, so the menu call still returns normally.
                Utils.errorLog("shareNews", "Share news error: " + e.getMessage());
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Inner class so it can reach binding and the progress bar.
     */
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar stays visible until progress reaches 100, then hides.
            binding.notificationLoaderProgressbar.setProgress(newProgress);
            binding.notificationLoaderProgressbar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * onPageStarted shows the bar for every new load, such as a translated page or a back
     * navigation, and onPageFinished hides it even if progress never reported 100.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            binding.notificationLoaderProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            binding.notificationLoaderProgressbar.setVisibility(View.GONE);
        }
    }
}
