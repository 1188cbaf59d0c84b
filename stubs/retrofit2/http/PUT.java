// Stand-in for Retrofit's @PUT (retrofit2.http.PUT).
package retrofit2.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PUT {

    /**
     * Required here; Retrofit gives it an empty default.
     */
    String value();
}
