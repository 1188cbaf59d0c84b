// Stand-in for Retrofit's @GET (retrofit2.http.GET).
package retrofit2.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GET {

    /**
     * Required here; Retrofit gives it an empty default.
     */
    String value();
}
