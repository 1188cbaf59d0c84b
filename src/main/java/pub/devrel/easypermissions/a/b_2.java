package pub.devrel.easypermissions.a;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * g.a(Activity) picks this on API 23 and later when the host is an android.support.v7.app.c_2.
 */
class b_2 extends d_2<android.support.v7.app.AppCompatActivity> {

    public b_2(android.support.v7.app.AppCompatActivity host) {
        super(host);
    }

    @Override
    public FragmentManager a() {
        return c().getSupportFragmentManager();
    }

    @Override
    public void a(int requestCode, String... perms) {
        android.support.v4.app.ActivityCompat.requestPermissions(c(), perms, requestCode);
    }

    @Override
    public boolean a(String perm) {
        return android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(c(), perm);
    }

    @Override
    public Context b() {
        // The host itself serves as the Context.
        return c();
    }

}
