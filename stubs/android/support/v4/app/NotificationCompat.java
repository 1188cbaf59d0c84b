// Stand-in for the support NotificationCompat (android.support.v4.app.NotificationCompat): its
// Builder, on the framework's.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {

    public static class Builder extends Notification.Builder {

        /**
         * This needs API 26 for the framework's channel constructor, whereas the support Builder
         * also runs on older versions.
         */
        public Builder(Context context, String channelId) {
            super(context, channelId);
        }

        @Override
        public Builder setSmallIcon(int icon) {
            super.setSmallIcon(icon);
            return this;
        }

        @Override
        public Builder setContentTitle(CharSequence title) {
            super.setContentTitle(title);
            return this;
        }

        @Override
        public Builder setAutoCancel(boolean autoCancel) {
            super.setAutoCancel(autoCancel);
            return this;
        }

        @Override
        public Builder setContentIntent(PendingIntent intent) {
            super.setContentIntent(intent);
            return this;
        }
    }
}
