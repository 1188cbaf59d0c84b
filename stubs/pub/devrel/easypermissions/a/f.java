// Stand-in for EasyPermissions' LowApiPermissionsHelper, under the obfuscated name g.a(..) creates below API 23,
// where permissions are granted at install: nothing is ever asked, and no rationale is due.
package pub.devrel.easypermissions.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

class f<T> extends g<T> {

    public f(T host) {
        super(host);
    }

    @Override
    public Context b() {
        if (c() instanceof Activity) {
            return (Activity) c();
        }
        return ((Fragment) c()).getActivity();
    }

    @Override
    public void a(String rationale, int positiveButton, int negativeButton, int requestCode, String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public void a(int requestCode, String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public boolean a(String perm) {
        return false;
    }
}
