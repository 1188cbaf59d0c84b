package pub.devrel.easypermissions.a;

import android.support.v4.app.FragmentManager;

public abstract class d_2<T> extends g<T> {

    public d_2(T host) {
        super(host);
    }

    public abstract FragmentManager a();

    @Override
    public void a(String rationale, int positiveButton, int negativeButton, int requestCode,
            String... perms){
        // Shows the rationale through the object returned by a(), under the tag
        // RationaleDialogFragmentCompat.
        pub.devrel.easypermissions.h.a(positiveButton, negativeButton, rationale,
                requestCode, perms).a(a(), "RationaleDialogFragmentCompat");
    }
}
