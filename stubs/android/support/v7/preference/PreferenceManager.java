// Stand-in for the support PreferenceManager (android.support.v7.preference.PreferenceManager), on
// the framework's android.preference.PreferenceManager. The app never names this class.
package android.support.v7.preference;

import android.app.Activity;

public class PreferenceManager extends android.preference.PreferenceManager {

    PreferenceManager(Activity activity) {
        super(activity, 100);
    }
}
