/*
 * Runs the go-live flow for a custom RTMP server under Robolectric, with a loopback ServerSocket
 * on a free port as the server. setUp starts an accept loop on its own thread, and each connection
 * gets a reader thread that records the first line as the path and, once the app closes its end,
 * adds the socket to ended. Tests fill the form through type, tapGoLive and goLive, then check the
 * controller's mode and stream state, fragments by tag, dialogs, toasts and those lists. tearDown
 * stops the preview before closing the sockets and joins any broadcaster thread, so no stream
 * outlives its test.
 */
package com.galdador.live360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.live360.customserver.EndLiveFragment;
import com.galdador.live360.customserver.LiveStreamFragment;
import com.galdador.live360.customserver.RtmpLiveEvent;
import com.galdador.live360.util.DurationFormatter;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The custom RTMP server: go live, the live and end screens, streaming in the background and a failed stream,
 * against a listener on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomServerLiveTest {

    /**
     * Bound in setUp and closed in tearDown; closing it is what ends the accept loop.
     */
    private ServerSocket server;
    private String url;
    /** Connections the listener took, and the path line each one named. */
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    /**
     * Appended by the reader threads as first lines arrive, so with several connections its order
     * need not match clients; copy-on-write because the test thread reads while those threads
     * write.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    /** Connections the app has closed. */
    private final List<Socket> ended = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the OS choose a free port, with a backlog of 5, bound only to the loopback
        // interface.
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        url = "rtmp://127.0.0.1:" + server.getLocalPort() + "/live";
        Thread listener = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    // Blocks until the app connects; when tearDown closes the server, accept
                    // throws and the return below ends the thread.
                    Socket client = server.accept();
                    clients.add(client);
                    // A reader per connection keeps accept free for the next one while this one
                    // blocks on read.
                    new Thread(() -> read(client)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        listener.start();
    }

    /**
     * Only a close by the app brings read to -1, so only those sockets reach ended; when the test
     * closes a socket itself, the blocked read throws and the socket is left out.
     */
    private void read(Socket client) {
        try {
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            // A connection closed before sending anything records null here.
            paths.add(in.readLine());
            while (in.read() != -1) {
                // the app sends nothing more; the read ends when the app closes
            }
            ended.add(client);
        } catch (IOException e) {
            // the test closed it
        }
    }

    /**
     * Order matters: stop the preview, close the listener and the connections, wait for streaming
     * threads, then idle.
     */
    @After
    public void tearDown() throws IOException, InterruptedException {
        // the stream is let go here, so no report of it reaches the next test
        Screens.await(OmniApplication.getInstance().getController().getStreamManager().stopPreview()::isComplete);
        server.close();
        for (Socket client : clients) {
            // Closing from this side unblocks each reader with an exception, ending it without
            // adding to ended.
            client.close();
        }
        // Each live thread named broadcaster is joined for at most ten seconds; one still running
        // afterwards does not fail the test.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("broadcaster".equals(thread.getName())) {
                thread.join(10000);
            }
        }
        Screens.idle();
    }

    @Test
    public void goLiveConnectsToServerAndShowsLiveScreen() {
        ActivityController<MainActivity> main = Screens.startMain();
        MainActivity activity = main.get();

        // an empty stream key: the button is off, and the tap does nothing
        type(activity, url, "");
        assertFalse(goLiveButton(activity).isEnabled());
        tapGoLive(activity);
        // No live fragment, no shown dialog and no connection show that the tap on the disabled
        // button started nothing.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("live"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(clients.isEmpty());

        type(activity, url, "key1");
        assertTrue(goLiveButton(activity).isEnabled());
        tapGoLive(activity);
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("live") != null);

        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("live") instanceof LiveStreamFragment);
        // The path line is the URL path /live, a slash, then the key.
        assertEquals("/live/key1", paths.get(0));
        assertEquals(1, clients.size());
        StreamController controller = OmniApplication.getInstance().getController();
        // Mode 2 is the mode with the live screen, and stream state 4 is the state the other tests
        // here hold while streaming.
        assertEquals(2, controller.getMode());
        assertEquals(4, controller.getStreamManager().getState());
        RtmpLiveEvent event = (RtmpLiveEvent) controller.getStreamTarget();
        assertEquals(url + "/key1", event.getUrl());
        assertFalse(activity.findViewById(R.id.loading_mask).getVisibility() == View.VISIBLE);
    }

    @Test
    public void refusingServerShowsErrorAndUnlocksOrientation() throws IOException {
        // Bound and closed at once only to get a port number that has no listener, so the app's
        // connect is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        ActivityController<MainActivity> main = Screens.startMain();
        MainActivity activity = main.get();

        type(activity, "rtmp://127.0.0.1:" + closed.getLocalPort() + "/live", "key1");
        tapGoLive(activity);
        // Orientation is locked as soon as the tap is handled, before the connection result is
        // known.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());
        // two retries, one and two seconds apart, then the error
        Screens.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_desc_go_live_failed_other),
                String.valueOf(shadowOf(dialog).getMessage()));
        // The error unlocks orientation and returns to mode 1 with stream state 2, the state the
        // preview reaches after permission is granted in MainScreenTest.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("live"));
        assertEquals(1, OmniApplication.getInstance().getController().getMode());
        assertEquals(2, OmniApplication.getInstance().getController().getStreamManager().getState());
        assertFalse(activity.isLoading());
    }

    @Test
    public void liveScreenCountsTimeAndOpensBrightness() {
        MainActivity activity = goLive(Screens.startMain());
        TextView elapsed = activity.findViewById(R.id.textView13);

        String first = elapsed.getText().toString();
        // Two changes are awaited: the first shows the clock runs, the second gives a value taken
        // after at least one tick.
        Screens.waitFor(() -> !first.equals(elapsed.getText().toString()));
        String second = elapsed.getText().toString();
        Screens.waitFor(() -> !second.equals(elapsed.getText().toString()));
        assertTrue(second.matches("00:00:0[1-9]"));
        // Zero-padded fixed-width times sort as strings in time order, e.g. 00:00:03 compares
        // greater than 00:00:02.
        assertTrue(elapsed.getText().toString().compareTo(second) > 0);

        withText(activity, activity.getString(R.string.label_brightness)).performClick();
        Screens.idle();
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag("widget_brightness");
        assertTrue(picker instanceof BrightnessFragment);
        // The picker sits in the live fragment's ph_brightness frame as its first child, not in
        // the main screen.
        ViewGroup frame = activity.getSupportFragmentManager().findFragmentByTag("live").getView()
                .findViewById(R.id.ph_brightness);
        assertEquals(picker.getView(), frame.getChildAt(0));

        withText(activity, activity.getString(R.string.label_brightness)).performClick();
        Screens.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("widget_brightness"));
        assertEquals(4, OmniApplication.getInstance().getController().getStreamManager().getState());
    }

    @Test
    public void endLiveAsksThenStopsStreamAndShowsEndScreen() {
        MainActivity activity = goLive(Screens.startMain());
        StreamController controller = OmniApplication.getInstance().getController();

        withText(activity, activity.getString(R.string.label_end_live)).performClick();
        Screens.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_title_end_live), String.valueOf(shadowOf(dialog).getTitle()));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
        assertEquals(4, controller.getStreamManager().getState());
        // An empty ended shows the app kept its connection open when the dialog was cancelled.
        assertTrue(ended.isEmpty());

        withText(activity, activity.getString(R.string.label_end_live)).performClick();
        Screens.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("endlive") != null);

        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("endlive") instanceof EndLiveFragment);
        // One entry means the app itself closed its connection, since read adds a socket only on
        // end of stream.
        assertEquals(1, ended.size());
        assertEquals(3, controller.getMode());
        assertFalse(activity.isLoading());
        // the last frame
        Screens.await(() -> controller.getThumbnail().getValue() != null);
    }

    @Test
    public void streamErrorEndsLiveAndEndScreenReturnsToPreview() throws IOException {
        MainActivity activity = goLive(Screens.startMain());
        StreamController controller = OmniApplication.getInstance().getController();
        TextView elapsed = activity.findViewById(R.id.textView13);
        // Waiting for the clock to leave 00:00:00 ensures the stream ran at least one tick before
        // it is cut.
        Screens.waitFor(() -> !"00:00:00".equals(elapsed.getText().toString()));
        // The target's id is read as its start time in epoch milliseconds, so before and after
        // bracket the duration the app computes when the stream fails.
        long start = controller.getStreamTarget().getId();
        long before = System.currentTimeMillis() - start;

        // Closing the server side breaks the app's stream; since the test closed it, ended stays
        // empty.
        clients.get(0).close();
        Screens.await(() -> activity.getSupportFragmentManager().findFragmentByTag("endlive") != null);

        // No toast while in front; the background case below expects toast_live_aborted.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(3, controller.getMode());
        ImageView endFrame = activity.findViewById(R.id.endFrame);
        Screens.await(() -> endFrame.getDrawable() != null);
        Bitmap frame = ((BitmapDrawable) endFrame.getDrawable()).getBitmap();
        assertEquals(controller.getCameraSettings().getVideoConfigData().getValue().getWidth(), frame.getWidth());
        long after = System.currentTimeMillis() - start;
        String duration = ((TextView) activity.findViewById(R.id.textView6)).getText().toString();
        // The app's end time falls between the two readings, so the shown duration must be the
        // formatting of one of them.
        assertTrue(duration, duration.equals(DurationFormatter.formatDuration(before))
                || duration.equals(DurationFormatter.formatDuration(after)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        withText(activity, activity.getString(R.string.button_back_to_camera)).performClick();
        Screens.idle();
        assertEquals(1, controller.getMode());
        assertNull(controller.getStreamTarget());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("main").isVisible());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("endlive"));
    }

    @Test
    public void leavingWhileLiveRunsStreamingServiceUntilReturn() {
        ActivityController<MainActivity> main = Screens.startMain();
        goLive(main);
        Application app = RuntimeEnvironment.getApplication();
        // every resume so far stopped the service, which was not running
        while (shadowOf(app).getNextStoppedService() != null) {
            assertNull(shadowOf(app).peekNextStartedService());
        }

        main.pause().stop();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StreamingService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the test builds one from the recorded
        // intent and runs onCreate and onStartCommand with flags 0 and start id 1.
        StreamingService service = Robolectric.buildService(StreamingService.class, started).create().startCommand(0, 1).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(1000, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("live", notification.getChannelId());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("live"));
        assertEquals(app.getString(R.string.notification_title),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStoppedService());

        // Returning records a stop of StreamingService while the stream keeps state 4.
        main.restart().resume();
        Screens.idle();
        assertEquals(StreamingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(4, OmniApplication.getInstance().getController().getStreamManager().getState());
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("live").isVisible());

        // the preview went back to the running stream, and holds back no later preview request
        assertFalse(((CameraPreviewFragment) main.get().getSupportFragmentManager().findFragmentByTag("preview")).isPreparing);
    }

    @Test
    public void thumbnailOfAStreamNeverPreparedIsLeftEmpty() {
        List<Throwable> undelivered = new CopyOnWriteArrayList<>();
        // RxJava sends errors it cannot deliver to this handler, so an empty list shows none
        // occurred.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        // Work on the io scheduler runs on the calling thread, so it has finished before the
        // checks.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            StreamController controller = OmniApplication.getInstance().getController();
            controller.captureThumbnail();
            Screens.idle();
            assertNull(controller.getThumbnail().getValue());
            assertTrue(undelivered.isEmpty());
        } finally {
            // Resets every RxJava hook so later tests get the real schedulers and default error
            // handling.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void streamFailureInBackgroundEndsLive() throws IOException {
        ActivityController<MainActivity> main = Screens.startMain();
        goLive(main);
        Application app = RuntimeEnvironment.getApplication();
        StreamController controller = OmniApplication.getInstance().getController();
        main.pause().stop();
        // Started by hand as in the previous test, so the failure happens while the service runs.
        Robolectric.buildService(StreamingService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        clients.get(0).close();
        Screens.await(() -> controller.getMode() == 3);

        assertEquals(app.getString(R.string.toast_live_aborted), ShadowToast.getTextOfLatestToast());
        // Id 1000 is also the foreground notification's id, so the ended notice is read from that
        // same slot.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1000);
        assertEquals(app.getString(R.string.live_ended_title),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(2, controller.getStreamManager().getState());
        Screens.await(() -> controller.getThumbnail().getValue() != null);

        main.restart().resume();
        Screens.idle();
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("endlive") instanceof EndLiveFragment);
    }

    /** Goes live on the test's listener with stream key "key1". */
    private MainActivity goLive(ActivityController<MainActivity> main) {
        MainActivity activity = main.get();
        type(activity, url, "key1");
        tapGoLive(activity);
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("live") != null);
        return activity;
    }

    /** Opens the custom tab and types the server URL and the stream key. */
    private static void type(MainActivity activity, String serverUrl, String key) {
        // Child 2 of the tab strip is the custom server tab, whose form holds the URL and key
        // fields.
        ViewGroup tabs = activity.findViewById(R.id.tabs);
        tabs.getChildAt(2).performClick();
        Screens.idle();
        ((EditText) withText(activity, activity.getString(R.string.hint_rtmp_url))).setText(serverUrl);
        ((EditText) withText(activity, activity.getString(R.string.hint_rtmp_key))).setText(key);
        // Lets the entered text reach the settings and the Go live button's enabled state before
        // the caller checks them.
        Screens.idle();
    }

    private static View goLiveButton(MainActivity activity) {
        return withText(activity, activity.getString(R.string.label_go_live));
    }

    /** Taps go live and accepts the legal notice the first time, as a user would. */
    private static void tapGoLive(MainActivity activity) {
        goLiveButton(activity).performClick();
        Screens.idle();
        // The latest dialog may be an older one, so it counts only if showing and titled as the
        // legal notice; once the notice was accepted nothing is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && activity.getString(R.string.dialog_title_legal_notice)
                .equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.idle();
        }
    }

    /** The shown button with this description or text, or the field with this hint. */
    private static View withText(MainActivity activity, String text) {
        View found = withText(activity.getWindow().getDecorView(), text);
        // The searched text is the failure message.
        assertNotNull(text, found);
        return found;
    }

    /**
     * && binds tighter than ||: a match is a view with a click listener and this content
     * description, a TextView with this hint, or a Button with this text; String.valueOf turns a
     * missing description or hint into "null".
     */
    private static View withText(View root, String text) {
        if (root.hasOnClickListeners() && text.equals(String.valueOf(root.getContentDescription()))
                || root instanceof TextView && (text.equals(String.valueOf(((TextView) root).getHint()))
                        || root instanceof Button && text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        // Depth-first in child order; the first match wins, so a matching parent hides matching
        // children.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
