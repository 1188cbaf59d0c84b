/*
 * A single accessor that gives the float-array matrix held for one eye.
 */
package unnamed;

/**
 * One eye of the display; its offset matrix moves the view to that eye.
 */
public interface Eye {

    float[] getEyeOffsetMatrix();
}
