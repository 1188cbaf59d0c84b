// Stand-in for Retrofit's @POST (retrofit2.http.POST), under the obfuscated name the app calls: a is value.
package e.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface o {

    String a();
}
