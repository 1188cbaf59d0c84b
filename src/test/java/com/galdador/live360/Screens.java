/*
 * Drives the app's screens under Robolectric for the screen tests. device() sets a build brand and
 * model and registers two entries in the shadow camera list. startSplash builds SplashActivity
 * from the package's launch intent, and startMainAfterSplash advances the main looper one second
 * so the splash's delayed start fires. It then builds MainActivity from the intent the splash
 * recorded and hands the preview TextureView a surface. Everything runs on the shared main looper,
 * which idle, waitFor and await drain, and startMain sets up the device and permissions before the
 * splash starts.
 */
package com.galdador.live360;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the app as its launcher does and runs the main looper for the screen tests. */
public final class Screens {

    private Screens() {
    }

    /** A supported Acer device with a back and a front camera. */
    public static Application device() {
        ShadowBuild.setBrand("acer");
        ShadowBuild.setModel("C01");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera ids 0 and 1 are registered with the shadow camera list, so camera queries see one
        // back and one front camera.
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // The brand and model stay set in ShadowBuild for the rest of the test, and the same
        // Application the other helpers use is returned.
        return RuntimeEnvironment.getApplication();
    }

    /** Starts SplashActivity through the launcher intent; the caller idles past its one-second wait. */
    public static ActivityController<SplashActivity> startSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent is passed so the splash receives the same intent the
        // launcher would send.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, resume and visible. idle then runs work the splash posted
        // for the current time but leaves its delayed start queued.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        idle();
        return splash;
    }

    /** The user starts the app on the supported device with camera and microphone granted. */
    public static ActivityController<MainActivity> startMain() {
        Application app = device();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        return startMainAfterSplash();
    }

    /** Runs the splash screen's wait and opens the MainActivity it starts. */
    public static ActivityController<MainActivity> startMainAfterSplash() {
        SplashActivity splash = startSplash().get();
        // Moving the looper clock one second fires the splash's delayed start.
        // getNextStartedActivity then pops the intent it recorded, or returns null if none was
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        // Robolectric supplies no display surface, so the TextureView's surface callback is fired
        // by hand.
        showPreviewSurface(main.get());
        return main;
    }

    /** Hands the preview view its surface, as the display does once the view is laid out. */
    public static void showPreviewSurface(Activity activity) {
        ViewGroup frame = activity.findViewById(R.id.placeholder);
        TextureView view = find(frame, TextureView.class);
        // Nothing happens if the placeholder holds no TextureView or no listener is set yet, so
        // calling this too early does nothing.
        if (view != null && view.getSurfaceTextureListener() != null) {
            // The listener receives the view's current size, which is zero if no layout pass has
            // set it.
            SurfaceTexture surface = new SurfaceTexture(0);
            view.setSurfaceTexture(surface);
            view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
            idle();
        }
    }

    /**
     * Depth-first search in child order, checking the root first. It returns the first match in
     * pre-order, or null when nothing matches or root is null.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs every task due at the current looper time without advancing the clock, so delayed posts
     * stay queued.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as background work (sockets, io threads) lands. */
    public static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall-clock time at most. Each round sleeps 10 ms for other threads, then
        // advances the looper clock 10 ms, so delayed posts also come due.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Runs the main looper, without moving its clock, until the condition holds (socket threads report to it). */
    public static void await(BooleanSupplier condition) {
        // At most 1001 checks with 10 ms sleeps between them, about ten seconds in all. The
        // condition is checked right after each idle, so work other threads posted meanwhile has
        // already run.
        for (int i = 0; ; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (i >= 1000) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
