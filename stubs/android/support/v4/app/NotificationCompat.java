// Stand-in for the support NotificationCompat (android.support.v4.app.NotificationCompat): its
// Builder, on the framework's, under the obfuscated names the app calls.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {

    public static class Builder extends Notification.Builder {

        public Builder(Context context, String channelId) {
            super(context, channelId);
        }

        // setSmallIcon
        public Builder a(int icon) {
            setSmallIcon(icon);
            return this;
        }

        // setContentTitle
        public Builder b(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        // setAutoCancel
        public Builder a(boolean autoCancel) {
            setAutoCancel(autoCancel);
            return this;
        }

        // setContentIntent
        public Builder a(PendingIntent intent) {
            setContentIntent(intent);
            return this;
        }

        // build
        public Notification a() {
            return build();
        }
    }
}
