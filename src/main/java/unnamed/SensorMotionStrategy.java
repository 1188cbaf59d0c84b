/*
 * Drives the head view of each camera from the accelerometer and gyroscope. Sensor callbacks
 * rebuild a shared pose matrix under a lock, then post a runnable to the render handler from
 * Params, which copies that matrix into each camera under the same lock. Sensor registration moves
 * to the main thread on pause and resume, and runs directly on start and stop. The registered and
 * active flags stop duplicate starts and stops from having any effect, and keep sensor data from
 * reaching the cameras while paused.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class SensorMotionStrategy extends BaseMotionStrategy implements SensorEventListener {

  private SensorDevice sensorDevice;
  private SensorBridge sensorBridge;
  private boolean registered = false;
  /**
   * Null until isSupported first asks the sensor service; after that the answer is cached.
   */
  private Boolean supported = null;
  private boolean active;
  private float[] sensorMatrix = new float[16];
  /**
   * Guards sensorMatrix between the sensor callbacks that fill it and the runnable that copies it.
   */
  private final Object lock = new Object();
  private Runnable sensorRunnable = new Runnable() {
    @Override
    public void run() {
      // Checked again when the runnable runs, so a run queued before a pause or stop applies
      // nothing.
      if (registered && active) {
        synchronized (lock) {
          for (MotionCamera camera : getViewers()) {
            // setHeadView copies the array, so the next sensor event can refill sensorMatrix
            // without changing the camera.
            camera.setHeadView(sensorMatrix);
          }
        }
      }
    }
  };

  public SensorMotionStrategy(MotionStrategyManager.Params monster) {
    super(monster);
  }

  @Override
  public void onResume(final Context context) {
    active = true;
    for (MotionCamera camera : getViewers()) {
      // Resuming clears each camera's yaw, pitch and head view before any sensor data arrives.
      camera.reset();
    }
    // Sensors start again on the main thread, after any stop that onPause posted.
    post2(new Runnable() {
      @Override
      public void run() {
        startSensors(context);
      }
    });
  }

  @Override
  public boolean onScroll(int dx, int dy) {
    return false;
  }

  @Override
  public void onResumeMotion(Context context) {
  }

  @Override
  public void onPause(final Context context) {
    // Cleared at once, so events stop being applied even before the posted stop runs.
    active = false;
    post2(new Runnable() {
      @Override
      public void run() {
        stopSensors(context);
      }
    });
  }

  @Override
  public boolean isSupported(Context context) {
    if (supported == null) {
      SensorManager sensorManager =
          (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      Sensor gyro = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

      // Either sensor on its own counts as support.
      supported = accelerometer != null || gyro != null;
    }
    return supported;
  }

  @Override
  public void onStart(Context context) {
    startSensors(context);
  }

  @Override
  public void onStop(Context context) {
    stopSensors(context);
  }

  private void startSensors(Context context) {
    // Repeated starts do nothing while registered. With neither sensor present, the method logs
    // and returns with registered still false.
    if (!registered) {
      SensorManager sensorManager =
          (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      Sensor orientationSensor =
          sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      Sensor headingSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
      if (orientationSensor == null && headingSensor == null) {
        Log.e("CardboardMotionStrategy",
            "TYPE_ACCELEROMETER" + " TYPE_GYROSCOPE" + " sensor not support!");
        return;
      }
      // The device and the bridge are created once and reused on later restarts; the sensor delay
      // comes from Params.
      if (this.sensorDevice == null) {
        this.sensorDevice = new SensorDevice(sensorManager, getCallbacks().sensorDelay);
      }
      if (this.sensorBridge == null) {
        Display disp =
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.sensorBridge =
            new SensorBridge(this.sensorDevice, new SensorFilter(), disp);
      }
      this.sensorDevice.register(this);
      this.sensorBridge.start();
      registered = true;
    }
  }

  private void stopSensors(Context context) {
    if (registered) {
      this.sensorDevice.unregister(this);
      this.sensorBridge.stop();
      registered = false;
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
    // Unlike onSensorChanged, this does not check active; the runnable still applies nothing while
    // inactive.
    if (getCallbacks().sensorListener != null) {
      getCallbacks().sensorListener.onAccuracyChanged(sensor, accuracy);
    }
    synchronized (this.lock) {
      Matrix.setIdentityM(this.sensorMatrix, 0);
      this.sensorBridge.fillPose(this.sensorMatrix, 0 );
    }
    getCallbacks().renderHandler.post(this.sensorRunnable);
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    if (this.active) {
      // Accuracy 0 is SensorManager's unreliable status, so these events are dropped before they
      // reach the listener or the pose.
      if (event.accuracy == 0) {
        return;
      }
      if (getCallbacks().sensorListener != null) {
        getCallbacks().sensorListener.onSensorChanged(event);
      }
      synchronized (this.lock) {
        // Reset to identity before fillPose writes the current pose into it.
        Matrix.setIdentityM(this.sensorMatrix, 0);
        this.sensorBridge.fillPose(this.sensorMatrix, 0 );
      }
      getCallbacks().renderHandler.post(this.sensorRunnable);
    }
  }

}
