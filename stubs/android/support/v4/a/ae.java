// Stand-in for the support NotificationManagerCompat (android.support.v4.app.NotificationManagerCompat),
// under the obfuscated name the app calls.
package android.support.v4.a;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class ae extends NotificationManagerCompat {

    private ae(Context context) {
        super(context);
    }

    // from
    public static ae a(Context context) {
        return new ae(context);
    }
}
