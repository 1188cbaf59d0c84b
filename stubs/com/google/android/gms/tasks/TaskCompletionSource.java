// Stand-in for Play services' TaskCompletionSource (com.google.android.gms.tasks.TaskCompletionSource); it hands
// on to the obfuscated one, com.google.android.gms.d.g.
package com.google.android.gms.tasks;

import com.google.android.gms.d.g;

public class TaskCompletionSource<T> {

    private final g<T> source = new g<>();

    public TaskCompletionSource() {
    }

    public Task<T> getTask() {
        return source.a();
    }

    public void setResult(T result) {
        source.a(result);
    }

    public void setException(Exception exception) {
        source.a(exception);
    }

    public boolean trySetException(Exception exception) {
        return source.b(exception);
    }
}
