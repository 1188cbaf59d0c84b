/*
 * Receives integer scroll distances in X and Y, and a resume call that carries a Context.
 */
package unnamed;

import android.content.Context;

public interface MotionListener {

  boolean onScroll(int distanceX, int distanceY);

  void onResumeMotion(Context context);
}
