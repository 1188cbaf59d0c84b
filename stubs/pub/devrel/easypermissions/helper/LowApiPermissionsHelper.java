// Stand-in for EasyPermissions' LowApiPermissionsHelper, which PermissionHelper.newInstance creates below API 23,
// where permissions are granted at install: nothing is ever asked, and no rationale is due.
package pub.devrel.easypermissions.helper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

class LowApiPermissionsHelper<T> extends PermissionHelper<T> {

    public LowApiPermissionsHelper(T host) {
        super(host);
    }

    @Override
    public Context getContext() {
        if (getHost() instanceof Activity) {
            return (Activity) getHost();
        }
        if (getHost() instanceof Fragment) {
            return ((Fragment) getHost()).getActivity();
        }
        // A host of any other type ends here in a ClassCastException, where the library throws
        // IllegalStateException for an unknown host.
        return ((android.support.v4.app.Fragment) getHost()).getActivity();
    }

    @Override
    public void showRequestPermissionRationale(String rationale, int positiveButton, int negativeButton, int requestCode, String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public void directRequestPermissions(int requestCode, String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return false;
    }
}
