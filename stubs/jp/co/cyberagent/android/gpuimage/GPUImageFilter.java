// Stand-in for GPUImage's GPUImageFilter (jp.co.cyberagent.android.gpuimage.GPUImageFilter). There is no GL
// program behind it, so drawing leaves the framebuffer as it is.
package jp.co.cyberagent.android.gpuimage;

import java.nio.FloatBuffer;

public class GPUImageFilter {

    public GPUImageFilter() {
    }

    public void init() {
    }

    public void onOutputSizeChanged(int width, int height) {
    }

    /**
     * Empty in this stub; GPUImage's filter draws the texture with its shaders.
     */
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
    }

    public void destroy() {
    }
}
