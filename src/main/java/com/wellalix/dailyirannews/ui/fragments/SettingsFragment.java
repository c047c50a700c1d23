/*
 * Builds the settings screen from root_preferences and routes preference changes and clicks back
 * to this fragment. onPreferenceChange applies the theme at once, shows a toast for the post view
 * type, logs analytics events, asks non-subscribers to upgrade when skip summary is toggled, and
 * asks for a language when translation is turned on with none stored. onPreferenceClick opens the
 * subscription screen, the language picker or subscription management. The Cancel buttons of the
 * dialogs turn their switch back off, because every change has already been accepted.
 */
package com.wellalix.dailyirannews.ui.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.wellalix.dailyirannews.R;
import com.wellalix.dailyirannews.ui.activities.AppSubscriptionActivity;
import com.wellalix.dailyirannews.utils.AppPreferences;
import com.wellalix.dailyirannews.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hbb20.CountryCodePicker;

public class SettingsFragment extends PreferenceFragmentCompat implements
                        Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    private String language;
    private String language_code;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Read once when the preferences are created and used to decide whether skip summary shows the
     * upgrade dialog.
     */
    private boolean isUserSubscribed;

    // Switches
    private SwitchPreferenceCompat skipSummarySwitch, translationSwitch;

    private Preference chooseLanguagePreferences;

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey);

        // Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());

        // Getting Subscription Status
        isUserSubscribed = AppPreferences.checkSubscriptionStatus(requireContext());

        // Must run after setPreferencesFromResource, since it looks the preferences up by key.
        initPreferences();
    }

    private void initPreferences() {
        // initialise all preferences
        ListPreference appTheme = findPreference("app_theme");
        ListPreference postViewType = findPreference("post_view_type");
        // skip_summary, news_translation and choose_language are used below without null checks,
        // so root_preferences must define them; the other keys are optional.
        skipSummarySwitch = findPreference("skip_summary");
        SwitchPreferenceCompat disableNotification = findPreference("disable_notifications");
        SwitchPreferenceCompat notificationSoundSwitch = findPreference("notification_sound");
        translationSwitch = findPreference("news_translation");
        chooseLanguagePreferences = findPreference("choose_language");
        Preference premium = findPreference("subscription");
        Preference manageSubscription = findPreference("manage_subscription");

        // setting up their values
        chooseLanguagePreferences.setSummary(AppPreferences.getTranslationLanguage(requireContext()));

        if (disableNotification != null) {
            // Loads the switch's checked state from the value kept in AppPreferences.
            disableNotification.setChecked(AppPreferences.shouldReceiveNotification(getContext()));
        }

        if (notificationSoundSwitch != null) {
            notificationSoundSwitch.setChecked(AppPreferences.notificationSoundOn(getContext()));
        }

        // setting change listeners
        if (appTheme != null) {
            appTheme.setOnPreferenceChangeListener(this);
        }

        if (postViewType != null) {
            postViewType.setOnPreferenceChangeListener(this);
        }

        skipSummarySwitch.setOnPreferenceChangeListener(this);

        if (disableNotification != null) {
            disableNotification.setOnPreferenceChangeListener(this);
        }

        translationSwitch.setOnPreferenceChangeListener(this);

        chooseLanguagePreferences.setOnPreferenceClickListener(this);

        if (premium != null) {
            premium.setOnPreferenceClickListener(this);
        }

        if (manageSubscription != null) {
            manageSubscription.setOnPreferenceClickListener(this);
        }

    }

    private void showTranslationNoteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.title_translation_note);
        builder.setMessage(R.string.translation_note);
        builder.setCancelable(false);

        // The dialog is not cancelable, so the user either goes on to pick a language or cancels,
        // which turns translation back off.
        builder.setPositiveButton("Choose Language", (dialogInterface, __) -> showLanguageSelectionDialog());

        builder.setNegativeButton("Cancel", (di, i) -> {
            di.dismiss();
            // Undoes the translation toggle that onPreferenceChange has already accepted.
            translationSwitch.setChecked(false);
        });

        builder.create().show();
    }

    private void showLanguageSelectionDialog() {
        // Uses the country list of the picker as a list of languages, hiding phone codes, flags
        // and name codes so that only country names appear.
        CountryCodePicker ccp = new CountryCodePicker(requireContext());

        ccp.setCcpDialogShowPhoneCode(false);
        ccp.setCcpDialogShowFlag(false);
        ccp.setCcpDialogShowNameCode(false);
        ccp.setDialogTextColor(getResources().getColor(R.color.color_text));

        ccp.setOnCountryChangeListener(() -> {
            language = ccp.getSelectedCountryEnglishName();
            language_code = ccp.getSelectedCountryNameCode();
            // The two-letter name code is stored lower-cased, for example "FR" becomes "fr", and
            // the English name goes into the summary and is stored with it.
            language_code = language_code.toLowerCase();

            chooseLanguagePreferences.setSummary(language);
            AppPreferences.setTranslationLanguage(requireContext(), language, language_code, true);
        });
        ccp.launchCountrySelectionDialog();
    }

    private void showSubscriptionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.upgrade_to_premium_dialog_title);
        builder.setMessage(R.string.upgrade_to_premium_dialog_description);
        builder.setCancelable(false);

        builder.setPositiveButton("Upgrade", (dialogInterface, __) -> startActivity(new Intent(getActivity(), AppSubscriptionActivity.class)));

        // Cancel turns skip summary back off, so a non-subscriber cannot keep the feature on.
        builder.setNegativeButton("Cancel", (di, i) -> {
            di.dismiss();
            skipSummarySwitch.setChecked(false);
        });

        builder.create().show();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference instanceof ListPreference) {
            if (preference.getKey().equals("app_theme")) {
                // Each theme value applies its night mode at once; any other value leaves the mode
                // unchanged.
                if(newValue.equals("system_default")) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                }
                if(newValue.equals("dark")) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                }
                if(newValue.equals("light")) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
            }
            if (preference.getKey().equals("post_view_type")) {
                if(newValue.equals("large")) {
                    Utils.showToast(getContext(), "Large post view");
                } else {
                    Utils.showToast(getContext(), "Small post view");
                }
            }
        }
        if (preference instanceof SwitchPreferenceCompat) {
            if (preference.getKey().equals("skip_summary")) {
                Bundle bundle = new Bundle();
                bundle.putInt("clicked", 1);
                mFirebaseAnalytics.logEvent("skip_summary_switch", bundle);

                // The toggle direction is not checked, so non-subscribers see the upgrade dialog
                // both when they turn the switch on and when they turn it off, and an analytics
                // event is logged either way.
                if (!isUserSubscribed) {
                    showSubscriptionDialog();
                }
            }
            if (preference.getKey().equals("disable_notifications")) {
                // logging users who have enabled or disabled their notifications
                SwitchPreferenceCompat switchPreference = (SwitchPreferenceCompat) preference;
                // onPreferenceChange runs before the switch stores its new value, so isChecked()
                // here is the state before this toggle: unchecked means they are being enabled.
                if(!switchPreference.isChecked()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("notifications enabled", 1);
                    mFirebaseAnalytics.logEvent("disable_notification_switch", bundle);
                }

                // Checked before the change means the user is turning notifications off.
                if(switchPreference.isChecked()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("notifications disabled", 1);
                    mFirebaseAnalytics.logEvent("disable_notification_switch", bundle);
                }
            }
            if (preference.getKey().equals("news_translation")) {
                SwitchPreferenceCompat switchPreference = (SwitchPreferenceCompat) preference;

                // isChecked is the state before the change, so this fires only when translation is
                // being turned on and no language is stored yet.
                if (!switchPreference.isChecked() && !AppPreferences.isLanguageSelected(requireContext())) {
                    showTranslationNoteDialog();
                }
            }
        }
        // Every change is accepted and saved; where a change must be undone, a dialog's Cancel
        // handler does it afterwards.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Unknown keys fall through, and the click is still reported as handled.
        switch (preference.getKey()) {
            case "subscription":
                startActivity(new Intent(getActivity(), AppSubscriptionActivity.class));
                break;
            case "choose_language":
                showLanguageSelectionDialog();
                break;
            case "manage_subscription":
                Utils.manageSubscription(getContext());
                break;
        }
        return true;
    }
}
