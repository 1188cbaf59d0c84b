/*
 * Every step takes a Context, and isSupported lets a caller check a device before choosing the
 * strategy.
 */
package unnamed;

import android.content.Context;

/**
 * Lifecycle of one way of turning the cameras of a 360 view.
 */
public interface MotionStrategy {

    void onResume(Context context);

    void onPause(Context context);

    void onStart(Context context);

    void onStop(Context context);

    boolean isSupported(Context context);
}
