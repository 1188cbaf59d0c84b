// Stand-in for the Google API client's DateTime (com.google.api.client.util.DateTime). Its string is the RFC 3339
// form in UTC, as the real toString gives.
package com.google.api.client.util;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class DateTime {
    private static final DateTimeFormatter RFC_3339 =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final long value;

    public DateTime(Date date) {
        this(date.getTime());
    }

    public DateTime(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Always UTC here, unlike the library, which writes a value made from a Date or from
        // millis with the default time zone's offset.
        return RFC_3339.format(Instant.ofEpochMilli(value));
    }
}
