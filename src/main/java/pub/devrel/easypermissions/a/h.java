package pub.devrel.easypermissions.a;

import android.content.Context;
import android.support.v4.a.i;
import android.support.v4.a.n;

/**
 * g.a(i) selects this helper for i hosts on API 23 and later.
 */
class h extends d_2<i> {

    public h(i host) {
        super(host);
    }

    @Override
    public n a() {
        return c().r();
    }

    @Override
    public void a(int requestCode, String... perms) {
        c().a(perms, requestCode);
    }

    @Override
    public boolean a(String perm) {
        return c().a(perm);
    }

    @Override
    public Context b() {
        return c().o();
    }

}
