// Stand-in for the streaming engine's frame-capture callback, under the name StreamManager calls.
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onBitmap(Bitmap bitmap);
}
