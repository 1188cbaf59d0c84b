/*
 * Holds only static methods; the private constructor prevents instances.
 */
package unnamed;

/**
 * Guards against matrices spoilt by NaN.
 */
public final class MatrixChecks {

    private MatrixChecks() {
    }

    /**
     * False when m holds a NaN. A valid m is copied into safe, which so keeps the last good
     * matrix.
     */
    public static boolean isValid(float[] safe, float[] m) {
        for (float value : m) {
            if (Float.isNaN(value)) {
                return false;
            }
        }
        // safe must hold at least m.length values. An empty m passes and copies nothing.
        System.arraycopy(m, 0, safe, 0, m.length);
        return true;
    }
}
