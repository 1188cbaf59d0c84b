// The Consumer that Single.doOnSuccess (io.b.m.b) takes. It is a subtype of the flatMapCompletable function, so
// an expression lambda that fits both (t -> t.setStartTime(..)) binds to doOnSuccess; no app code names it.
package io.b.d;

public interface OnSuccessFn<T> extends e_2<T, io.b.b_2> {

    void accept(T value) throws Exception;

    @Override
    default io.b.b_2 a(T value) throws Exception {
        accept(value);
        return io.b.b_2.a();
    }
}
