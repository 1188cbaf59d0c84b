// Stand-in for GPUImage's GPUImageFilter (jp.co.cyberagent.android.gpuimage.GPUImageFilter), under the obfuscated
// names the app calls: c() is init, a(w, h) is onOutputSizeChanged, a(texture, cube, coords) is onDraw, d() is
// destroy. There is no GL program behind it, so drawing leaves the framebuffer as it is.
package b.a.a.a.a;

import java.nio.FloatBuffer;

public class b_2 {

    public b_2() {
    }

    public void c() {
    }

    public void a(int width, int height) {
    }

    public void a(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
    }

    public void d() {
    }
}
