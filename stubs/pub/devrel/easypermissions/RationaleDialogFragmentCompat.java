// Stand-in for EasyPermissions' RationaleDialogFragmentCompat
// (pub.devrel.easypermissions.RationaleDialogFragmentCompat). Once added it shows the rationale in a framework
// AlertDialog. The positive button asks its host (the parent fragment, else the
// activity) for the permissions; the negative one reports them denied to the host's PermissionCallbacks.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import java.util.Arrays;

public class RationaleDialogFragmentCompat extends android.support.v4.app.Fragment {

    private static final String POSITIVE_BUTTON = "positiveButton";
    private static final String NEGATIVE_BUTTON = "negativeButton";
    private static final String RATIONALE = "rationaleMsg";
    private static final String REQUEST_CODE = "requestCode";
    private static final String PERMISSIONS = "permissions";

    public RationaleDialogFragmentCompat() {
    }

    public static RationaleDialogFragmentCompat newInstance(int positiveButton, int negativeButton, String rationale, int requestCode,
            String... perms) {
        Bundle args = new Bundle();
        args.putInt(POSITIVE_BUTTON, positiveButton);
        args.putInt(NEGATIVE_BUTTON, negativeButton);
        args.putString(RATIONALE, rationale);
        args.putInt(REQUEST_CODE, requestCode);
        args.putStringArray(PERMISSIONS, perms);
        RationaleDialogFragmentCompat dialog = new RationaleDialogFragmentCompat();
        dialog.setArguments(args);
        return dialog;
    }

    /** Adds this fragment to the manager under tag. */
    public void show(android.support.v4.app.FragmentManager manager, String tag) {
        manager.beginTransaction().add(0, this, tag).commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        int requestCode = args.getInt(REQUEST_CODE);
        String[] perms = args.getStringArray(PERMISSIONS);
        android.support.v4.app.Fragment parent = getParentFragment();
        Object host = parent != null ? parent : getActivity();
        // Unlike the library's class, which is a dialog fragment, this plain fragment builds and
        // shows a framework AlertDialog in onAttach, and the dialog's dismiss listener removes the
        // fragment again.
        new AlertDialog.Builder(context)
                .setMessage(args.getString(RATIONALE))
                .setCancelable(false)
                .setPositiveButton(args.getInt(POSITIVE_BUTTON), (dialog, which) -> {
                    if (parent != null) {
                        parent.requestPermissions(perms, requestCode);
                    } else {
                        ((Activity) host).requestPermissions(perms, requestCode);
                    }
                })
                .setNegativeButton(args.getInt(NEGATIVE_BUTTON), (dialog, which) -> {
                    if (host instanceof EasyPermissions.PermissionCallbacks) {
                        ((EasyPermissions.PermissionCallbacks) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
                    }
                })
                .setOnDismissListener(dialog -> getFragmentManager().beginTransaction().remove(this)
                        .commitAllowingStateLoss())
                .show();
    }
}
