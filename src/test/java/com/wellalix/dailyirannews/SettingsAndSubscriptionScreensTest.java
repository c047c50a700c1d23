/*
 * Checks the settings screen opened from MainActivity's menu, and the subscription screen, for a
 * user without a subscription unless a method saves one. Preferences are driven through
 * SettingsFragment.findPreference and performClick, and dialogs through the latest dialog
 * Robolectric recorded. Each step is followed by idling the main looper, so posted work runs
 * before the checks on AppPreferences, toasts or the next started intent. The night-mode method
 * resets the process-wide default in finally, because the other methods share it.
 */
package com.wellalix.dailyirannews;

import static com.wellalix.dailyirannews.ScreenActions.ctx;
import static com.wellalix.dailyirannews.ScreenActions.next;
import static com.wellalix.dailyirannews.ScreenActions.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalix.dailyirannews.ui.activities.AppSubscriptionActivity;
import com.wellalix.dailyirannews.ui.activities.MainActivity;
import com.wellalix.dailyirannews.ui.fragments.SettingsFragment;
import com.wellalix.dailyirannews.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Settings and the subscription screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SettingsAndSubscriptionScreensTest {

    /** Settings as the main menu opens it. */
    private static AppCompatActivity openSettings() throws Exception {
        // Settings must be started with isFromIntro false, and MainActivity must finish. The extra
        // is read with a default of true, so a missing extra fails.
        MainActivity main = ScreenActions.main();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.main_menu_action_settings));
        Intent intent = next(main);
        assertFalse(intent.getBooleanExtra("isFromIntro", true));
        assertTrue(main.isFinishing());
        return (AppCompatActivity) AppTestSupport.start(intent);
    }

    private static SettingsFragment fragment(AppCompatActivity settings) {
        // The fragment is looked up by its container id, R.id.settings.
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /**
     * Idling after performClick lets any dialog or posted work appear before the caller looks.
     */
    private static void click(SettingsFragment fragment, String key) {
        Preference preference = fragment.findPreference(key);
        preference.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks an entry of the list dialog a ListPreference opens. */
    private static void choose(SettingsFragment fragment, String key, int entry) {
        click(fragment, key);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Selects the entry by position, passing the position as both position and id.
        dialog.getListView().performItemClick(null, entry, entry);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Answers the latest dialog with the given button. It must be a framework AlertDialog, unlike
     * the androidx one that a list preference opens in choose.
     */
    private static void answer(int button) {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Takes the next started intent and compares only its class name.
     */
    private static void assertStarted(Activity activity, Class<?> type) {
        assertEquals(type.getName(), next(activity).getComponent().getClassName());
    }

    /**
     * Entry 1 of the theme list selects dark, which must set night mode on and store "dark".
     */
    @Test
    public void themeSetsTheNightMode() throws Exception {
        try {
            AppCompatActivity settings = openSettings();
            choose(fragment(settings), "app_theme", 1);
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            assertEquals("dark", AppPreferences.getAppTheme(ctx()));
        } finally {
            // The default night mode is static for the whole process, so it is restored even when
            // an assertion fails.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    @Test
    public void eachPreferenceTakesEffectForANonSubscriber() throws Exception {
        AppCompatActivity settings = openSettings();
        SettingsFragment fragment = fragment(settings);

        // Entry 1 of the post view list is the small view, and the change is both saved and
        // announced in a toast.
        choose(fragment, "post_view_type", 1);
        assertEquals("small", AppPreferences.getPostListViewType(ctx()));
        assertEquals("Small post view", ShadowToast.getTextOfLatestToast());

        // Skipping summaries is for subscribers: the upgrade dialog; Cancel turns it back off.
        SwitchPreferenceCompat skipSummary = fragment.findPreference("skip_summary");
        click(fragment, "skip_summary");
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(skipSummary.isChecked());
        assertFalse(AppPreferences.isSkipSummary(ctx()));
        // A second click, answered with the positive button, must lead to the subscription screen.
        click(fragment, "skip_summary");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertStarted(settings, AppSubscriptionActivity.class);

        // Clicking each switch once turns it off, so both must start out on.
        click(fragment, "disable_notifications");
        assertFalse(AppPreferences.shouldReceiveNotification(ctx()));
        click(fragment, "notification_sound");
        assertFalse(AppPreferences.notificationSoundOn(ctx()));

        // Translation without a language: the note, then the language picker.
        click(fragment, "news_translation");
        assertTrue(AppPreferences.isTranslationOn(ctx()));
        // With no language chosen yet, turning translation on is followed by a note dialog, and
        // its positive button opens the country picker.
        answer(DialogInterface.BUTTON_POSITIVE);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(com.hbb20.R.id.editText_search)).setText("Germany");
        RecyclerView countries = picker.findViewById(com.hbb20.R.id.recycler_countryDialog);
        // Typing a country name into the picker's search box must filter its list down to one row.
        AppTestSupport.waitUntil(() -> countries.getAdapter().getItemCount() == 1);
        row(countries, 0).itemView.performClick();
        // Picking the row saves the name and code, marks a language as chosen, and shows the name
        // as the choose_language summary.
        assertEquals("Germany", AppPreferences.getTranslationLanguage(ctx()));
        assertEquals("de", AppPreferences.getTranslationLanguageCode(ctx()));
        assertTrue(AppPreferences.isLanguageSelected(ctx()));
        assertEquals("Germany", fragment.findPreference("choose_language").getSummary().toString());

        click(fragment, "subscription");
        assertStarted(settings, AppSubscriptionActivity.class);
        // Without a subscription, the manage link is the plain subscriptions page, with no product
        // or package in it.
        click(fragment, "manage_subscription");
        Intent play = next(settings);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("http://play.google.com/store/account/subscriptions", play.getDataString());

        // Back from settings starts MainActivity and finishes settings, just as Up does in the
        // next method.
        settings.onBackPressed();
        assertStarted(settings, MainActivity.class);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void upLeavesSettingsForMainActivity() throws Exception {
        AppCompatActivity settings = openSettings();
        assertTrue(settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertStarted(settings, MainActivity.class);
        assertTrue(settings.isFinishing());
    }

    /**
     * Where no billing flow can start, subscribing only shows a toast and starts nothing: next
     * returns null when no activity was started.
     */
    @Test
    public void subscribeWithoutPlayServiceStartsNoFlowAndManageOpensPlay() throws Exception {
        Activity subscription = ScreenActions.fromDrawer(R.id.nav_action_remove_ads);
        assertTrue(subscription instanceof AppSubscriptionActivity);
        subscription.findViewById(R.id.btnSubscribe).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Subscription is not available right now", ShadowToast.getTextOfLatestToast());
        assertNull(next(subscription));

        // Manage still opens the plain subscriptions page.
        subscription.onOptionsItemSelected(new RoboMenuItem(R.id.action_manage_subscription));
        Intent play = next(subscription);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("http://play.google.com/store/account/subscriptions", play.getDataString());
    }

    /**
     * A saved subscribed state makes manage open the page for this subscription, with the product
     * id and app package added as query parameters.
     */
    @Test
    public void manageSubscriptionOpensTheSubscriptionsPlayPageForASubscriber() throws Exception {
        AppTestSupport.server();
        // Test code only: the subscribed state, as the billing check would save it.
        AppPreferences.saveSubscriptionStatus(ctx(), true);
        Activity subscription = AppTestSupport.start(new Intent(ctx(), AppSubscriptionActivity.class));
        subscription.onOptionsItemSelected(new RoboMenuItem(R.id.action_manage_subscription));
        Intent play = next(subscription);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions?sku=iran_news_ads_subscription"
                + "&package=com.wellalix.dailyirannews", play.getDataString());
    }
}
