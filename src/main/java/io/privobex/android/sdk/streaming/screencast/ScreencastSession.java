/*
 * Contract that the screencast service loads by class name. The service starts a session with a
 * context, a listener and a config bundle, then passes it the streaming client as a Task. The
 * session supplies the foreground notification and ends with stop().
 */
package io.privobex.android.sdk.streaming.screencast;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

import io.privobex.android.sdk.streaming.StreamingClient;

public interface ScreencastSession {

    interface SessionListener {
    }

    @TargetApi(21)
    void start(Context context, SessionListener sessionListener, Bundle extra);

    void stop();

    void setCallback(Task<StreamingClient> callback);

    Notification getNotification();
}
