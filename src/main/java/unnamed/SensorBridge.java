/*
 * Works across two users of the filter. The sensor listener writes into the filter as events
 * arrive, and fillPose reads the filter's angles when a view matrix is wanted. Both hold the
 * filter's lock, so a reader never sees an update half done. start and stop attach and detach the
 * listener through the SensorDevice, and events reach the filter only between the two calls.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.opengl.Matrix;
import android.view.Display;
import android.view.Surface;

/**
 * Feeds the device's sensor readings, turned into screen axes, to a SensorFilter, and gives the
 * head view that filter's angles make.
 */
public class SensorBridge {

    private final SensorDevice sensorDevice;
    private final SensorFilter sensorFilter;
    private final Display display;
    /**
     * Scratch buffer rewritten for every event; it holds the reading in screen axes.
     */
    private final float[] screenValues = new float[3];
    private final float[] rotation = new float[16];

    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            toScreenAxes(event.values);
            synchronized (sensorFilter) {
                // Both sensors share this listener. The sensor type picks gyroscope rates or
                // gravity, and any other type is ignored.
                if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                    sensorFilter.addRotation(screenValues, event.timestamp);
                } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    sensorFilter.addGravity(screenValues);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public SensorBridge(SensorDevice sensorDevice, SensorFilter sensorFilter, Display display) {
        this.sensorDevice = sensorDevice;
        this.sensorFilter = sensorFilter;
        this.display = display;
    }

    public void start() {
        sensorDevice.register(listener);
    }

    public void stop() {
        sensorDevice.unregister(listener);
    }

    /**
     * Writes the head view at m[offset]: the inverse (transpose) of the device rotation
     * Ry(y) x Rx(x) x Rz(z).
     */
    public void fillPose(float[] m, int offset) {
        Matrix.setIdentityM(rotation, 0);
        // Locked so the three angles come from the same filter state.
        synchronized (sensorFilter) {
            Matrix.rotateM(rotation, 0, sensorFilter.getAngleY(), 0, 1, 0);
            Matrix.rotateM(rotation, 0, sensorFilter.getAngleX(), 1, 0, 0);
            Matrix.rotateM(rotation, 0, sensorFilter.getAngleZ(), 0, 0, 1);
        }
        // A rotation matrix is orthonormal, so its transpose is its inverse and no general
        // inversion is needed.
        Matrix.transposeM(m, offset, rotation, 0);
    }

    /**
     * Device axes to screen axes for the display rotation; at 90 degrees screen x is device y and
     * screen y is device -x.
     */
    private void toScreenAxes(float[] values) {
        float x = values[0];
        float y = values[1];
        switch (display.getRotation()) {
            case Surface.ROTATION_90:
                screenValues[0] = y;
                screenValues[1] = -x;
                break;
            case Surface.ROTATION_180:
                screenValues[0] = -x;
                screenValues[1] = -y;
                break;
            case Surface.ROTATION_270:
                // At 270 degrees the mapping runs the other way: device (1, 2, 3) becomes screen
                // (-2, 1, 3).
                screenValues[0] = -y;
                screenValues[1] = x;
                break;
            default:
                screenValues[0] = x;
                screenValues[1] = y;
                break;
        }
        // Turning the display spins about the screen normal, so z passes through unchanged.
        screenValues[2] = values[2];
    }
}
