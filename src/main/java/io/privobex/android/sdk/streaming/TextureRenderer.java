/*
 * Builds native-order direct NIO buffers that describe a full-screen quad: indices for two
 * triangles, four 2D corner positions and matching texture coordinates. setSize stores its
 * arguments and rebuilds all three buffers on every call. release and onResize do nothing.
 */
package io.privobex.android.sdk.streaming;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class TextureRenderer {

    /**
     * Order to draw vertices as triangle.
     */
    private static final short drawOrder[] = {0, 1, 2, 0, 2, 3};

    /**
     * Coordinates of a Rect to draw.
     */
    private static final float vertexCoords[] = {-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, -1.0f, 1.0f, 1.0f};

    /**
     * Texture coordinates of a Rectangle for drawing a Texture Object into it.
     */
    private static float textureCoords[] = {0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f};

    /**
     * Vertex coordinates of Rectangle.
     */
    protected FloatBuffer textureBuffer;

    protected FloatBuffer textureBuffer2;


    protected ShortBuffer vertexBuffer;
    protected int width;
    protected int drawOrderBuffer;

    /**
     * @return the draw order buffer.
     */
    private ShortBuffer createDrawOrderBuffer() {

        // Two bytes per short: 6 indices take 12 bytes. The indices 0,1,2 and 0,2,3 split the quad
        // into two triangles that share corners 0 and 2.
        ByteBuffer bb_vertices = ByteBuffer.allocateDirect(drawOrder.length * 2);

        // OpenGL reads the raw memory in the platform's byte order. The buffer's default
        // big-endian order would scramble values on little-endian devices.
        bb_vertices.order(ByteOrder.nativeOrder());
        ShortBuffer floatBuffer = bb_vertices.asShortBuffer();
        floatBuffer.put(drawOrder);
        // After put, the position sits at the end, so rewinding to 0 lets a reader start at the
        // first element.
        floatBuffer.position(0);
        return floatBuffer;
    }

    /**
     * @return the vertex float buffer.
     */
    private FloatBuffer createVertexBuffer() {

        // Four bytes per float: 8 coordinates (4 corners with x and y each) take 32 bytes.
        ByteBuffer bb_vertices = ByteBuffer.allocateDirect(vertexCoords.length * 4);
        bb_vertices.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = bb_vertices.asFloatBuffer();
        floatBuffer.put(vertexCoords);
        floatBuffer.position(0);
        return floatBuffer;
    }

    /**
     * @return the texture coordination float buffer.
     */
    private FloatBuffer createTextureBuffer() {

        // Also 32 bytes for 8 values. The corners follow the same order as vertexCoords, so each
        // position pairs with the texture corner at the same index.
        ByteBuffer bb_texture = ByteBuffer.allocateDirect(textureCoords.length * 4);
        bb_texture.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = bb_texture.asFloatBuffer();
        floatBuffer.put(textureCoords);
        floatBuffer.position(0);
        return floatBuffer;
    }

    public void release() {

    }

    public void setSize(int width, int height) {

        this.width = width;
        this.drawOrderBuffer = height;

        // Each call allocates new direct buffers and leaves the old ones to the garbage collector.
        vertexBuffer = createDrawOrderBuffer();
        textureBuffer = createVertexBuffer();
        textureBuffer2 = createTextureBuffer();
    }

    public void onResize(int width, int height) {
    }
}
