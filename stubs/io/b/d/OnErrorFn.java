// The Consumer<Throwable> that Single.doOnError (io.b.m.c) takes. It is a subtype of the map function, so an
// expression lambda that fits both (e -> x.b()) binds to doOnError; no app code names it.
package io.b.d;

public interface OnErrorFn extends e_2<Object, Object> {

    void accept(Throwable error) throws Exception;

    @Override
    default Object a(Object value) throws Exception {
        accept((Throwable) value);
        return value;
    }
}
