/*
 * Shows SettingsFragment under a toolbar and replaces itself with a fresh MainActivity when the
 * user goes back or up. The fragment is added only on first creation, because after a re-creation
 * such as a rotation the fragment manager restores it. The isFromIntro extra is only logged here.
 */
package com.wellalix.dailyirannews.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.ui.fragments.SettingsFragment;
import com.wellalix.dailyirannews.utils.Utils;

/**
 * Hosts SettingsFragment. MainActivity finishes when it opens this screen, so back and up start a
 * new MainActivity, which also applies changed settings such as the theme and the list view type.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        // Defaults to false when the extra is absent.
        boolean isFromIntro = getIntent().getBooleanExtra("isFromIntro", false);
        Utils.infoLog("SettingsActivity", "Opened from intro: " + isFromIntro);

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings, new SettingsFragment())
                    .commit();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_activity_settings);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * finish removes this screen, so back from the new MainActivity does not return to settings.
     */
    private void openMainActivity() {
        startActivity(new Intent(SettingsActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        openMainActivity();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            openMainActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
