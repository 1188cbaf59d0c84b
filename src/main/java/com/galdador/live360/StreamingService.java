/*
 * A started and bound service that holds the process in the foreground with a notification while
 * streaming. The notification opens MainActivity when tapped. onStartCommand posts the
 * notification with id 1000. The static showNotification posts under that same id, which replaces
 * the text of the foreground notification in place. createNotification can be used without a
 * running service, and it also ensures that the "live" channel exists.
 */
package com.galdador.live360;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

public class StreamingService extends Service {

    public class LocalBinder extends Binder {
    }

    /**
     * The binder has no methods, so binding gives a connection to the service but no way to call
     * into it.
     */
    private final IBinder mBinder = new LocalBinder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(1000,
                createNotification(StreamingService.this ,getString(R.string.notification_title)));
        // START_STICKY asks the system to restart the service after it is killed for memory, and
        // the restart calls onStartCommand again, so foreground is entered again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("StreamingService", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("StreamingService", "onDestroy");
    }

    public static void showNotification(Context context, String data) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.notify(1000, createNotification(context, data));
    }

    public static Notification createNotification(Context context, String data) {
        // Android 8 and later drop a notification whose channel was never created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("live", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Intent notificationIntent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP, activities above an existing MainActivity in the task are cleared, and
        // that instance is reused for the tap.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("from", "notification");

        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and updates its
        // extras on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "live")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(data)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
        return builder.build();
    }

}
