package pub.devrel.easypermissions.a;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * g.a(i) selects this helper for i hosts on API 23 and later.
 */
class h extends d_2<Fragment> {

    public h(Fragment host) {
        super(host);
    }

    @Override
    public FragmentManager a() {
        return c().getChildFragmentManager();
    }

    @Override
    public void a(int requestCode, String... perms) {
        c().requestPermissions(perms, requestCode);
    }

    @Override
    public boolean a(String perm) {
        return c().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public Context b() {
        return c().getActivity();
    }

}
