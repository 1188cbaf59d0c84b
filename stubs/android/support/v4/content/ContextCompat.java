// Stand-in for the support ContextCompat (android.support.v4.content.ContextCompat), under the
// obfuscated name the app calls.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    // getColor
    public static int c(Context context, int id) {
        return context.getColor(id);
    }
}
