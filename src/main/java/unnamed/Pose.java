/*
 * Holds three coordinates, set one at a time, and builds their translation matrix on request.
 */
package unnamed;

import android.opengl.Matrix;

/**
 * A position, given as the translation matrix that moves to it.
 */
public class Pose {

    /**
     * getMatrix reuses this array, so a caller holding it sees later poses. With x = 2, getMatrix
     * puts 2 at index 12.
     */
    private final float[] matrix = new float[16];
    private float x;
    private float y;
    private float z;

    /**
     * Instances come only from create().
     */
    private Pose() {
    }

    public static Pose create() {
        return new Pose();
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setZ(float z) {
        this.z = z;
    }

    /**
     * Identity with (x, y, z) in the translation column. The same array is rewritten on each call.
     */
    public float[] getMatrix() {
        Matrix.setIdentityM(matrix, 0);
        Matrix.translateM(matrix, 0, x, y, z);
        return matrix;
    }
}
