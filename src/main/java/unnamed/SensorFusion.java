/*
 * Adds the setters HeadTracker lacks. Each setter writes one field and raises only the flag for
 * the part that field feeds: offsets raise changed, eye Z raises dirty, and radius, frustum width
 * and screen size raise projectionDirty.
 */
package unnamed;

/**
 * The settable source of a MotionCamera: radius, frustum width, offsets, eye Z and screen size.
 * It starts with radius 1 (near plane 0.7) and frustum width 1, and with every flag set, so the
 * first update builds all matrices.
 */
public class SensorFusion extends HeadTracker {

    /**
     * Frustum width exists only in this subclass, so HeadTracker's copyFrom does not copy it.
     */
    private float fovHeight = 1.0f;
    private int screenWidth;
    /**
     * Width and height both stay 0 until setScreenSize is called.
     */
    private int screenHeight;

    public SensorFusion() {
        radius = 1.0f;
        dirty = true;
        changed = true;
        projectionDirty = true;
    }

    /**
     * The near plane follows the radius, so the projection is rebuilt.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        projectionDirty = true;
    }

    public float getFovHeight() {
        return fovHeight;
    }

    public void setFovHeight(float fovHeight) {
        this.fovHeight = fovHeight;
        projectionDirty = true;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
        // The flag is raised even when the value is unchanged, so setting the same offset again
        // still forces a rebuild.
        changed = true;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
        changed = true;
    }

    public void setOffsetZ(float offsetZ) {
        this.offsetZ = offsetZ;
        changed = true;
    }

    public void setEyeZ(float eyeZ) {
        this.eyeZ = eyeZ;
        dirty = true;
    }

    public void setScreenSize(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
        projectionDirty = true;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
