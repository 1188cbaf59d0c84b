// Stand-in for RxJava's Maybe (io.reactivex.Maybe), which h_2.d() (firstElement) returns; the app never names
// it. It hands on to the real Maybe it wraps.
package io.b;

import io.b.d.e_2;

public class Maybe<T> {

    private final io.reactivex.Maybe<T> maybe;

    Maybe(io.reactivex.Maybe<T> maybe) {
        this.maybe = maybe;
    }

    /** flatMapCompletable */
    public b_2 b(e_2<? super T, ? extends b_2> mapper) {
        return new b_2(maybe.flatMapCompletable(value -> mapper.a(value).completable));
    }
}
