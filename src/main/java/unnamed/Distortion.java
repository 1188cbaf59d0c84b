/*
 * Three separate per-axis maps from one angle to another, one method each.
 */
package unnamed;

/**
 * Maps each view angle, in degrees, to the angle MotionCamera uses instead.
 */
public interface Distortion {

    float distortX(float angle);

    float distortY(float angle);

    float distortZ(float angle);
}
