// Stand-in for RxTasks (io.ashdavies.rx.rxtasks.RxTasks). The task's success and failure listeners drive the result, so it
// arrives on the main thread; a task that succeeds with null fails the Single, as RxJava forbids null values.
package io.ashdavies.rx.rxtasks;

import com.google.android.gms.d.c_2;
import com.google.android.gms.d.d_2;
import com.google.android.gms.tasks.Task;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

public final class RxTasks {

    private RxTasks() {
    }

    public static Completable completable(Task<Void> task) {
        return Completable.fromPublisher((org.reactivestreams.Publisher<Object>) subscriber -> task
                .a((d_2<Void>) result -> subscriber.onComplete())
                .a((c_2) subscriber::onError));
    }

    public static <T> Single<T> single(Task<T> task) {
        return Single.create((SingleOnSubscribe<T>) emitter -> task
                .a((d_2<T>) emitter::onSuccess)
                .a((c_2) emitter::onError));
    }
}
