// Stand-in for Play services' Tasks (com.google.android.gms.tasks.Tasks), under the obfuscated name the app calls:
// a(result) is forResult, a(exception) is forException.
package com.google.android.gms.d;

public final class i {

    private i() {
    }

    public static <T> f<T> a(T result) {
        f<T> task = new f<>();
        task.complete(result, null);
        return task;
    }

    public static <T> f<T> a(Exception exception) {
        f<T> task = new f<>();
        task.complete(null, exception);
        return task;
    }
}
