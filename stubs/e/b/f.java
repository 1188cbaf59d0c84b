// Stand-in for Retrofit's @GET (retrofit2.http.GET), under the obfuscated name the app calls: a is value.
package e.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface f {

    String a();
}
