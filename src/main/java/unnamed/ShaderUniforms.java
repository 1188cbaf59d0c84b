/*
 * Exposes the two integer uniform locations a renderer needs before drawing.
 */
package unnamed;

/**
 * Locations of the two matrix uniforms MotionCamera.drawEye uploads.
 */
public interface ShaderUniforms {

    int getEyeViewUniform();

    int getMvpUniform();
}
