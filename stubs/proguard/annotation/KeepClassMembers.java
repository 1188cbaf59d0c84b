// Stand-in for ProGuard's @KeepClassMembers (proguard.annotation.KeepClassMembers): a marker for the shrinker.
package proguard.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface KeepClassMembers {
}
