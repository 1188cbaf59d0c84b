/*
 * Wraps a SensorManager and one sampling delay. It attaches a listener to the default
 * accelerometer and gyroscope and later detaches it.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The accelerometer and gyroscope, read at one delay.
 */
public class SensorDevice {

    private final SensorManager sensorManager;
    private final int delay;

    public SensorDevice(SensorManager sensorManager, int delay) {
        this.sensorManager = sensorManager;
        // Passed unchanged to registerListener as the sampling delay for both sensors.
        this.delay = delay;
    }

    /**
     * Whichever of the two sensors the device has is registered; events come on the main thread.
     */
    public void register(SensorEventListener listener) {
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A missing sensor is skipped; on a device with neither sensor, the listener hears
        // nothing.
        if (accelerometer != null) {
            sensorManager.registerListener(listener, accelerometer, delay);
        }
        Sensor gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (gyroscope != null) {
            sensorManager.registerListener(listener, gyroscope, delay);
        }
    }

    public void unregister(SensorEventListener listener) {
        // This overload removes the listener from every sensor at once.
        sensorManager.unregisterListener(listener);
    }
}
