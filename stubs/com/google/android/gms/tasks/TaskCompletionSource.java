// Stand-in for Play services' TaskCompletionSource (com.google.android.gms.tasks.TaskCompletionSource): setResult
// and setException throw once the task is complete, trySetResult and trySetException answer false instead.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {

    private final Task<T> task = new Task<>();

    public TaskCompletionSource() {
    }

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        if (!task.complete(result, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception exception) {
        if (!task.complete(null, exception)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(T result) {
        return task.complete(result, null);
    }

    public boolean trySetException(Exception exception) {
        return task.complete(null, exception);
    }
}
