// Stand-in for RxJava's Flowable (io.reactivex.Flowable), under the obfuscated name the app calls. It is a real
// Publisher, and each operator hands on to the real Flowable it wraps.
package io.b;

import io.b.d.e_2;
import io.b.d.h;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.functions.BiFunction;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public class h_2<T> implements Publisher<T> {

    final Flowable<T> flowable;

    h_2(Flowable<T> flowable) {
        this.flowable = flowable;
    }

    @Override
    public void subscribe(Subscriber<? super T> subscriber) {
        flowable.subscribe(subscriber);
    }

    /** create; raw, so the chain after it converts to the caller's h_2 type */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static h_2 a(FlowableOnSubscribe source, a_2 mode) {
        return new h_2(Flowable.create(emitter -> source.a(new FlowableEmitter(emitter)),
                BackpressureStrategy.valueOf(mode.name())));
    }

    /** observeOn */
    public h_2<T> a(Scheduler scheduler) {
        return new h_2<>(flowable.observeOn(scheduler));
    }

    /** delay */
    public h_2<T> a(long time, TimeUnit unit) {
        return new h_2<>(flowable.delay(time, unit));
    }

    /** filter */
    public h_2<T> a(h<? super T> predicate) {
        return new h_2<>(flowable.filter(predicate::a));
    }

    /** map */
    public <R> h_2<R> a(e_2<? super T, ? extends R> mapper) {
        return new h_2<>(flowable.map(mapper::a));
    }

    /** flatMap with a result combiner */
    public <U, R> h_2<R> a(e_2<? super T, ? extends Publisher<? extends U>> mapper,
            BiFunction<? super T, ? super U, ? extends R> combiner) {
        return new h_2<>(flowable.flatMap(mapper::a, combiner));
    }

    /** subscribeOn */
    public h_2<T> b(Scheduler scheduler) {
        return new h_2<>(flowable.subscribeOn(scheduler));
    }

    /** subscribeWith */
    public io.b.j.a_2<? super T> b(io.b.j.a_2<? super T> subscriber) {
        flowable.subscribe(subscriber);
        return subscriber;
    }

    /** first(defaultItem) */
    public m<T> b(T defaultItem) {
        return new m<>(flowable.first(defaultItem));
    }

    /** firstElement */
    public Maybe<T> d() {
        return new Maybe<>(flowable.firstElement());
    }
}
