// Stand-in for Retrofit's MoshiConverterFactory (retrofit2.converter.moshi.MoshiConverterFactory), under the
// obfuscated names the app calls: a() is create(), b() is asLenient(). No body is ever converted, so it only
// records whether it is lenient.
package e.a.a;

public final class a_2 {

    private final boolean lenient;

    private a_2(boolean lenient) {
        this.lenient = lenient;
    }

    public static a_2 a() {
        return new a_2(false);
    }

    public a_2 b() {
        return new a_2(true);
    }
}
