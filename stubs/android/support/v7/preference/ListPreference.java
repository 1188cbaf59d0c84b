// Stand-in for the support ListPreference (android.support.v7.preference.ListPreference), on a
// framework android.preference.ListPreference.
package android.support.v7.preference;

public class ListPreference extends Preference {

    private final android.preference.ListPreference listPreference;

    ListPreference(android.preference.ListPreference listPreference) {
        super(listPreference);
        this.listPreference = listPreference;
    }

    public int findIndexOfValue(String value) {
        return listPreference.findIndexOfValue(value);
    }

    public CharSequence[] getEntries() {
        return listPreference.getEntries();
    }
}
