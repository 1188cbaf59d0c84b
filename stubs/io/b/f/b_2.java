// Stand-in for RxJava's DisposableSingleObserver (io.reactivex.observers.DisposableSingleObserver), under the
// obfuscated name the app calls: b_ is onSuccess, a(e) is onError, a() is dispose.
package io.b.f;

import io.reactivex.observers.DisposableSingleObserver;

public abstract class b_2<T> extends DisposableSingleObserver<T> implements io.b.b.b_2 {

    public abstract void b_(T value);

    public abstract void a(Throwable error);

    @Override
    public final void onSuccess(T value) {
        b_(value);
    }

    @Override
    public final void onError(Throwable error) {
        a(error);
    }

    @Override
    public void a() {
        dispose();
    }
}
