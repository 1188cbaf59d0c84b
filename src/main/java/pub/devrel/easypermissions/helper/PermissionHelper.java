/*
 * Picks the helper that carries out runtime permission requests by host type and API level, then
 * runs one shared flow. requestPermissions asks the subclass whether any permission needs a
 * rationale, and then either shows the rationale or requests directly. Subclasses supply only the
 * host-specific steps: the context, the rationale display, the direct request and the
 * per-permission rationale check. The host is fixed at construction and read through getHost().
 */
package pub.devrel.easypermissions.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;

public abstract class PermissionHelper<T> {

    /**
     * Set once by the constructor and never reassigned, so a helper serves one host for its whole
     * life.
     */
    private T mHost;

    public static PermissionHelper newInstance(Activity host) {
        // Below API 23 every host gets LowApiPermissionsHelper, because runtime permission prompts only exist from M
        // onward.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LowApiPermissionsHelper(host);
        } else if (host instanceof android.support.v7.app.AppCompatActivity) {
            return new AppCompatActivityPermissionHelper((android.support.v7.app.AppCompatActivity) host);
        } else {
            return new ActivityPermissionHelper(host);
        }
    }

    /**
     * Support Fragment hosts get a single helper from API 23; there is no branch on the host's
     * subtype here.
     */
    public static PermissionHelper newInstance(Fragment host) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LowApiPermissionsHelper(host);
        } else {
            return new SupportFragmentPermissionHelper(host);
        }
    }

    /**
     * The same split for framework Fragment hosts, which get FrameworkFragmentPermissionHelper
     * from API 23.
     */
    public static PermissionHelper newInstance(android.app.Fragment host) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LowApiPermissionsHelper(host);
        } else {
            return new FrameworkFragmentPermissionHelper(host);
        }
    }

    public PermissionHelper(T host) {
        this.mHost = host;
    }

    /**
     * True if any permission needs a rationale. It stops at the first match and returns false for
     * an empty array.
     */
    public boolean shouldShowRationale(String... perms) {
        boolean result = false;
        // Example: for ["a", "b"] where only "b" needs a rationale, "a" gives false, "b" gives
        // true, and the loop stops there.
        for (String perm : perms) {
            result = shouldShowRequestPermissionRationale(perm);
            if(result)
                break;
        }
        return result;
    }

    public void requestPermissions(String rationale, int positiveButton, int negativeButton,
            int requestCode, String... perms) {
        // Shows the rationale when any permission needs one. Otherwise it requests the permissions
        // directly.
        if (shouldShowRationale(perms)) {
            showRequestPermissionRationale(rationale, positiveButton, negativeButton, requestCode, perms);
        } else {
            directRequestPermissions(requestCode, perms);
        }
    }

    public T getHost() {
        return mHost;
    }

    public abstract Context getContext();

    public abstract void showRequestPermissionRationale
            (String rationale, int positiveButton, int negativeButton, int requestCode, String... perms);

    public abstract void directRequestPermissions(int requestCode, String... perms);

    public abstract boolean shouldShowRequestPermissionRationale(String perm);
}
