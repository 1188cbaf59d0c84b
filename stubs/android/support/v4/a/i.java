// Stand-in for the support Fragment (android.support.v4.app.Fragment), under the obfuscated name
// the app calls. All its members live on the real-named Fragment.
package android.support.v4.a;

import android.support.v4.app.Fragment;

public class i extends Fragment {
}
