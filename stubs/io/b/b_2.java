// Stand-in for RxJava's Completable (io.reactivex.Completable), under the obfuscated name the app calls. Each
// operator hands on to the real Completable it wraps.
package io.b;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;

import org.a.PublisherTag;

public class b_2 {

    final Completable completable;

    b_2(Completable completable) {
        this.completable = completable;
    }

    /** complete */
    public static b_2 a() {
        return new b_2(Completable.complete());
    }

    /** fromAction */
    public static b_2 a(Action action) {
        return new b_2(Completable.fromAction(action));
    }

    /** fromPublisher; the argument is an org.a.b_2 */
    public static b_2 a(PublisherTag<?> publisher) {
        return new b_2(Completable.fromPublisher((org.a.b_2<?>) publisher));
    }

    /** observeOn */
    public b_2 a(Scheduler scheduler) {
        return new b_2(completable.observeOn(scheduler));
    }

    /** toSingleDefault */
    public <T> m<T> a(T value) {
        return new m<>(completable.toSingleDefault(value));
    }

    /** subscribe */
    public io.b.b.b_2 b() {
        return completable.subscribe()::dispose;
    }

    /** subscribeOn */
    public b_2 b(Scheduler scheduler) {
        return new b_2(completable.subscribeOn(scheduler));
    }

    /** andThen */
    public b_2 b(b_2 next) {
        return new b_2(completable.andThen(next.completable));
    }

    /** doAfterTerminate */
    public b_2 b(Action action) {
        return new b_2(completable.doAfterTerminate(action));
    }

    /** doFinally */
    public b_2 c(Action action) {
        return new b_2(completable.doFinally(action));
    }

    /** subscribeWith */
    public io.b.f.a_2 c(io.b.f.a_2 observer) {
        completable.subscribe(observer);
        return observer;
    }
}
