// Stand-in for EasyPermissions (pub.devrel.easypermissions.EasyPermissions), under the obfuscated name the app
// calls: a(context, perms) is hasPermissions.
package pub.devrel.easypermissions;

import android.content.Context;

public class c_2 extends EasyPermissions {

    public static boolean a(Context context, String... perms) {
        return hasPermissions(context, perms);
    }
}
