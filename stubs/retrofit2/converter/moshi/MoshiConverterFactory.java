// Stand-in for Retrofit's MoshiConverterFactory (retrofit2.converter.moshi.MoshiConverterFactory). No body is ever
// converted, so it only records whether it is lenient.
package retrofit2.converter.moshi;

public final class MoshiConverterFactory {

    private final boolean lenient;

    private MoshiConverterFactory(boolean lenient) {
        this.lenient = lenient;
    }

    /**
     * Wraps no Moshi instance, unlike Retrofit's create().
     */
    public static MoshiConverterFactory create() {
        return new MoshiConverterFactory(false);
    }

    public MoshiConverterFactory asLenient() {
        return new MoshiConverterFactory(true);
    }
}
