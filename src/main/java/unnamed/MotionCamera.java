/*
 * Keeps an OpenGL camera's view and projection matrices in step with two sources of offsets and
 * eye settings, plus its own yaw, pitch and head-view rotation. One source is the SensorFusion
 * from the builder and the other is an internal HeadTracker. Setters only record values and raise
 * dirty flags. update() then rebuilds only the parts those flags mark, and drawEye uploads the
 * results for each eye. update() should run before drawEye in each frame, and an optional
 * Distortion reshapes the final view angles.
 */
package unnamed;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class MotionCamera {

  /**
   * Its offsets, eye and centre positions and radius are added to the matching sensorFusion
   * values.
   */
  private final HeadTracker headTracker = new HeadTracker();
  private final Pose pose = Pose.create();
  private final SensorPoseTracker sensorPoseTracker = new SensorPoseTracker();
  private final SensorFusion sensorFusion;
  private float[] viewMatrix = new float[16];
  private float[] projectionMatrix = new float[16];
  private float[] eyeViewMatrix = new float[16];
  private float[] eyeMvpMatrix = new float[16];
  private float[] pitchMatrix = new float[16];
  private float[] safeMatrix = new float[16];
  private float[] yawMatrix = new float[16];
  private float[] headView = new float[16];
  private float[] tempMatrix = new float[16];
  private float[] headViewMatrix = new float[16];
  /**
   * Starts true so the first update() computes the rotation even if neither source reports a
   * change.
   */
  private boolean dirty = true;
  private Distortion distortion;
  private float pitch;
  private float yaw;

  protected MotionCamera(MotionCameraBuilder motionCameraBuilder) {
    this.sensorFusion = motionCameraBuilder.sensorFusion;

    init();
  }

  public static MotionCameraBuilder builder() {
    return new MotionCameraBuilder();
  }

  private void init() {

    Matrix.setIdentityM(this.viewMatrix, 0);
    Matrix.setIdentityM(this.headView, 0);

    // Gives the pose tracker the identity view matrix as its starting point.
    this.sensorPoseTracker.loadMatrix(this.viewMatrix);
  }

  private void updateView() {
    // A dirty flag from either source means the look-at head view must be rebuilt. A changed flag,
    // or this camera's own dirty flag, means the translation and rotation must be rebuilt.
    boolean checkViewChanged = this.sensorFusion.isDirty() || this.headTracker.isDirty();
    boolean checkCameraChanged =
        this.dirty || this.sensorFusion.isChanged() || this.headTracker.isChanged();
    if (checkViewChanged) {
      this.updateHeadViewMatrix();

      this.sensorFusion.clearDirty();
      this.headTracker.clearDirty();
    }
    if (checkCameraChanged) {
      this.pose.setX(
          this.sensorFusion.getOffsetX() + this.headTracker.getOffsetX()); // Translation.
      this.pose.setZ(
          this.sensorFusion.getOffsetZ() + this.headTracker.getOffsetZ()); // Translation.
      this.pose.setY(
          this.sensorFusion.getOffsetY() + this.headTracker.getOffsetY()); // Translation.

      this.updateRotation(); // Rotation

      this.dirty = false;

      this.sensorFusion.clearChanged();
      this.headTracker.clearChanged();

    }
    if (checkViewChanged || checkCameraChanged) {
      // The view is the look-at matrix times the combined rotation in pitchMatrix. It is rebuilt
      // when either part changed, and distortion is then applied on top.
      Matrix.multiplyMM(this.viewMatrix, 0, this.headViewMatrix, 0, this.pitchMatrix, 0);
      this.updateDistortion();
    }
  }

  /**
   * Does anything only when a Distortion is set. The pose tracker splits the view matrix into
   * three angles, each angle goes through the distortion, and the matrix is rewritten only if at
   * least one angle changed.
   */
  private void updateDistortion() {
    if (this.distortion != null) {
      this.sensorPoseTracker.loadMatrix(this.viewMatrix);
      float pitch = this.sensorPoseTracker.getAngleX();
      float yaw = this.sensorPoseTracker.getAngleY();
      float roll = this.sensorPoseTracker.getAngleZ();
      float distortedPitch = this.distortion.distortX(pitch);
      float distortedYaw = this.distortion.distortY(yaw);
      float distortedRoll = this.distortion.distortZ(roll);
      if (pitch != distortedPitch
          || yaw != distortedYaw
          || roll != distortedRoll) {
        this.sensorPoseTracker.setAngles(distortedPitch, distortedYaw, distortedRoll);
        this.sensorPoseTracker.saveMatrix(this.viewMatrix);
      }
    }
  }

  private void checkProjection() {
    // The projection is rebuilt only when a source raises this flag, so setZoom takes effect only
    // through such a flag. Until then projectionMatrix keeps its old contents, which start as all
    // zeros.
    if (this.sensorFusion.isProjectionDirty() || this.headTracker.isProjectionDirty()) {
      this.updateProjection();
      this.sensorFusion.clearProjectionDirty();
      this.headTracker.clearProjectionDirty();
    }
  }

  private void updateHeadViewMatrix() {
    // The eye position and the look-at centre are sums of both sources. The target always sits at
    // z = -1, with +Y as up.
    float eyeX = this.sensorFusion.getEyeX() + this.headTracker.getEyeX();
    float eyeY = this.sensorFusion.getEyeY() + this.headTracker.getEyeY();
    float eyeZ = this.sensorFusion.getEyeZ() + this.headTracker.getEyeZ();
    float lookX = this.sensorFusion.getCenterX() + this.headTracker.getCenterX();
    float lookY = this.sensorFusion.getCenterY() + this.headTracker.getCenterY();
    float lookZ = -1;
    float upX = 0;
    float upY = 1;
    float upZ = 0;
    Matrix.setIdentityM(this.headViewMatrix, 0);
    Matrix.setLookAtM(
        this.headViewMatrix,
        0,
        eyeX,
        eyeY,
        eyeZ,
        lookX,
        lookY,
        lookZ,
        upX,
        upY,
        upZ);
  }

  /**
   * Builds Rx(-pitch) x headView x Ry(-yaw) x pose into pitchMatrix. Matrix.multiplyMM gives
   * undefined results when the result array overlaps an input, so tempMatrix and yawMatrix take
   * turns as scratch and the final product is copied back. Example: pitch 10 rotates by -10
   * degrees about X.
   */
  private void updateRotation() {
    Matrix.setIdentityM(this.pitchMatrix, 0);
    Matrix.rotateM(this.pitchMatrix, 0, -this.pitch, 1, 0, 0);
    Matrix.setIdentityM(this.yawMatrix, 0);
    Matrix.rotateM(this.yawMatrix, 0, -this.yaw, 0, 1, 0);
    Matrix.setIdentityM(this.tempMatrix, 0);
    Matrix.multiplyMM(this.tempMatrix, 0, this.yawMatrix, 0, this.pose.getMatrix(), 0);
    Matrix.multiplyMM(this.yawMatrix, 0, this.headView, 0, this.tempMatrix, 0);
    Matrix.multiplyMM(this.tempMatrix, 0, this.pitchMatrix, 0, this.yawMatrix, 0);
    System.arraycopy(this.tempMatrix, 0, this.pitchMatrix, 0, 16);

    // When the check rejects the combined matrix, the rotation falls back to identity, so the
    // rejected values never reach the view.
    if (!MatrixChecks.isValid(this.safeMatrix, this.pitchMatrix)) {
      Matrix.setIdentityM(this.pitchMatrix, 0);
    }
  }

  public float getPitch() {
    return this.pitch;
  }

  public void setPitch(float pitch) {
    this.pitch = pitch;
    dirty = true;
  }

  public void setScreenSize(int width, int height) {
    sensorFusion.setScreenSize(width, height);
  }

  /**
   * Uses the matrices from the last update(). eyeView is the view times the eye offset, and the
   * MVP is the projection times eyeView. Both go to the GL program currently in use, and GLES20
   * requires transpose to be false.
   */
  public void drawEye(ShaderUniforms uniforms, Eye eye) {
    Matrix.multiplyMM(
        this.eyeViewMatrix, 0, this.viewMatrix, 0, eye.getEyeOffsetMatrix(), 0);

    Matrix.multiplyMM(
        this.eyeMvpMatrix, 0, this.projectionMatrix, 0, this.eyeViewMatrix, 0);

    GLES20.glUniformMatrix4fv(uniforms.getEyeViewUniform(), 1, false, this.eyeViewMatrix,
        0);

    GLES20.glUniformMatrix4fv(
        uniforms.getMvpUniform(), 1, false, this.eyeMvpMatrix, 0);
  }

  public void setHeadTracker(HeadTracker headTracker) {
    this.headTracker.copyFrom(headTracker);
  }

  public void setDistortion(Distortion distortion) {
    this.distortion = distortion; // This might be null.
  }

  /**
   * Arrays that are null, not 16 long, or have NaN in either of their first two entries are
   * ignored and leave the camera unchanged. Accepted values are copied, so the caller may reuse
   * its array.
   */
  public void setHeadView(float[] headView) {
    if (headView != null && headView.length == 16 && !Float.isNaN(headView[0]) && !Float.isNaN(
        headView[1])) {
      System.arraycopy(headView, 0, this.headView, 0, 16);
      this.dirty = true;
    }
  }

  public float getYaw() {
    return this.yaw;
  }

  public void setYaw(float yaw) {
    this.yaw = yaw;
    dirty = true;
  }

  public void update() {
    this.checkProjection();
    this.updateView();
  }

  /**
   * The value named fovHeight sets the frustum width that the next projection rebuild uses.
   */
  public void setZoom(float zoom) {
    this.sensorFusion.setFovHeight(zoom);
  }

  /**
   * The horizontal extent is the fovHeight value centred on zero, the vertical extent is fixed at
   * 1, and the far plane is 500. Example: fovHeight 0.455 with a near plane of 0.7 gives a
   * half-width of 0.2275, so 2 x atan(0.2275 / 0.7) = 36 degrees across and 2 x atan(0.5 / 0.7),
   * about 71 degrees, vertically. frustumM throws IllegalArgumentException when the near plane is
   * not positive or when left equals right.
   */
  protected void updateProjection() {
    float l = -this.sensorFusion.getFovHeight() / 2;
    float r = this.sensorFusion.getFovHeight() / 2;
    float b = -0.5f;
    float t = 0.5f;
    Matrix.frustumM(this.getProjectionMatrix(), 0, l, r, b, t, this.getNearPlane(), 500.0f);
  }

  protected float getNearPlane() {
    // Example: radius 1 plus 0 gives a near plane of 0.7. A sum of zero or less gives a near plane
    // that frustumM rejects.
    float radius = this.sensorFusion.getRadius() + this.headTracker.getRadius();
    return radius * 0.7f;
  }

  protected float getFovHeight() {
    return this.sensorFusion.getFovHeight();
  }

  /**
   * Returns the live array that updateProjection writes into, so callers see later updates, and
   * any write to it changes the camera.
   */
  public float[] getProjectionMatrix() {
    return this.projectionMatrix;
  }

  public int getScreenWidth() {
    return this.sensorFusion.getScreenWidth();
  }

  public int getScreenHeight() {
    return this.sensorFusion.getScreenHeight();
  }

  public float[] getViewMatrix() {
    return this.viewMatrix;
  }

  public SensorPoseTracker getHeadTracker() {
    return this.sensorPoseTracker;
  }

  /**
   * Clears only the camera's own rotation state; the source offsets and eye settings stay as they
   * are.
   */
  public void reset() {
    this.pitch = 0.0f;
    this.yaw = 0.0f;
    Matrix.setIdentityM(this.headView, 0);
    dirty = true;
  }

  /**
   * SensorFusion settings and the starting yaw, pitch and roll. Calling build() twice makes both
   * cameras share one SensorFusion instance.
   */
  public static class MotionCameraBuilder {

    private SensorFusion sensorFusion;
    private float yaw;
    private float pitch;
    private float roll;

    public MotionCameraBuilder() {
      this.sensorFusion = new SensorFusion();
    }

    private SensorFusion getSensorFusion() {
      return sensorFusion;
    }

    public MotionCameraBuilder radius(float radius) {
      this.getSensorFusion().setRadius(radius);
      return this;
    }

    public MotionCameraBuilder fovHeight(float fovHeight) {
      this.getSensorFusion().setFovHeight(fovHeight);
      return this;
    }

    public MotionCameraBuilder offsetX(float offsetX) {
      this.getSensorFusion().setOffsetX(offsetX);
      return this;
    }

    public MotionCameraBuilder offsetY(float offsetY) {
      this.getSensorFusion().setOffsetY(offsetY);
      return this;
    }

    public MotionCameraBuilder offsetZ(float offsetZ) {
      this.getSensorFusion().setOffsetZ(offsetZ);
      return this;
    }

    /**
     * The angle in degrees across the frustum's width, which is fovHeight at the near plane (70%
     * of the radius set so far): 36 degrees at radius 1 gives 2 x 0.7 x tan(18) = 0.455.
     */
    public MotionCameraBuilder setFieldOfView(float degrees) {
      float nearPlane = this.getSensorFusion().getRadius() * 0.7f;
      return fovHeight((float) (2 * nearPlane * Math.tan(Math.toRadians(degrees / 2))));
    }

    public MotionCameraBuilder setEyeZ(float eyeZ) {
      this.getSensorFusion().setEyeZ(eyeZ);
      return this;
    }

    public MotionCameraBuilder setYaw(float yaw) {
      this.yaw = yaw;
      return this;
    }

    public MotionCameraBuilder setPitch(float pitch) {
      this.pitch = pitch;
      return this;
    }

    public MotionCameraBuilder setRoll(float roll) {
      this.roll = roll;
      return this;
    }

    /**
     * Yaw and pitch go to the camera; roll has no slot of its own and becomes a head view turned
     * about the viewing axis. reset() clears all three.
     */
    public MotionCamera build() {
      MotionCamera camera = new MotionCamera(this);
      // These setters raise the dirty flag, so the first update() applies them.
      camera.setYaw(yaw);
      camera.setPitch(pitch);
      float[] rollMatrix = new float[16];
      // Roll is negated like yaw and pitch, and a roll of 0 gives the identity matrix.
      Matrix.setRotateM(rollMatrix, 0, -roll, 0, 0, 1);
      camera.setHeadView(rollMatrix);
      return camera;
    }
  }
}
