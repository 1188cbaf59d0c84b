// Stand-in for Play services' Tasks (com.google.android.gms.tasks.Tasks); it hands on to the obfuscated one,
// com.google.android.gms.d.i.
package com.google.android.gms.tasks;

import com.google.android.gms.d.i;

public final class Tasks {

    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        return i.a(result);
    }

    public static <T> Task<T> forException(Exception exception) {
        return i.a(exception);
    }
}
