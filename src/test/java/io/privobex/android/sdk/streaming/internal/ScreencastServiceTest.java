/*
 * Robolectric tests for ScreencastService, which builds an instance of the ScreencastSession class
 * named in the application's meta-data. The Session double records each instance in a static list,
 * along with the context, bundle and task the service hands it. setUp clears that list so counts
 * never carry over between tests. One test installs the meta-data and checks the whole path: the
 * session is created once, started, given its callback, used for foreground, and stopped on
 * destroy. The other test leaves the meta-data out and expects a hint toast, a self-stop and no
 * session.
 */
package io.privobex.android.sdk.streaming.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import io.privobex.android.sdk.base.identity.Identity;
import io.privobex.android.sdk.streaming.StreamingClient;
import io.privobex.android.sdk.streaming.screencast.ScreencastSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** ScreencastService hosts the session the app names in its meta-data. */
@RunWith(RobolectricTestRunner.class)
public class ScreencastServiceTest {

    /** The session a test app names; it records what the service does with it. */
    public static class Session implements ScreencastSession {
        /**
         * Static, so it collects every instance the service creates across tests. setUp empties it
         * before each test.
         */
        static final List<Session> made = new ArrayList<>();
        /**
         * One fixed object, so the test can check by identity that the service went foreground
         * with exactly this notification.
         */
        final Notification notification = new Notification();
        Context context;
        Bundle extra;
        Task<StreamingClient> callback;
        boolean stopped;

        /**
         * The service must be able to create the session through this public no-argument
         * constructor. Registering here is how the test counts creations.
         */
        public Session() {
            made.add(this);
        }

        @Override
        public void start(Context context, SessionListener sessionListener, Bundle extra) {
            // The first test expects this to be the service itself.
            this.context = context;
            // Expected to be the bundle sent as the "screencast_config" extra, which the test
            // recognises by its width of 1280.
            this.extra = extra;
        }

        @Override
        public void stop() {
            stopped = true;
        }

        @Override
        public void setCallback(Task<StreamingClient> callback) {
            // Expected to arrive already successful, with a StreamingClient as its result.
            this.callback = callback;
        }

        @Override
        public Notification getNotification() {
            return notification;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        // Without this clear, sessions made in an earlier test would break the size checks.
        Session.made.clear();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void startCreatesNamedSessionOnceAndGoesForeground() throws Exception {
        // The package has no meta-data until the test adds it here. Reinstalling the package on
        // the next lines makes the service's lookup see the session class name.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString(
                "io.privobex.android.sdk.streaming.SCREENCAST_SESSION_CLASS_NAME", Session.class.getName());
        shadowOf(app.getPackageManager()).installPackage(info);

        Bundle config = new Bundle();
        config.putInt("width", 1280);
        Intent intent = new Intent(app, ScreencastService.class)
                .putExtra("identity", new Identity("token"))
                .putExtra("screencast_config", config);
        ServiceController<ScreencastService> controller = Robolectric.buildService(ScreencastService.class, intent);
        // Runs create and then one start command with startId 1. Idling the main looper afterwards
        // lets any work the service posted finish before the asserts.
        ScreencastService service = controller.create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, Session.made.size());
        Session session = Session.made.get(0);
        assertSame(service, session.context);
        assertEquals(1280, session.extra.getInt("width"));
        assertTrue(session.callback.isSuccessful());
        assertTrue(session.callback.getResult() instanceof StreamingClient);
        // The foreground id is compared as a literal, so changing it in the service breaks this
        // check.
        assertEquals(55688, shadowOf(service).getLastForegroundNotificationId());
        assertSame(session.notification, shadowOf(service).getLastForegroundNotification());

        // a second start keeps the one session
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(intent, 0, 2));
        assertEquals(1, Session.made.size());
        // The test expects binding to fail with an AssertionError rather than hand back a binder.
        assertThrows(AssertionError.class, () -> service.onBind(intent));

        // Destroying the service must stop the session it hosts.
        controller.destroy();
        assertTrue(session.stopped);
    }

    @Test
    public void missingSessionShowsHintAndStops() {
        // No meta-data is installed in this test, so no session class is named. Identity.GUEST is
        // used here in place of a token identity.
        Intent intent = new Intent(app, ScreencastService.class)
                .putExtra("identity", Identity.GUEST)
                .putExtra("screencast_config", new Bundle());
        ScreencastService service = Robolectric.buildService(ScreencastService.class, intent)
                .create().startCommand(0, 1).get();

        assertEquals(app.getString(com.galdador.live360.R.string.hint_need_screencast_session), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Null means startForeground was never called.
        assertNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(Session.made.isEmpty());
    }
}
