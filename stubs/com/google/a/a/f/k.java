// Stand-in for the Google API client's DateTime (com.google.api.client.util.DateTime), under the obfuscated name
// the app calls. Its string is the RFC 3339 form in UTC, as the real toString gives.
package com.google.a.a.f;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class k {
    private static final DateTimeFormatter RFC_3339 =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final long value;

    public k(Date date) {
        this(date.getTime());
    }

    public k(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return RFC_3339.format(Instant.ofEpochMilli(value));
    }
}
