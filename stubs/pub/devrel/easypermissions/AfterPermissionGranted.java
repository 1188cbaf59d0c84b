// Stand-in for EasyPermissions' @AfterPermissionGranted (pub.devrel.easypermissions.AfterPermissionGranted): marks
// the method to run again once every permission asked for under the request code value is granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AfterPermissionGranted {

    int value();
}
