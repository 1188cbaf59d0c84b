package com.galdador.live360.util;

/** Simple static methods to be called at the start of your own methods to verify
 * correct arguments and state.
 */
public class Preconditions {
    
    /** Ensures the truth of an expression involving one or more parameters to the calling method. */
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null" rather than failing.
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /** Ensures that an object reference passed as a parameter to the calling method is not null. */
    public static <T> T checkNotNull(T object) {
        // Returns the argument so the check can be used inline in an assignment.
        if (object == null) {
            // Thrown with no detail message.
            throw new NullPointerException();
        }
        return object;
    }

    /** Ensures the truth of an expression involving the state of the calling instance,
     * but which does not involve any parameters to the calling method. */
    public static void checkState(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }

    /** Ensures the truth of an expression involving the state of the calling instance,
     * but which does not involve any parameters to the calling method. */
    public static void checkState(boolean expression) {
        // Passes a null message, so the exception carries no detail message.
        checkState(expression, null);
    }
}
