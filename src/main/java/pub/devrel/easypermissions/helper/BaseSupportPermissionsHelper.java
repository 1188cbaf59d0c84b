/*
 * Shared base for support-library hosts: it shows the rationale as a support dialog fragment and
 * lets each subclass choose the FragmentManager that shows it.
 */
package pub.devrel.easypermissions.helper;

import android.support.v4.app.FragmentManager;

public abstract class BaseSupportPermissionsHelper<T> extends PermissionHelper<T> {

    public BaseSupportPermissionsHelper(T host) {
        super(host);
    }

    /**
     * Decides where the dialog lives: the activity's manager or a fragment's child manager, in the
     * shown subclasses.
     */
    public abstract FragmentManager getSupportFragmentManager();

    @Override
    public void showRequestPermissionRationale(String rationale, int positiveButton, int negativeButton, int requestCode,
            String... perms){
        // Shows the rationale through the object returned by getSupportFragmentManager(), under the tag
        // RationaleDialogFragmentCompat.
        pub.devrel.easypermissions.RationaleDialogFragmentCompat.newInstance(positiveButton, negativeButton, rationale,
                requestCode, perms).show(getSupportFragmentManager(), "RationaleDialogFragmentCompat");
    }
}
