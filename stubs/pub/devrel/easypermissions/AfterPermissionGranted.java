// Stand-in for pub.devrel.easypermissions.AfterPermissionGranted (served by no registry): marks a
// method without arguments that EasyPermissions runs once every permission asked for under the
// given request code is granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
