/*
 * Base for motion strategies that holds the manager's Params, which supply the cameras to drive.
 * On first use it creates a Handler on the main looper, using double-checked locking, and post2
 * queues work on the main thread through it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public abstract class BaseMotionStrategy implements MotionListener, MotionStrategy {

  private Handler handler = null;
  private MotionStrategyManager.Params listener;

  public BaseMotionStrategy(MotionStrategyManager.Params listener) {
    this.listener = listener;
  }

  protected Handler getHandler() {
    if (handler == null) {
      synchronized (this) {
        if (handler == null) {
          handler = new Handler(Looper.getMainLooper());
        }
      }
    }
    return handler;
  }

  protected void post2(Runnable action) {
    getHandler().post(action);
  }

  public MotionStrategyManager.Params getCallbacks() {
    return this.listener;
  }

  protected List<MotionCamera> getViewers() {
    return listener.cameraProvider.getCameras();
  }
}
