/*
 * Adds drag control to the sensor strategy: sensors still set each camera's head view, and scrolls
 * change yaw and pitch.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class TouchMotionStrategy extends SensorMotionStrategy {

  /**
   * Read once, when the class loads, from the system display metrics.
   */
  private static final float density;

  static {
    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    density = displayMetrics.density;
  }

  public TouchMotionStrategy(MotionStrategyManager.Params monster) {
    super(monster);
  }

  @Override
  public boolean onScroll(int dx, int dy) {
    for (MotionCamera camera : getViewers()) {
      // Pixels become density-independent units, and each unit turns the camera -0.2 degrees.
      // Example: dx 100 at density 2 gives 50 units, a yaw change of -10.
      final float xOffset = -0.2f * (dx / TouchMotionStrategy.density);
      final float yOffset = -0.2f * (dy / TouchMotionStrategy.density);

      camera.setYaw(camera.getYaw() + xOffset);
      camera.setPitch(camera.getPitch() + yOffset);
    }
    return false;
  }
}
