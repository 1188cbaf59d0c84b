// Stand-in for PreferenceFragmentCompat (android.support.v7.preference.PreferenceFragmentCompat),
// under the obfuscated names the app calls. It is a support Fragment whose preferences are framework
// android.preference ones, inflated from XML and shown in a framework ListView.
package android.support.v7.preference;

import android.os.Bundle;
import android.preference.PreferenceScreen;
import android.support.v4.a.i;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public abstract class f extends i {

    private PreferenceManager preferenceManager;
    private PreferenceScreen preferenceScreen;

    // onCreatePreferences
    public abstract void a(Bundle savedInstanceState, String rootKey);

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        preferenceManager = new PreferenceManager(o());
        a(savedInstanceState, null);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(o());
        preferenceScreen.bind(list);
        return list;
    }

    // getPreferenceManager
    public PreferenceManager e() {
        return preferenceManager;
    }

    // setPreferencesFromResource. The screen is always the whole file here (rootKey is null).
    public void a(int preferencesResId, String rootKey) {
        preferenceScreen = preferenceManager.inflateFromResource(o(), preferencesResId, null);
    }

    // findPreference
    public Preference a(CharSequence key) {
        android.preference.Preference preference = preferenceScreen.findPreference(key);
        if (preference == null) {
            return null;
        }
        if (preference instanceof android.preference.ListPreference) {
            return new ListPreference((android.preference.ListPreference) preference);
        }
        return new Preference(preference);
    }
}
