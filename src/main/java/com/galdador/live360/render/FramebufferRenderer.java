/*
 * Runs a GPUImage filter over a texture into a framebuffer for the streaming renderer. setSize
 * initialises the filter and gives it the output size. onResize draws the texture through the
 * filter into the framebuffer. release frees the filter after the base class.
 */
package com.galdador.live360.render;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class FramebufferRenderer<T extends GPUImageFilter> extends io.privobex.android.sdk.streaming.TextureRenderer {

    /**
     * Full-screen quad corners in strip order, paired one to one with the texture coordinates
     * below.
     */
    private static final float[] VERTICES = new float[]{-1.0F, -1.0F, 1.0F, -1.0F,
            -1.0F, 1.0F, 1.0F, 1.0F};
    private static final float[] TEXTURE_COORDS = new float[]{0.0F, 0.0F, 1.0F, 0.0F,
            0.0F, 1.0F, 1.0F, 1.0F};

    private T filter;

    public FramebufferRenderer(T filter) {
        this.filter = filter;
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        filter.init();
        filter.onOutputSizeChanged(width, height);
    }

    @Override
    public void onResize(int textureId, int framebufferId) {
        super.onResize(textureId, framebufferId);

        // draw the filter into the given framebuffer, then restore the default one
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        filter.onDraw(textureId, toFloatBuffer(VERTICES), toFloatBuffer(TEXTURE_COORDS));
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private FloatBuffer toFloatBuffer(float[] data) {
        // A direct, native-order buffer as OpenGL needs, allocated anew on each draw.
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * Float.BYTES)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();

        buffer.put(data);
        // Rewinds after put so the filter reads from the first vertex.
        buffer.position(0);

        return buffer;
    }

    @Override
    public void release() {
        super.release();
        filter.destroy();
    }
}
