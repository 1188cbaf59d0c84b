// Stand-in for EasyPermissions' ActivityPermissionHelper, under the obfuscated name g.a(Activity) creates for a
// framework Activity host: it asks through Activity.requestPermissions and shows the rationale dialog (h) on the
// activity's fragment manager.
package pub.devrel.easypermissions.a;

import android.support.v4.app.FragmentManager;
import android.app.Activity;
import android.content.Context;

class a_2 extends g<Activity> {

    public a_2(Activity host) {
        super(host);
    }

    @Override
    public Context b() {
        return c();
    }

    @Override
    public void a(String rationale, int positiveButton, int negativeButton, int requestCode, String... perms) {
        pub.devrel.easypermissions.h.a(positiveButton, negativeButton, rationale, requestCode, perms)
                .a(new FragmentManager(c().getFragmentManager()), "RationaleDialogFragmentCompat");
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
