// Stand-in for the support ActivityCompat (android.support.v4.app.ActivityCompat), under the
// obfuscated name the app calls.
package android.support.v4.a;

import android.app.Activity;

public class a_2 {

    // requestPermissions
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    // shouldShowRequestPermissionRationale
    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
