/*
 * Routes permission calls for a support Fragment host to the fragment's own methods, so the
 * results come back to that fragment.
 */
package pub.devrel.easypermissions.helper;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * newInstance(Fragment) selects this helper for support Fragment hosts on API 23 and later.
 */
class SupportFragmentPermissionHelper extends BaseSupportPermissionsHelper<Fragment> {

    public SupportFragmentPermissionHelper(Fragment host) {
        super(host);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // The child manager, so the rationale dialog is nested in this fragment rather than in its
        // activity.
        return getHost().getChildFragmentManager();
    }

    @Override
    public void directRequestPermissions(int requestCode, String... perms) {
        getHost().requestPermissions(perms, requestCode);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return getHost().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public Context getContext() {
        // getActivity() is null while the fragment is not attached.
        return getHost().getActivity();
    }

}
