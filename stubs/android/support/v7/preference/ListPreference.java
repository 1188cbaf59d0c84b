// Stand-in for the support ListPreference (android.support.v7.preference.ListPreference), on a
// framework android.preference.ListPreference, under the obfuscated names the app calls.
package android.support.v7.preference;

public class ListPreference extends Preference {

    private final android.preference.ListPreference listPreference;

    ListPreference(android.preference.ListPreference listPreference) {
        super(listPreference);
        this.listPreference = listPreference;
    }

    // findIndexOfValue
    public int c(String value) {
        return listPreference.findIndexOfValue(value);
    }

    // getEntries
    public CharSequence[] l() {
        return listPreference.getEntries();
    }
}
