// Stand-in for RxTasks (io.ashdavies.rx.rxtasks.RxTasks). The task's success and failure listeners drive the
// result, so it arrives on the main thread; a task that succeeds with null fails the Single, as RxJava forbids
// null values.
package io.ashdavies.rx.rxtasks;

import com.google.android.gms.tasks.Task;

import io.reactivex.Completable;
import io.reactivex.Single;

public final class RxTasks {

    private RxTasks() {
    }

    public static Completable completable(Task<Void> task) {
        return Completable.create(emitter -> task
                .addOnSuccessListener(result -> emitter.onComplete())
                .addOnFailureListener(emitter::onError));
    }

    public static <T> Single<T> single(Task<T> task) {
        return Single.create(emitter -> task
                .addOnSuccessListener(emitter::onSuccess)
                .addOnFailureListener(emitter::onError));
    }
}
