// Stand-in for PreferenceFragmentCompat (android.support.v7.preference.PreferenceFragmentCompat).
// It is a support Fragment whose preferences are framework android.preference ones, inflated from
// XML and shown in a framework ListView.
package android.support.v7.preference;

import android.os.Bundle;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public abstract class PreferenceFragmentCompat extends Fragment {

    private PreferenceManager preferenceManager;
    private PreferenceScreen preferenceScreen;

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(getActivity());
        onCreatePreferences(savedInstanceState, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        preferenceScreen.bind(list);
        return list;
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    // The screen is always the whole file here (rootKey is null).
    public void setPreferencesFromResource(int preferencesResId, String rootKey) {
        preferenceScreen = preferenceManager.inflateFromResource(getActivity(), preferencesResId, null);
    }

    public Preference findPreference(CharSequence key) {
        android.preference.Preference preference = preferenceScreen.findPreference(key);
        if (preference == null) {
            return null;
        }
        // Each lookup builds a new wrapper, whereas PreferenceFragmentCompat returns the same
        // Preference object for a key, so the Preference handed to a listener is not the object an
        // earlier lookup returned.
        if (preference instanceof android.preference.ListPreference) {
            return new ListPreference((android.preference.ListPreference) preference);
        }
        return new Preference(preference);
    }
}
