// Stand-in for the support FragmentManager (android.support.v4.app.FragmentManager), under the
// obfuscated name the app calls.
package android.support.v4.a;

import android.support.v4.app.FragmentManager;

public class n extends FragmentManager {

    public n(android.app.FragmentManager manager) {
        super(manager);
    }

    // findFragmentByTag
    public i a(String tag) {
        return (i) findFragmentByTag(tag);
    }
}
