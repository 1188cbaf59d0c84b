/*
 * Formats a millisecond count as zero-padded hours:minutes:seconds, so 3,723,000 gives 01:02:03;
 * hours are not wrapped, so 100 hours gives 100:00:00.
 */
package com.galdador.live360.util;

import java.util.concurrent.TimeUnit;

public class DurationFormatter {
    public static String formatDuration(long millis) {
        long hours, mins, secs;
        hours = TimeUnit.MILLISECONDS.toHours(millis);
        mins = TimeUnit.MILLISECONDS.toMinutes(millis-TimeUnit.HOURS.toMillis(hours));
        secs = TimeUnit.MILLISECONDS.toSeconds(millis-TimeUnit.HOURS.toMillis(hours)-TimeUnit.MINUTES.toMillis(mins));
        return String.format("%02d:%02d:%02d", hours, mins,secs);
    }
}
