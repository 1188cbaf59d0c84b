// Stand-in for Lifecycle (android.arch.lifecycle.Lifecycle), under the obfuscated name the app calls.
package android.arch.lifecycle;

public abstract class e_2 {

    /**
     * Lifecycle.State under its obfuscated name. Java has no type aliases, so this holds the
     * constants the app reads, as values of Lifecycle.State.
     */
    public static final class b_2 {
        public static final Lifecycle.State STARTED = Lifecycle.State.STARTED;

        private b_2() {
        }
    }
}
