/*
 * Plain state read through getters; the fields are protected so a subclass such as SensorFusion
 * can set them and raise the flags. Nothing here clears a flag by itself. Each flag stays set
 * until its matching clear method is called, so a reader checks isDirty, isChanged or
 * isProjectionDirty, rebuilds that part, then clears the flag.
 */
package unnamed;

/**
 * Eye position, look-at centre, offsets and radius that MotionCamera adds up from its sources.
 * Three flags tell the camera what to rebuild: dirty the look-at, changed the offsets and
 * projection-dirty the projection. A new tracker holds zeros and asks for nothing.
 */
public class HeadTracker {

    protected float offsetX;
    protected float offsetY;
    protected float offsetZ;
    protected float eyeX;
    protected float eyeY;
    protected float eyeZ;
    protected float centerX;
    protected float centerY;
    /**
     * Written in this class only by copyFrom; the offsets, eye and centre likewise stay 0 until
     * copyFrom or a subclass writes them.
     */
    protected float radius;
    protected boolean dirty;
    protected boolean changed;
    protected boolean projectionDirty;

    /**
     * Takes every value of other and marks all three parts for rebuilding.
     */
    public void copyFrom(HeadTracker other) {
        offsetX = other.offsetX;
        offsetY = other.offsetY;
        offsetZ = other.offsetZ;
        eyeX = other.eyeX;
        eyeY = other.eyeY;
        eyeZ = other.eyeZ;
        centerX = other.centerX;
        centerY = other.centerY;
        radius = other.radius;
        // The flags are set rather than copied from other, so every part is rebuilt even if other
        // had nothing pending.
        dirty = true;
        changed = true;
        projectionDirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void clearDirty() {
        dirty = false;
    }

    public boolean isChanged() {
        return changed;
    }

    public void clearChanged() {
        changed = false;
    }

    public boolean isProjectionDirty() {
        return projectionDirty;
    }

    public void clearProjectionDirty() {
        projectionDirty = false;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getOffsetZ() {
        return offsetZ;
    }

    public float getEyeX() {
        return eyeX;
    }

    public float getEyeY() {
        return eyeY;
    }

    public float getEyeZ() {
        return eyeZ;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getRadius() {
        return radius;
    }
}
