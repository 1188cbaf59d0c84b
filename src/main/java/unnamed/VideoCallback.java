/*
 * A view announces a ready surface texture with its size, then its teardown, with a flag passed
 * through onSurfaceDestroyed.
 */
package unnamed;

import android.graphics.SurfaceTexture;

/**
 * What a Privobex360View tells about the surface texture its renderer draws the video into.
 */
public interface VideoCallback {

    /**
     * Returns false when nothing can draw into the surface.
     */
    boolean onSurfaceAvailable(SurfaceTexture surface, int width, int height);

    void onSurfaceDestroyed(boolean mayRecreate);
}
