/*
 * Checks, under Robolectric, how AppPreferences stores and reads its values: the defaults on a
 * fresh install, that the settings screen and AppPreferences read and write the same keys, that
 * the open counters step by one, and that the selected categories are copied both when read and
 * when written. Robolectric gives each test a fresh application, so no test sees values stored by
 * another and the defaults test sees an empty store.
 */
package com.wellalix.dailyirannews.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.wellalix.dailyirannews.AppTestSupport;
import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.ui.activities.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The stored values the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, so each test begins with the same support setup.
        AppTestSupport.server();
    }

    @Test
    public void freshInstallDefaults() {
        assertTrue(AppPreferences.shouldReceiveNotification(app));
        assertTrue(AppPreferences.notificationSoundOn(app));
        assertFalse(AppPreferences.checkSubscriptionStatus(app));
        // Zero means no subscription expiry has been stored yet.
        assertEquals(0, AppPreferences.getValidUntilTimestampMsec(app));
        assertFalse(AppPreferences.getPreviousStartState(app));
        assertTrue(AppPreferences.shouldShowNotificationPermissionDialog(app));
        assertEquals("large", AppPreferences.getPostListViewType(app));
        assertEquals("system_default", AppPreferences.getAppTheme(app));
        assertFalse(AppPreferences.isSkipSummary(app));
        assertFalse(AppPreferences.isTranslationOn(app));
    }

    /** What the settings screen stores is what AppPreferences reads, and the other way round. */
    @Test
    public void settingsScreenAndAppPreferencesShareKeys() throws ClassNotFoundException {
        // These values are stored before the screen opens, so the screen can only show them if it
        // reads the keys AppPreferences writes.
        AppPreferences.setPostListViewType(app, "small");
        AppPreferences.setNotificationSoundStatus(app, false);
        AppCompatActivity activity = (AppCompatActivity) AppTestSupport.start(new Intent(app, SettingsActivity.class));
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.settings);

        ListPreference viewType = settings.findPreference("post_view_type");
        SwitchPreferenceCompat sound = settings.findPreference("notification_sound");
        assertEquals("small", viewType.getValue());
        assertFalse(sound.isChecked());

        // Each change as the screen stores it (a list's dialog, a switch's click).
        for (String[] choice : new String[][]{{"app_theme", "dark"}, {"post_view_type", "large"}}) {
            ListPreference list = settings.findPreference(choice[0]);
            // Going through callChangeListener first, as the list dialog does, means a listener
            // that rejects the value leaves the stored one unchanged.
            if (list.callChangeListener(choice[1])) {
                list.setValue(choice[1]);
            }
        }
        for (String key : new String[]{"skip_summary", "disable_notifications", "notification_sound", "news_translation"}) {
            SwitchPreferenceCompat toggle = settings.findPreference(key);
            // Each click flips a switch that starts false, except notification_sound, which the
            // test set to false above and so flips back to true.
            toggle.performClick();
        }
        assertEquals("dark", AppPreferences.getAppTheme(app));
        assertEquals("large", AppPreferences.getPostListViewType(app));
        assertTrue(AppPreferences.isSkipSummary(app));
        // disable_notifications is now on, so shouldReceiveNotification reads the opposite value.
        assertFalse(AppPreferences.shouldReceiveNotification(app));
        assertTrue(AppPreferences.notificationSoundOn(app));
        assertTrue(AppPreferences.isTranslationOn(app));
    }

    @Test
    public void openCountersCount() {
        // Each read counts as one open and returns the new total: 1, then 2.
        assertEquals(1, AppPreferences.getCompleteNewsOpenCount(app));
        assertEquals(2, AppPreferences.getCompleteNewsOpenCount(app));
        // The news loader counter is kept apart, so it starts at 1 and the complete-news counter
        // goes on to 3 after it.
        assertEquals(1, AppPreferences.getNewsLoaderOpenCount(app));
        assertEquals(3, AppPreferences.getCompleteNewsOpenCount(app));
        AppPreferences.setAppOpeningCount(app);
        AppPreferences.setAppOpeningCount(app);
        assertEquals(2, AppPreferences.getAppOpenCount(app));
    }

    @Test
    public void selectedCategoriesAreACopy() {
        AppPreferences.setDefaultCategories(app);
        Set<String> selected = AppPreferences.getSelectedCategories(app);
        // The default selection is categories 101 and 3.
        assertEquals(new HashSet<>(Arrays.asList("101", "3")), selected);
        selected.add("7");
        // Adding 7 to the returned set leaves the stored set at two items, so the getter hands
        // back a copy.
        assertEquals(2, AppPreferences.getSelectedCategories(app).size());
        AppPreferences.setSelectedCategories(app, selected);
        // Removing 3 after the save leaves the stored set as {101, 3, 7}, so the setter stores a
        // copy too.
        selected.remove("3");
        assertEquals(new HashSet<>(Arrays.asList("101", "3", "7")), AppPreferences.getSelectedCategories(app));
    }
}
