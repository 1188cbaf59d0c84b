/*
 * Each reading updates the angle state in place. Gyroscope and gravity readings may arrive in any
 * order. The filter has no locking of its own, so callers must serialize access to it.
 */
package unnamed;

/**
 * A complementary filter over three angles in degrees, measured from the device held upright:
 * x tilts the top towards the viewer, y turns about the vertical, z rolls about the screen's
 * normal. The gyroscope turns the angles between readings; gravity pulls x and z back so they do
 * not drift. y has no reference and follows the gyroscope alone.
 */
public class SensorFilter {

    private static final float GYRO_WEIGHT = 0.98f;
    private static final float NS2S = 1.0e-9f;

    private float angleX;
    private float angleY;
    private float angleZ;
    /**
     * 0 means no gyroscope reading yet, so the first reading only records its time.
     */
    private long lastTimestamp;
    private boolean hasGravity;

    /**
     * rate is in rad/s about the x, y and z axes; timestamp in nanoseconds.
     */
    public void addRotation(float[] rate, long timestamp) {
        if (lastTimestamp != 0) {
            // Example: readings 10,000,000 ns apart give dt 0.01 s, and a rate of 1 rad/s then
            // adds about 0.57 degrees.
            float dt = (timestamp - lastTimestamp) * NS2S;
            angleX += (float) Math.toDegrees(rate[0] * dt);
            angleY += (float) Math.toDegrees(rate[1] * dt);
            angleZ += (float) Math.toDegrees(rate[2] * dt);
        }
        lastTimestamp = timestamp;
    }

    /**
     * gravity is the accelerometer reading, which points up. Upright it reads (0, g, 0); the first
     * reading sets x and z outright.
     */
    public void addGravity(float[] gravity) {
        // For (0, g, 0) both tilts are 0. For (0, 0, -g), tiltX is 90 and tiltZ is 0.
        float tiltX = (float) Math.toDegrees(Math.atan2(-gravity[2], gravity[1]));
        float tiltZ = (float) Math.toDegrees(Math.atan2(gravity[0],
                Math.sqrt(gravity[1] * gravity[1] + gravity[2] * gravity[2])));
        if (hasGravity) {
            // With weight 0.98, angle 10 and tilt 0 give 9.8, so each reading moves the gyroscope
            // angle 2 percent of the way toward the tilt.
            angleX = GYRO_WEIGHT * angleX + (1 - GYRO_WEIGHT) * tiltX;
            angleZ = GYRO_WEIGHT * angleZ + (1 - GYRO_WEIGHT) * tiltZ;
        } else {
            angleX = tiltX;
            angleZ = tiltZ;
            hasGravity = true;
        }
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
}
