package pub.devrel.easypermissions.a;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;

public abstract class g<T> {

    private T a;

    public static g a(Activity host) {
        // Below API 23 every host gets f, because runtime permission prompts only exist from M
        // onward.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new f(host);
        } else if (host instanceof android.support.v7.app.AppCompatActivity) {
            return new b_2((android.support.v7.app.AppCompatActivity) host);
        } else {
            return new a_2(host);
        }
    }

    public static g a(Fragment host) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new f(host);
        } else {
            return new h(host);
        }
    }

    public static g a(android.app.Fragment host) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new f(host);
        } else {
            return new e_2(host);
        }
    }

    public g(T host) {
        this.a = host;
    }

    /**
     * True if any permission needs a rationale. It stops at the first match and returns false for
     * an empty array.
     */
    public boolean a(String... perms) {
        boolean result = false;
        for (String perm : perms) {
            result = a(perm);
            if(result)
                break;
        }
        return result;
    }

    public void b(String rationale, int positiveButton, int negativeButton,
            int requestCode, String... perms) {
        // Shows the rationale when any permission needs one. Otherwise it requests the permissions
        // directly.
        if (a(perms)) {
            a(rationale, positiveButton, negativeButton, requestCode, perms);
        } else {
            a(requestCode, perms);
        }
    }

    public T c() {
        return a;
    }

    public abstract Context b();

    public abstract void a
            (String rationale, int positiveButton, int negativeButton, int requestCode, String... perms);

    public abstract void a(int requestCode, String... perms);

    public abstract boolean a(String perm);
}
