/*
 * Runs a screen-cast session as an Android service, with the session class named in the app's
 * manifest meta-data. The first start command creates that class, starts it with the intent's
 * screencast_config bundle and passes it an already-completed Task that holds a new
 * StreamingClient. It then moves the service to the foreground using the session's notification.
 * Later start commands are ignored while the service lives, and onDestroy stops the session. If
 * the class cannot be loaded, the user sees a toast and the service stops itself.
 */
package io.privobex.android.sdk.streaming.internal;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.Tasks;

import io.privobex.android.sdk.base.credential.Credential;
import io.privobex.android.sdk.base.identity.Identity;
import io.privobex.android.sdk.streaming.ResourceIds;
import io.privobex.android.sdk.streaming.StreamingClient;
import io.privobex.android.sdk.streaming.screencast.ScreencastSession;

public final class ScreencastService extends Service {

    private static final String TAG = ScreencastService.class.getSimpleName();

    private ScreencastSession session;

    /**
     * SessionListener declares no methods, so this instance only fills the listener argument of
     * start().
     */
    private final ScreencastSession.SessionListener listener = new ScreencastSession.SessionListener() {

    };

    private NotificationManagerCompat compat;

    /**
     * Makes only the first start command set up a session; nothing ever resets it.
     */
    boolean started = false;

    /**
     * Reads the class name from the application meta-data and creates the class through its
     * accessible no-argument constructor. A missing meta-data bundle or key ends as a
     * NullPointerException, because Class.forName throws it for a null name. That case is handled
     * like the other lookup failures: log, toast, stopSelf and return null.
     */
    private ScreencastSession createSession() {
        try {
            PackageManager packageManager = getApplicationContext().getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            String sessionClassName = ai.metaData.getString("io.privobex.android.sdk.streaming.SCREENCAST_SESSION_CLASS_NAME");
            return (ScreencastSession) Class.forName(sessionClassName).newInstance();
        } catch (NullPointerException | PackageManager.NameNotFoundException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            Log.e(TAG, "ScreencastService start failed due to screencast session not found, exception:" + e);
            Toast.makeText(this, getResources().getString(ResourceIds.StringIds.hint_need_screencast_session), Toast.LENGTH_LONG).show();
            // stopSelf only asks for the stop; the method still returns null, and the caller
            // checks for it.
            stopSelf();
        }
        return null;
    }

    /**
     * The field is nulled after stopping, so a second call, such as the one from onDestroy, does
     * nothing.
     */
    void stopSession() {
        if (session != null) {
            session.stop();
            session = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service can only be driven through start intents.
        throw new AssertionError("Not supported.");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "ScreencastService onDestroy");
        stopSession();
        super.onDestroy();
    }

    @TargetApi(21)
    void startSession(final Identity identity, Bundle bundle) {
        // The result is null after a failed lookup, and by then the service has already asked to
        // stop.
        session = createSession();
        if (session != null) {
            // start() runs before the client is passed in. Tasks.forResult gives a Task that is
            // already complete, so the session gets the client without waiting.
            session.start(ScreencastService.this, listener, bundle);
            /**
             * Register callback for receiving streaming client.
             */
            session.setCallback(Tasks.forResult(new StreamingClient(Credential.getAppContext())));
        }
    }

    void showNotification() {
        if (session != null) {
            // The session's notification makes this a foreground service; with no session this
            // step is skipped.
            startForeground(55688, session.getNotification());
        }
    }

    @TargetApi(21)
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
       if (!started) {
           started = true;
           compat = NotificationManagerCompat.from(this);
           // The identity and the screencast_config bundle both come from the start intent, and
           // the bundle goes to the session's start().
           startSession((Identity) intent.getParcelableExtra("identity"), intent.getBundleExtra("screencast_config"));
           showNotification();

       }
       // START_NOT_STICKY: if the process is killed, the system does not recreate the service
       // until a new start intent arrives.
       return START_NOT_STICKY;
    }
}
