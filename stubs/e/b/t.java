// Stand-in for Retrofit's @Query (retrofit2.http.Query), under the obfuscated name the app calls: a is value.
package e.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface t {

    String a();
}
