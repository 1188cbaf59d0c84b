// Stand-in for Retrofit's @PUT (retrofit2.http.PUT), under the obfuscated name the app calls: a is value.
package e.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface p {

    String a();
}
