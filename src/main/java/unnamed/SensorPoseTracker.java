/*
 * Keeps one 16-float matrix and three angles. loadMatrix copies a matrix in and derives the
 * angles, and setAngles replaces the angles. saveMatrix rewrites only the 3x3 rotation part of the
 * kept matrix from the angles, then copies all 16 values out, so the other entries come from the
 * last loadMatrix.
 */
package unnamed;

/**
 * Reads a matrix's rotation as three angles in degrees and writes angles back as a rotation. The
 * rotation is Ry(y) x Rx(x) x Rz(z); the translation column of the loaded matrix is kept.
 */
public class SensorPoseTracker {

    private final float[] matrix = new float[16];
    private float angleX;
    private float angleY;
    private float angleZ;

    /**
     * Matrices are column-major: row r, column c is at c * 4 + r.
     */
    public void loadMatrix(float[] m) {
        System.arraycopy(m, 0, matrix, 0, 16);
        // The element at row 1, column 2 of Ry x Rx x Rz is -sin(x). The clamp keeps a rounded
        // value above 1 from making asin return NaN.
        float sinX = -m[9];
        angleX = (float) Math.toDegrees(Math.asin(Math.max(-1.0f, Math.min(1.0f, sinX))));
        if (Math.abs(sinX) < 0.99999f) {
            angleY = (float) Math.toDegrees(Math.atan2(m[8], m[10]));
            angleZ = (float) Math.toDegrees(Math.atan2(m[1], m[5]));
        } else {
            // Looking straight up or down, yaw and roll turn about the same axis; it all goes to
            // yaw.
            angleY = (float) Math.toDegrees(Math.atan2(-m[2], m[0]));
            angleZ = 0.0f;
        }
    }

    public void saveMatrix(float[] m) {
        double x = Math.toRadians(angleX);
        double y = Math.toRadians(angleY);
        double z = Math.toRadians(angleZ);
        float cx = (float) Math.cos(x);
        float sx = (float) Math.sin(x);
        float cy = (float) Math.cos(y);
        float sy = (float) Math.sin(y);
        float cz = (float) Math.cos(z);
        float sz = (float) Math.sin(z);
        // Example: angles (0, 90, 0) give m[0] = 0, m[2] = -1, m[8] = 1 and m[10] = 0, and
        // loadMatrix reads back y = 90.
        matrix[0] = cy * cz + sy * sx * sz;
        matrix[1] = cx * sz;
        matrix[2] = -sy * cz + cy * sx * sz;
        matrix[4] = -cy * sz + sy * sx * cz;
        matrix[5] = cx * cz;
        matrix[6] = sy * sz + cy * sx * cz;
        matrix[8] = sy * cx;
        matrix[9] = -sx;
        matrix[10] = cy * cx;
        System.arraycopy(matrix, 0, m, 0, 16);
    }

    public float getAngleX() {
        return angleX;
    }

    public float getAngleY() {
        return angleY;
    }

    public float getAngleZ() {
        return angleZ;
    }

    public void setAngles(float x, float y, float z) {
        angleX = x;
        angleY = y;
        angleZ = z;
    }
}
