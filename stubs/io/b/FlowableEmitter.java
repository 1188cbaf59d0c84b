// Stand-in for RxJava's FlowableEmitter (io.reactivex.FlowableEmitter), handed to FlowableOnSubscribe; the app
// only uses it as a lambda parameter. It forwards to the real emitter.
package io.b;

public final class FlowableEmitter<T> {

    private final io.reactivex.FlowableEmitter<T> emitter;

    FlowableEmitter(io.reactivex.FlowableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    public boolean b() {
        return emitter.isCancelled();
    }

    public void a(T value) {
        emitter.onNext(value);
    }

    public void a(Throwable error) {
        emitter.onError(error);
    }

    public void a() {
        emitter.onComplete();
    }
}
