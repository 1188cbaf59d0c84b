// Stand-in for EasyPermissions' FrameworkFragmentPermissionHelper, under the obfuscated name g.a(Fragment) creates
// for a framework Fragment host: it asks through Fragment.requestPermissions, so the result comes back to the
// fragment, and shows the rationale dialog (h) on the fragment's child fragment manager.
package pub.devrel.easypermissions.a;

import android.support.v4.app.FragmentManager;
import android.app.Fragment;
import android.content.Context;

class e_2 extends g<Fragment> {

    public e_2(Fragment host) {
        super(host);
    }

    @Override
    public Context b() {
        return c().getActivity();
    }

    @Override
    public void a(String rationale, int positiveButton, int negativeButton, int requestCode, String... perms) {
        pub.devrel.easypermissions.h.a(positiveButton, negativeButton, rationale, requestCode, perms)
                .a(new FragmentManager(c().getChildFragmentManager()), "RationaleDialogFragmentCompat");
    }

    @Override
    public void a(int requestCode, String... perms) {
        c().requestPermissions(perms, requestCode);
    }

    @Override
    public boolean a(String perm) {
        return c().shouldShowRequestPermissionRationale(perm);
    }
}
