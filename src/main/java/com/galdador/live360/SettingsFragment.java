package com.galdador.live360;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.f;

public class SettingsFragment extends f {
    /**
     * An index below zero means the value matches no entry, and the summary is then cleared. This
     * listener always returns true.
     */
    protected final Preference.c_2 changeListener = (Preference pref, Object value) -> {
        String newValue = value.toString();
        if (pref instanceof ListPreference) {
            // For list preferences, look up the correct display value in the preference's
            // 'entries' list.
            ListPreference prefList = (ListPreference) pref;
            int index = prefList.c(newValue);

            // Set the summary to reflect the new value.
            pref.a(index >= 0 ? prefList.l()[index] : null);
        } else {
            // For all other preferences, set the summary to the value's simple string
            // representation.
            pref.a(newValue);
        }
        return true;
    };

    protected String getPreferenceFileName() {
        return "setting_pref";
    }

    /**
     * Attach a {@link Preference.c_2} to a
     * {@link Preference} to update its summary value whenever it is
     * changed.
     *
     * @param preference The preference to bind.
     */
    protected void bindPreference(Preference preference) {
        // The value is read from the same file as getPreferenceFileName(). A missing key gives "",
        // which for a list preference matches no entry and so clears the summary.
        preference.a(changeListener);
        // Trigger the listener with the current value stored in the preferences
        // so that the preference summary is updated.
        changeListener.a(preference,
                n().getSharedPreferences(getPreferenceFileName(), Context.MODE_PRIVATE)
                        .getString(preference.C(), ""));
    }

    @Override
    public void a(Bundle savedInstanceState, String rootKey) {
        // "setting_pref" is also the file CameraSettings listens to, so changes made on this
        // screen reach the video configuration.
        e().a(getPreferenceFileName());
        a(R.xml.pref, rootKey);

        bindAccountPreference("com.google");
        bindAccountPreference("com.facebook.auth.login");

        bindPreference(a((CharSequence) a(R.string.pref_camera_resolution_key)));
        bindPreference(a((CharSequence) a(R.string.pref_camera_bitrate_key)));
        bindPreference(a((CharSequence) a(R.string.pref_camera360_resolution_key)));
        bindPreference(a((CharSequence) a(R.string.pref_camera360_bitrate_key)));
        a((CharSequence) "pref_eula").a(p -> {
            a(HtmlViewerActivity.createIntent(o(),
                    a(R.string.settings_eula), "EULA.html"));
            return true;
        });
        a((CharSequence) "pref_privacy").a(p -> {
            a(HtmlViewerActivity.createIntent(o(),
                    a(R.string.settings_privacy_policy), "Privacy.html"));
            return true;
        });
        a((CharSequence) "pref_opensource").a(p -> {
            a(HtmlViewerActivity.createIntent(o(),
                    a(R.string.settings_open_source), "open-source.html"));
            return true;
        });
    }

    @Override
    public void C() {
        super.C();

        // Rebinding reads the stored account name again, so a name saved or cleared since the
        // first binding is shown.
        bindAccountPreference("com.google");
        bindAccountPreference("com.facebook.auth.login");
    }

    protected void bindAccountPreference(String accountType) {
        String accountName = AccountHelper.of(o()).getAccountName(accountType);
        if (accountName != null) {
            // The row key uses the same "accountName_" + type form as AccountHelper's preference
            // key. Each branch replaces the click listener: signed-in rows ask to sign out, and
            // signed-out rows start sign-in.
            Preference preference = a((CharSequence) ("accountName_" + accountType));
            preference.b(accountName);
            preference.a(p -> {
                confirmSignOut(accountType);
                return true;
            });
        } else {
            Preference preference = a((CharSequence) ("accountName_" + accountType));
            preference.b(R.string.settings_sign_in);
            preference.a(p -> {
                AccountHelper.of(o()).startSignIn(accountType);
                return true;
            });
        }
    }

    protected void confirmSignOut(String accountType) {
        new android.support.v7.app.b_2.a_2(o())
                .a(R.string.dialog_title_sign_out)
                .b(R.string.dialog_desc_sign_out)
                .a(R.string.dialog_button_yes, (d, w) -> {
                    AccountHelper.of(o()).signOut(accountType);
                    // Rebind right after sign-out so the row switches to the sign-in label and
                    // action.
                    bindAccountPreference(accountType);
                })
                .b(R.string.dialog_button_no, null)
                .c();
    }
}
