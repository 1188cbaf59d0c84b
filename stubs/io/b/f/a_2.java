// Stand-in for RxJava's DisposableCompletableObserver (io.reactivex.observers.DisposableCompletableObserver),
// under the obfuscated name the app calls: f_ is onComplete, a(e) is onError, a() is dispose.
package io.b.f;

import io.reactivex.observers.DisposableCompletableObserver;

public abstract class a_2 extends DisposableCompletableObserver implements io.b.b.b_2 {

    public abstract void f_();

    public abstract void a(Throwable error);

    @Override
    public final void onComplete() {
        f_();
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
