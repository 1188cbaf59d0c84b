// Stand-in for Moshi's @Json (com.squareup.moshi.Json), under the obfuscated name the app calls: a is name.
package com.d.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface e_2 {

    String a();
}
