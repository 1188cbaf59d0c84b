// Stand-in for EasyPermissions' ActivityPermissionHelper, which PermissionHelper.newInstance(Activity) creates for
// a framework Activity host: it asks through Activity.requestPermissions and shows the rationale dialog on the
// activity's fragment manager.
package pub.devrel.easypermissions.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import pub.devrel.easypermissions.RationaleDialogFragmentCompat;

class ActivityPermissionHelper extends PermissionHelper<Activity> {

    public ActivityPermissionHelper(Activity host) {
        super(host);
    }

    @Override
    public Context getContext() {
        return getHost();
    }

    @Override
    public void showRequestPermissionRationale(String rationale, int positiveButton, int negativeButton, int requestCode, String... perms) {
        // Shows a new dialog on every call; the library first looks for a rationale fragment
        // already shown under its tag and then shows none.
        RationaleDialogFragmentCompat.newInstance(positiveButton, negativeButton, rationale, requestCode, perms)
                .show(new FragmentManager(getHost().getFragmentManager()), "RationaleDialogFragmentCompat");
    }

    @Override
    public void directRequestPermissions(int requestCode, String... perms) {
        getHost().requestPermissions(perms, requestCode);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return getHost().shouldShowRequestPermissionRationale(perm);
    }
}
