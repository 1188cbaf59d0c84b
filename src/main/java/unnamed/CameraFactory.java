/*
 * Makes MotionCamera instances from an integer camera type. Both public factories ignore the type
 * and return a camera built with the default builder settings. OrthoCamera swaps the perspective
 * frustum for a box projection and ignores changes to yaw, pitch and head view.
 */
package unnamed;

import android.opengl.Matrix;

public abstract class CameraFactory {

  public abstract MotionCamera create(int cameraType);

  static class OrthoCamera extends MotionCamera {

    private OrthoCamera(MotionCameraBuilder motionCameraBuilder) {
      super(motionCameraBuilder);
    }

    @Override
    public void setPitch(float pitch) {

    }

    @Override
    public void setHeadView(float[] headView) {

    }

    @Override
    public void setYaw(float yaw) {

    }

    @Override
    protected void updateProjection() {
      // Orthogonal (Parallel) projection. The 3D volume is a box (non frustum).
      float l = -1;
      float r = 1;
      float b = -1;
      float t = 1;
      // The box runs from -1 to 1 on both axes, with the camera's near plane (0.7 of the summed
      // radii) at the front and a far plane of 500.
      Matrix.orthoM(this.getProjectionMatrix(), 0, l, r, b, t, this.getNearPlane(), 500);
    }
  }

  public static class PerspectiveCameraFactory extends CameraFactory {

    @Override
    public MotionCamera create(int cameraType) {
      // cameraType is ignored. The perspective camera uses default builder settings.
      return MotionCamera.builder().build();
    }
  }

  public static class MotionCameraFactory extends CameraFactory {

    @Override
    public MotionCamera create(int cameraType) {

      return MotionCamera.builder().build();
    }
  }
}
