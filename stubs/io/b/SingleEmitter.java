// Stand-in for RxJava's SingleEmitter (io.reactivex.SingleEmitter), handed to io.b.p; the app only uses it as a
// lambda parameter. It forwards to the real emitter.
package io.b;

public final class SingleEmitter<T> {

    private final io.reactivex.SingleEmitter<T> emitter;

    SingleEmitter(io.reactivex.SingleEmitter<T> emitter) {
        this.emitter = emitter;
    }

    public boolean b() {
        return emitter.isDisposed();
    }

    public void a(T value) {
        emitter.onSuccess(value);
    }

    public void a(Throwable error) {
        emitter.onError(error);
    }
}
