// Stand-in for Play services' TaskCompletionSource (com.google.android.gms.tasks.TaskCompletionSource), under the
// obfuscated name the app calls: a() is getTask, a(x) is setResult/setException (they throw once the task is
// complete), b(x) is trySetResult/trySetException (they answer false instead).
package com.google.android.gms.d;

public class g<T> {

    private final f<T> task = new f<>();

    public g() {
    }

    public f<T> a() {
        return task;
    }

    public void a(T result) {
        if (!task.complete(result, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void a(Exception exception) {
        if (!task.complete(null, exception)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean b(T result) {
        return task.complete(result, null);
    }

    public boolean b(Exception exception) {
        return task.complete(null, exception);
    }
}
