// Stand-in for RxJava's Single (io.reactivex.Single), under the obfuscated name the app calls. Each operator
// hands on to the real Single it wraps.
package io.b;

import io.b.d.ConsumerTag;
import io.b.d.OnErrorFn;
import io.b.d.OnSuccessFn;
import io.b.d.RepeatFn;
import io.b.d.d_2;
import io.b.d.e_2;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function3;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.a.PublisherTag;

public class m<T> implements q<T> {

    final Single<T> single;

    m(Single<T> single) {
        this.single = single;
    }

    @Override
    public void subscribe(SingleObserver<? super T> observer) {
        single.subscribe(observer);
    }

    /** just */
    public static <T> m<T> a(T value) {
        return new m<>(Single.just(value));
    }

    /** fromPublisher; the argument is an org.a.b_2 */
    public static <T> m<T> a(PublisherTag<? extends T> publisher) {
        return new m<>(Single.fromPublisher((org.a.b_2<? extends T>) publisher));
    }

    /** create; the argument is an io.b.p */
    @SuppressWarnings("unchecked")
    public static <T> m<T> a(SingleOnSubscribeTag<T> source) {
        p<T> onSubscribe = (p<T>) source;
        return new m<>(Single.create(emitter -> onSubscribe.a(new SingleEmitter<>(emitter))));
    }

    /** zip */
    public static <T1, T2, T3, R> m<R> a(q<? extends T1> source1, q<? extends T2> source2,
            q<? extends T3> source3, Function3<? super T1, ? super T2, ? super T3, ? extends R> zipper) {
        return new m<>(Single.zip(source1, source2, source3, zipper));
    }

    /** fromCallable */
    public static <T> m<T> b(Callable<? extends T> callable) {
        return new m<>(Single.fromCallable(callable));
    }

    /** flatMap */
    public <R> m<R> a(e_2<? super T, ? extends q<? extends R>> mapper) {
        return new m<>(single.flatMap(value -> mapper.a(value)));
    }

    /** observeOn */
    public m<T> a(Scheduler scheduler) {
        return new m<>(single.observeOn(scheduler));
    }

    /** delay */
    public m<T> a(long time, TimeUnit unit) {
        return new m<>(single.delay(time, unit));
    }

    /** doOnSubscribe; the argument is an io.b.d.d_2 */
    @SuppressWarnings("unchecked")
    public m<T> a(ConsumerTag<? super io.b.b.b_2> onSubscribe) {
        d_2<? super io.b.b.b_2> consumer = (d_2<? super io.b.b.b_2>) onSubscribe;
        return new m<>(single.doOnSubscribe(disposable -> {
            io.b.b.b_2 handle = disposable::dispose;
            consumer.a(handle);
        }));
    }

    /** doAfterTerminate */
    public m<T> a(Action action) {
        return new m<>(single.doAfterTerminate(action));
    }

    /** subscribe(onSuccess, onError) */
    public io.b.b.b_2 a(d_2<? super T> onSuccess, d_2<? super Throwable> onError) {
        return single.subscribe(onSuccess::a, onError::a)::dispose;
    }

    /** subscribeOn */
    public m<T> b(Scheduler scheduler) {
        return new m<>(single.subscribeOn(scheduler));
    }

    /** doOnSuccess */
    public m<T> b(OnSuccessFn<? super T> onSuccess) {
        return new m<>(single.doOnSuccess(onSuccess::accept));
    }

    /** flatMapCompletable */
    public b_2 b(e_2<? super T, ? extends b_2> mapper) {
        return new b_2(single.flatMapCompletable(value -> mapper.a(value).completable));
    }

    /** doFinally */
    public m<T> b(Action action) {
        return new m<>(single.doFinally(action));
    }

    /** toFlowable */
    public h_2<T> b() {
        return new h_2<>(single.toFlowable());
    }

    /** map */
    public <R> m<R> c(e_2<? super T, ? extends R> mapper) {
        return new m<>(single.map(value -> mapper.a(value)));
    }

    /** doOnError */
    public m<T> c(OnErrorFn onError) {
        return new m<>(single.doOnError(onError::accept));
    }

    /** subscribeWith */
    public io.b.f.b_2<? super T> c(io.b.f.b_2<? super T> observer) {
        single.subscribe(observer);
        return observer;
    }

    /** repeatWhen */
    public h_2<T> d(RepeatFn handler) {
        return new h_2<>(single.repeatWhen(completions -> handler.apply(new h_2<>(completions))));
    }

    /** subscribe(onSuccess) */
    public io.b.b.b_2 d(d_2<? super T> onSuccess) {
        return single.subscribe(onSuccess::a)::dispose;
    }

    /** repeat */
    public h_2<T> p_() {
        return new h_2<>(single.repeat());
    }
}
