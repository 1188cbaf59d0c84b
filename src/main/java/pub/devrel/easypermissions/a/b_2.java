package pub.devrel.easypermissions.a;

import android.content.Context;
import android.support.v4.a.n;

/**
 * g.a(Activity) picks this on API 23 and later when the host is an android.support.v7.app.c_2.
 */
class b_2 extends d_2<android.support.v7.app.c_2> {

    public b_2(android.support.v7.app.c_2 host) {
        super(host);
    }

    @Override
    public n a() {
        return c().f();
    }

    @Override
    public void a(int requestCode, String... perms) {
        android.support.v4.a.a_2.a(c(), perms, requestCode);
    }

    @Override
    public boolean a(String perm) {
        return android.support.v4.a.a_2.a(c(), perm);
    }

    @Override
    public Context b() {
        // The host itself serves as the Context.
        return c();
    }

}
