// Stand-in for RxJava's DisposableSubscriber (io.reactivex.subscribers.DisposableSubscriber), under the
// obfuscated name the app calls: a_ is onNext, a(e) is onError, e_ is onComplete, a() is dispose.
package io.b.j;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class a_2<T> extends DisposableSubscriber<T> implements io.b.b.b_2 {

    public abstract void a_(T value);

    public abstract void a(Throwable error);

    public abstract void e_();

    @Override
    public final void onNext(T value) {
        a_(value);
    }

    @Override
    public final void onError(Throwable error) {
        a(error);
    }

    @Override
    public final void onComplete() {
        e_();
    }

    @Override
    public void a() {
        dispose();
    }
}
