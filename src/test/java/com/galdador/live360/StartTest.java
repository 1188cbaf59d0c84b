/*
 * Tests how the splash screen decides whether to open the main screen. The device brand and model,
 * the system image name in Build.DISPLAY and the Play services status are set before
 * Screens.startSplash, and the looper clock is advanced to reach the splash's one-second wait. A
 * refused device shows a dialog and the splash stays open until it is dismissed. A missing Play
 * services status instead shows a resolution dialog whose result decides the next start.
 * Build.DISPLAY and the status are static, so they are saved and reset around every test.
 */
package com.galdador.live360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The splash screen's device and Play-services gate, as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Read when the test instance is built, before any test changes it, so tearDown can put the
     * real value back.
     */
    private final String display = Build.DISPLAY;

    @Before
    public void setUp() {
        // setStatus is static, so every test starts from SUCCESS and tearDown restores it.
        GoogleApiAvailability.setStatus(ConnectionResult.SUCCESS);
    }

    @After
    public void tearDown() {
        GoogleApiAvailability.setStatus(ConnectionResult.SUCCESS);
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", display);
    }

    @Test
    public void supportedDeviceOpensMainAndOtherDevicesAreRefused() {
        Application app = Screens.device();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SplashActivity splash = Screens.startSplash().get();
        // At 900 ms the one-second wait has not ended and no start is recorded. The next 100 ms
        // reaches one second, and the main screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Screens.idle();
        // Both fragments are found by tag, and only the main one is checked as visible.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("preview") instanceof CameraPreviewFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main") instanceof MainFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main").isVisible());

        // Another model of the same brand, and the right model under another brand, are refused.
        ShadowBuild.setModel("A100");
        // true means these refusals show the unsupported-device title.
        assertRefused(R.string.dialog_desc_unsupported_device, true);
        ShadowBuild.setModel("CW01");
        ShadowBuild.setBrand("Acer");
        assertRefused(R.string.dialog_desc_unsupported_device, true);
    }

    @Test
    public void unsupportedSystemImageIsRefused() {
        Screens.device();
        // With this model and this DISPLAY value the splash refuses the system image rather than
        // the device, and its dialog has no title.
        ShadowBuild.setModel("XC01");
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "Acer_AV0N1_C01_1.002.00_WW_GEN1");
        assertRefused(R.string.dialog_desc_unsupported_image, false);
    }

    @Test
    public void missingPlayServicesShowsTheResolutionDialog() {
        Screens.device();
        // 1 is Play services' SERVICE_MISSING.
        GoogleApiAvailability.setStatus(1);

        // Cancelling the resolution dialog closes the app.
        SplashActivity splash = Screens.startSplash().get();
        // No dialog exists before the one-second wait ends, because the availability check waits
        // for it.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Cancelling rather than pressing a button takes the dialog's cancel path, which finishes
        // the splash.
        dialog.cancel();
        Screens.idle();
        assertTrue(splash.isFinishing());

        // Resolving it opens the main screen; a failed resolution closes the app.
        splash = Screens.startSplash().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The positive button leads to an ACTION_VIEW start and a start for result with request
        // code 9000. Its result is then fed back through receiveResult.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());
        ShadowActivity.IntentForResult resolve = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(9000, resolve.requestCode);
        // RESULT_OK for that request makes the splash start the main screen and finish.
        shadowOf(splash).receiveResult(resolve.intent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        splash = Screens.startSplash().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());
        resolve = shadowOf(splash).getNextStartedActivityForResult();
        // RESULT_CANCELED starts nothing, and the splash still finishes.
        shadowOf(splash).receiveResult(resolve.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    /** Starts the splash screen, checks its dialog, and that it closes the app on dismiss only. */
    private void assertRefused(int message, boolean titled) {
        // startSplash idles once, so the refusal dialog is already showing when it returns, with
        // no clock advance.
        SplashActivity splash = Screens.startSplash().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(RuntimeEnvironment.getApplication().getString(message), shadowOf(dialog).getMessage());
        // A null title is read as empty, so an untitled dialog compares equal to the empty string.
        assertEquals(titled ? RuntimeEnvironment.getApplication().getString(R.string.dialog_title_unsupported_device)
                : "", String.valueOf(shadowOf(dialog).getTitle() == null ? "" : shadowOf(dialog).getTitle()));
        // Two seconds is twice the splash's wait, showing that a refused device never moves on to
        // the main screen by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // Only pressing the dialog's button finishes the splash.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(splash.isFinishing());
    }
}
