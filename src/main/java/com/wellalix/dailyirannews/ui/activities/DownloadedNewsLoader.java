/*
 * Shows one downloaded news post: onCreate reads the title and HTML body from the intent extras
 * through getIntentExtra, puts the title in the header view and passes the body to setupWebView.
 * setupWebView renders the HTML with images capped to the view width. It sends every link tap to
 * CompleteNews with the post title and the tapped URL. It also sets the WebView's force-dark mode
 * from the app theme preference. getIntentExtra also pulls a source link out of the body with
 * getSourceURL and stores it in newsUrl.
 */
package com.wellalix.dailyirannews.ui.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.wellalix.dailyirannews.databinding.ActivityDownloadedNewsLoaderBinding;
import com.wellalix.dailyirannews.utils.AppPreferences;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class DownloadedNewsLoader extends AppCompatActivity {

    private ActivityDownloadedNewsLoaderBinding binding;
    /**
     * All three stay null when the activity starts without extras; newsUrl holds the last href
     * found in newsContent.
     */
    private String newsUrl, newsTitle, newsContent;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDownloadedNewsLoaderBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Kept for the theme preference lookup in setupWebView.
        mContext = DownloadedNewsLoader.this;

        // The toolbar shows no text of its own; the post title goes into postTitle below.
        binding.downloadedNewsLoaderToolbar.setTitle("");
        setSupportActionBar(binding.downloadedNewsLoaderToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Must run before the next two lines, which read newsTitle and newsContent set here.
        getIntentExtra();

        binding.postTitle.setText(newsTitle);

        setupWebView(newsTitle, newsContent);


    }

    /**
     * Reads the post_title and post_content extras; the source link is derived from the content,
     * so the content has to be read first.
     */
    private void getIntentExtra() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            newsTitle = extras.getString("post_title");
            newsContent = extras.getString("post_content");
            newsUrl = getSourceURL(newsContent);
        }
    }


    /**
     * Collects the value of every href="..." attribute in the HTML, in order, and returns the last
     * one, or an empty string when there is none. For example, <a href="a">x</a><a href="b">y</a>
     * gives links [a, b] and returns b.
     */
    private String getSourceURL(String contentHTML) {
        String link = "";
        ArrayList<String> links = new ArrayList<>();

        try {
            String pattern = "href=\\\"(.*?)\\\"";
            // The lazy .*? stops at the first closing quote, so each attribute is its own match;
            // DOTALL lets a value span line breaks and CASE_INSENSITIVE also matches HREF.
            Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
            Matcher m = p.matcher(contentHTML);
            while (m.find()) {
                String urlStr = m.group(1);
                links.add(urlStr);
            }

        } catch (PatternSyntaxException ex) {
            ex.printStackTrace();
        }
        try {
            // Only the last link is kept; any earlier ones are dropped.
            if (links.size() > 0) link = links.get(links.size() - 1);
            Log.i("Links Parsed: ", link);
        } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
            e.printStackTrace();
        } finally {
            Log.i("Links Parsed: ", ":" + link);
        }

        return link;
    }

    /**
     * Configures and loads the WebView; title is captured by the link handler below so the next
     * screen can show it.
     */
    private void setupWebView(String title, String content) {

        binding.downloadedNewsWebview.getSettings().setJavaScriptEnabled(true);
        binding.downloadedNewsWebview.getSettings().setLoadsImagesAutomatically(true);
        binding.downloadedNewsWebview.getSettings().setDefaultFontSize(16);
        // The style block goes in front of the post HTML: images shrink to the view width and keep
        // their aspect ratio, and iframes stretch to full width.
        binding.downloadedNewsWebview.loadHtml("<style>img{max-width:100%;height:auto;} iframe{width:100%;}</style> " + content);

        //Handle clicked links within webview
        binding.downloadedNewsWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(DownloadedNewsLoader.this, CompleteNews.class);
                intent.putExtra("post_title", title);
                intent.putExtra("post_url", url);
                startActivity(intent);

                return true;
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Intent intent = new Intent(DownloadedNewsLoader.this, CompleteNews.class);
                intent.putExtra("post_title", title);
                intent.putExtra("post_url", url);
                startActivity(intent);
                return true;
            }
        });

        //Setting webview colors according to app theme.
        String appTheme = AppPreferences.getAppTheme(mContext);
        // Without force-dark support the WebView keeps its default colors and the theme preference
        // has no effect.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (appTheme.contains("system_default")) {
                // With system_default the WebView follows the device night mode; an undefined
                // night mode matches neither case and leaves the setting unchanged.
                int nightModeFlags = getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
                switch (nightModeFlags) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        WebSettingsCompat.setForceDark(binding.downloadedNewsWebview.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                        break;
                    case Configuration.UI_MODE_NIGHT_NO:
                        WebSettingsCompat.setForceDark(binding.downloadedNewsWebview.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
                        break;
                }
            }
            // These checks run after the one above and each overwrites it, so a theme string
            // containing both dark and light ends with force-dark off.
            if (appTheme.contains("dark")) {
                WebSettingsCompat.setForceDark(binding.downloadedNewsWebview.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            }
            if (appTheme.contains("light")) {
                WebSettingsCompat.setForceDark(binding.downloadedNewsWebview.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            }
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow acts like the back button; the item is still passed on to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
