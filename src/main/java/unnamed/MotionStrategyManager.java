/*
 * Holds one lazily chosen strategy and forwards lifecycle calls to it. onResume creates the
 * strategy if needed, then starts and resumes it. onPause pauses it if it exists. release stops it
 * and drops it, so the next onResume chooses again. A drag goes to the strategy only when that
 * strategy listens for motion.
 */
package unnamed;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.os.Handler;

import java.util.List;

/**
 * Runs the motion strategy for a renderer's interactive mode: mode 2 turns the cameras by touch
 * (and sensors where there are any); any other mode follows the sensors, or keeps still on a
 * device without them.
 */
public class MotionStrategyManager {

    /**
     * Gives strategies the current cameras through a call rather than a fixed list.
     */
    public interface CameraProvider {
        List<MotionCamera> getCameras();
    }

    /**
     * What every strategy reads: the cameras to turn, the sensor delay, an optional listener that
     * hears the sensor events too, and the handler the cameras are turned on.
     */
    public static class Params {
        public CameraProvider cameraProvider;
        public int sensorDelay;
        public SensorEventListener sensorListener;
        public Handler renderHandler;
    }

    private final int mode;
    private final Params params;
    /**
     * Null before the first onResume and after release.
     */
    private MotionStrategy strategy;

    public MotionStrategyManager(int mode, Params params) {
        this.mode = mode;
        this.params = params;
    }

    /**
     * Picked on first use, since sensor support needs a context.
     */
    private MotionStrategy getStrategy(Context context) {
        if (strategy == null) {
            if (mode == 2) {
                strategy = new TouchMotionStrategy(params);
            } else {
                SensorMotionStrategy sensorStrategy = new SensorMotionStrategy(params);
                // The support check runs only when the strategy is first chosen, so a changed
                // answer is not seen until release and a new resume.
                strategy = sensorStrategy.isSupported(context) ? sensorStrategy : new NullMotionStrategy();
            }
        }
        return strategy;
    }

    /**
     * Starting is repeated on every resume, because a pause stops the sensors.
     */
    public void onResume(Context context) {
        MotionStrategy current = getStrategy(context);
        current.onStart(context);
        current.onResume(context);
    }

    public void onPause(Context context) {
        // A pause before any resume does nothing, since no strategy exists yet.
        if (strategy != null) {
            strategy.onPause(context);
        }
    }

    /**
     * A drag in pixels; only strategies that listen for motion take it.
     */
    public boolean onScroll(int distanceX, int distanceY) {
        // False when no strategy exists yet or when it does not listen for motion.
        return strategy instanceof MotionListener && ((MotionListener) strategy).onScroll(distanceX, distanceY);
    }

    public void release(Context context) {
        if (strategy != null) {
            strategy.onStop(context);
            strategy = null;
        }
    }
}
