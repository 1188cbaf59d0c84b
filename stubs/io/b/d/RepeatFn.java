// The handler Function that Single.repeatWhen (io.b.m.d) takes. It is a subtype of the subscribe Consumer, so an
// expression lambda that fits both (f -> f.a(1L, SECONDS)) binds to repeatWhen; no app code names it.
package io.b.d;

public interface RepeatFn extends d_2<Object> {

    org.reactivestreams.Publisher<?> apply(io.b.h_2<Object> completions) throws Exception;

    @Override
    default void a(Object value) throws Exception {
    }
}
