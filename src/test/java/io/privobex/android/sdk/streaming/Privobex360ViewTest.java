/*
 * Robolectric tests for Privobex360View. The first test checks that a preview asked for while no
 * surface exists stays pending until a new surface is created, and that the engine then receives a
 * different SurfaceTexture. The second test checks that a short pause and resume of the host
 * activity leaves the gyroscope listener count unchanged. The surface helper drives the surface
 * lifecycle by calling the holder callbacks directly. The engine callback appends every texture it
 * receives to `given`, which the steps of the first test read.
 */
package io.privobex.android.sdk.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;

import com.galdador.live360.Screens;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

import unnamed.VideoCallback;

/** The 360 preview view: its GL surface, the texture it hands to the engine, and the head-motion sensors. */
@RunWith(RobolectricTestRunner.class)
public class Privobex360ViewTest {

    /**
     * Every SurfaceTexture the view passes to the engine, in arrival order. Entries 0 and 1 are
     * compared to prove that the second preview got a fresh texture.
     */
    private final List<SurfaceTexture> given = new ArrayList<>();
    private final VideoCallback engine = new VideoCallback() {
        @Override
        public boolean onSurfaceAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            given.add(surfaceTexture);
            // Always accepts, so every surface the view offers counts as taken.
            return true;
        }

        // Left empty because the tests watch only for surface arrivals.
        @Override
        public void onSurfaceDestroyed(boolean mayRecreate) {
        }
    };

    @Test
    public void previewWaitsForANewSurfaceAfterTheOldOneIsGone() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Privobex360View view = new Privobex360View(activity);
        // The surface exists before the first startPreview, so that task can already be successful
        // at the next line.
        surface(view, true);
        Task<Void> first = view.startPreview(engine, 1920, 960);
        assertTrue(first.isSuccessful());
        view.stopPreview();

        // the surface goes while no preview runs; a preview asked for now waits for the next one
        surface(view, false);
        Task<Void> second = view.startPreview(engine, 1920, 960);
        // The task is still pending after a destroy that had no matching create. `given` still
        // holds one entry, which shows the engine has not been called again.
        assertFalse(second.isComplete());
        assertEquals(1, given.size());
        // Creating the surface again is the only event between these two asserts, so it is what
        // completes the waiting task.
        surface(view, true);
        assertTrue(second.isSuccessful());
        assertNotSame(given.get(0), given.get(1));
    }

    @Test
    public void headMotionResumesAfterABriefPause() throws Exception {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        SensorManager sensors = (SensorManager) host.get().getSystemService(Context.SENSOR_SERVICE);
        // Robolectric's SensorManager lists no gyroscope unless one is added. Without it, the view
        // would have no motion sensor to register for.
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(sensors).addSensor(gyroscope);
        Privobex360View view = new Privobex360View(host.get());
        surface(view, true);
        Screens.idle();
        // The baseline count after the view has settled. After the pause and resume the count must
        // be the same number, with no registration dropped and none doubled.
        int listening = shadowOf(sensors).getListeners().size();
        assertTrue(listening > 0);

        // a dialog covers the host for a moment
        host.pause().resume();
        Screens.idle();
        assertEquals(listening, shadowOf(sensors).getListeners().size());
    }

    /** The display creates or destroys the view's surface; the view's own GL thread is left out. */
    private static void surface(Privobex360View view, boolean created) {
        SurfaceHolder holder = view.getHolder();
        // The callback list is copied so that a callback which adds or removes itself during the
        // event cannot disturb the loop. The view's own callback is skipped, so only the other
        // registered callbacks see the create or destroy.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
            if (callback != view) {
                if (created) {
                    callback.surfaceCreated(holder);
                } else {
                    callback.surfaceDestroyed(holder);
                }
            }
        }
    }
}
