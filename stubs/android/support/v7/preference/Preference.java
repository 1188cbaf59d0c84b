// Stand-in for the support Preference (android.support.v7.preference.Preference), on a framework
// android.preference.Preference, under the obfuscated names the app calls.
package android.support.v7.preference;

public class Preference {

    // OnPreferenceChangeListener
    public interface c_2 {
        boolean a(Preference preference, Object newValue);
    }

    // OnPreferenceClickListener. The app only passes lambdas, so it never names this one.
    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    final android.preference.Preference preference;

    Preference(android.preference.Preference preference) {
        this.preference = preference;
    }

    // setOnPreferenceChangeListener
    public void a(c_2 listener) {
        preference.setOnPreferenceChangeListener((p, newValue) -> listener.a(this, newValue));
    }

    // setOnPreferenceClickListener
    public void a(OnPreferenceClickListener listener) {
        preference.setOnPreferenceClickListener(p -> listener.onPreferenceClick(this));
    }

    // setSummary
    public void a(CharSequence summary) {
        preference.setSummary(summary);
    }

    // setTitle
    public void b(CharSequence title) {
        preference.setTitle(title);
    }

    // setTitle
    public void b(int titleResId) {
        preference.setTitle(titleResId);
    }

    // getKey
    public String C() {
        return preference.getKey();
    }
}
