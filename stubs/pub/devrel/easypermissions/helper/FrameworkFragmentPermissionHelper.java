// Stand-in for EasyPermissions' FrameworkFragmentPermissionHelper, which PermissionHelper.newInstance(Fragment)
// creates for a framework Fragment host: it asks through Fragment.requestPermissions, so the result comes back to
// the fragment, and shows the rationale dialog on the fragment's child fragment manager.
package pub.devrel.easypermissions.helper;

import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import pub.devrel.easypermissions.RationaleDialogFragmentCompat;

class FrameworkFragmentPermissionHelper extends PermissionHelper<Fragment> {

    public FrameworkFragmentPermissionHelper(Fragment host) {
        super(host);
    }

    @Override
    public Context getContext() {
        return getHost().getActivity();
    }

    @Override
    public void showRequestPermissionRationale(String rationale, int positiveButton, int negativeButton, int requestCode, String... perms) {
        // Shows a new dialog on every call; the library first looks for a rationale fragment
        // already shown under its tag and then shows none.
        RationaleDialogFragmentCompat.newInstance(positiveButton, negativeButton, rationale, requestCode, perms)
                .show(new FragmentManager(getHost().getChildFragmentManager()), "RationaleDialogFragmentCompat");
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
