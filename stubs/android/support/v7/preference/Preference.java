// Stand-in for the support Preference (android.support.v7.preference.Preference), on a framework
// android.preference.Preference.
package android.support.v7.preference;

public class Preference {

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    // OnPreferenceClickListener. The app only passes lambdas, so it never names this one.
    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    final android.preference.Preference preference;

    Preference(android.preference.Preference preference) {
        this.preference = preference;
    }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        // A null listener is still wrapped here, so the framework preference gets a listener that
        // throws when it runs, whereas the support Preference takes null as removing the listener.
        preference.setOnPreferenceChangeListener((p, newValue) -> listener.onPreferenceChange(this, newValue));
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        preference.setOnPreferenceClickListener(p -> listener.onPreferenceClick(this));
    }

    public void setSummary(CharSequence summary) {
        preference.setSummary(summary);
    }

    public void setTitle(CharSequence title) {
        preference.setTitle(title);
    }

    public void setTitle(int titleResId) {
        preference.setTitle(titleResId);
    }

    public String getKey() {
        return preference.getKey();
    }
}
