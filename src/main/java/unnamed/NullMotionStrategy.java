/*
 * A motion strategy whose lifecycle hooks all do nothing; it reports type 1 and claims support on
 * every device.
 */
package unnamed;

import android.content.Context;

public class NullMotionStrategy extends MotionStrategyBase{

  @Override
  public void onResume(Context context) {

  }

  @Override
  public void onPause(Context context) {

  }

  @Override
  public int getType() {
    return 1;
  }

  @Override
  public boolean isSupported(Context context) {
    return true;
  }

  @Override
  public void onStart(Context context) {

  }

  @Override
  public void onStop(Context context) {

  }
}
