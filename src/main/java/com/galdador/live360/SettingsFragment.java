/*
 * Shows the app settings stored in "setting_pref", the same file CameraSettings watches, so
 * editing a video key here rebuilds the stream config. One shared listener shows each bound
 * preference's current value as its summary. The two account rows switch between a signed-in name
 * (tap to sign out) and a sign-in prompt. Three rows open HTML documents in HtmlViewerActivity.
 */
package com.galdador.live360;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

public class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * For a list preference the summary is the entry label that matches the stored value, or no
     * summary when the value is not among its entry values. Returning true lets the new value be
     * saved.
     */
    protected final Preference.OnPreferenceChangeListener changeListener = (Preference pref, Object value) -> {
        String newValue = value.toString();
        if (pref instanceof ListPreference) {
            // For list preferences, look up the correct display value in the preference's
            // 'entries' list.
            ListPreference prefList = (ListPreference) pref;
            int index = prefList.findIndexOfValue(newValue);

            // Set the summary to reflect the new value.
            pref.setSummary(index >= 0 ? prefList.getEntries()[index] : null);
        } else {
            // For all other preferences, set the summary to the value's simple string
            // representation.
            pref.setSummary(newValue);
        }
        return true;
    };

    protected String getPreferenceFileName() {
        return "setting_pref";
    }

    /**
     * Attach a {@link Preference.OnPreferenceChangeListener} to a
     * {@link Preference} to update its summary value whenever it is
     * changed.
     *
     * @param preference The preference to bind.
     */
    protected void bindPreference(Preference preference) {
        preference.setOnPreferenceChangeListener(changeListener);
        // Trigger the listener with the current value stored in the preferences
        // so that the preference summary is updated.
        changeListener.onPreferenceChange(preference,
                getContext().getSharedPreferences(getPreferenceFileName(), Context.MODE_PRIVATE)
                        .getString(preference.getKey(), ""));
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must come before setPreferencesFromResource, so the inflated preferences read and write
        // "setting_pref" rather than the default file.
        getPreferenceManager().setSharedPreferencesName(getPreferenceFileName());
        setPreferencesFromResource(R.xml.pref, rootKey);

        // Account rows use the key "accountName_" plus the account type, but the signed-in name
        // itself is read through AccountHelper from the package-named file.
        bindAccountPreference("com.google");
        bindAccountPreference("com.facebook.auth.login");

        // Each of these keys must exist in R.xml.pref, since findPreference returns null for an
        // absent key and the result is used directly.
        bindPreference(findPreference((CharSequence) getString(R.string.pref_camera_resolution_key)));
        bindPreference(findPreference((CharSequence) getString(R.string.pref_camera_bitrate_key)));
        bindPreference(findPreference((CharSequence) getString(R.string.pref_camera360_resolution_key)));
        bindPreference(findPreference((CharSequence) getString(R.string.pref_camera360_bitrate_key)));
        // The three document rows differ only in title and HTML file name; each click handler
        // returns true to mark the click as handled.
        findPreference((CharSequence) "pref_eula").setOnPreferenceClickListener(p -> {
            startActivity(HtmlViewerActivity.createIntent(getActivity(),
                    getString(R.string.settings_eula), "EULA.html"));
            return true;
        });
        findPreference((CharSequence) "pref_privacy").setOnPreferenceClickListener(p -> {
            startActivity(HtmlViewerActivity.createIntent(getActivity(),
                    getString(R.string.settings_privacy_policy), "Privacy.html"));
            return true;
        });
        findPreference((CharSequence) "pref_opensource").setOnPreferenceClickListener(p -> {
            startActivity(HtmlViewerActivity.createIntent(getActivity(),
                    getString(R.string.settings_open_source), "open-source.html"));
            return true;
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinding on resume picks up any sign-in or sign-out that happened while this screen was
        // paused.
        bindAccountPreference("com.google");
        bindAccountPreference("com.facebook.auth.login");
    }

    protected void bindAccountPreference(String accountType) {
        // getAccountName may also delete a stale name whose system account is gone, and the row
        // then falls back to the sign-in state.
        String accountName = AccountHelper.of(getActivity()).getAccountName(accountType);
        if (accountName != null) {
            Preference preference = findPreference((CharSequence) ("accountName_" + accountType));
            preference.setTitle(accountName);
            preference.setOnPreferenceClickListener(p -> {
                confirmSignOut(accountType);
                return true;
            });
        } else {
            Preference preference = findPreference((CharSequence) ("accountName_" + accountType));
            preference.setTitle(R.string.settings_sign_in);
            preference.setOnPreferenceClickListener(p -> {
                // startSignIn shows an error dialog instead when there is no network.
                AccountHelper.of(getActivity()).startSignIn(accountType);
                return true;
            });
        }
    }

    protected void confirmSignOut(String accountType) {
        new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title_sign_out)
                .setMessage(R.string.dialog_desc_sign_out)
                .setPositiveButton(R.string.dialog_button_yes, (d, w) -> {
                    // Rebinding right after signOut turns the row back into a sign-in prompt,
                    // since the stored name is gone.
                    AccountHelper.of(getActivity()).signOut(accountType);
                    bindAccountPreference(accountType);
                })
                .setNegativeButton(R.string.dialog_button_no, null)
                .show();
    }
}
