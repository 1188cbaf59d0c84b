// Stand-in for Play services' Task (com.google.android.gms.tasks.Task), under the obfuscated name the app calls.
// Every task made is one of these. Listeners and continuations added here run later on the main looper, even
// when the task is already complete; a continuation that throws fails the task it returns.
package com.google.android.gms.d;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class f<T> extends Task<T> {

    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    f() {
    }

    /** Completes the task once; later calls answer false. */
    boolean complete(T result, Exception exception) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            for (Runnable runnable : pending) {
                post(runnable);
            }
            pending.clear();
            return true;
        }
    }

    private void whenComplete(Runnable runnable) {
        synchronized (lock) {
            if (!complete) {
                pending.add(runnable);
                return;
            }
        }
        post(runnable);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public boolean a() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean b() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public Exception d() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public boolean isSuccessful() {
        return b();
    }

    @Override
    public T getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public Exception getException() {
        return d();
    }

    @Override
    public f<T> a(b_2<T> listener) {
        whenComplete(() -> listener.a(this));
        return this;
    }

    @Override
    public f<T> a(d_2<? super T> listener) {
        whenComplete(() -> {
            if (b()) {
                listener.a(result);
            }
        });
        return this;
    }

    @Override
    public f<T> a(c_2 listener) {
        whenComplete(() -> {
            if (!b()) {
                listener.a(exception);
            }
        });
        return this;
    }

    @Override
    public <R> f<R> a(a_2<T, R> continuation) {
        f<R> next = new f<>();
        whenComplete(() -> {
            try {
                next.complete(continuation.b(this), null);
            } catch (Exception e) {
                next.complete(null, e);
            }
        });
        return next;
    }

    @Override
    public <R> f<R> b(a_2<T, f<R>> continuation) {
        f<R> next = new f<>();
        whenComplete(() -> {
            try {
                continuation.b(this).a((b_2<R>) task -> next.complete(task.result, task.exception));
            } catch (Exception e) {
                next.complete(null, e);
            }
        });
        return next;
    }

    @Override
    public <R> Task<R> continueWith(Continuation<T, R> continuation) {
        return a((a_2<T, R>) task -> continuation.then(task));
    }
}
