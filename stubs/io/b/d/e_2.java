// Stand-in for RxJava's Function (io.reactivex.functions.Function), under the obfuscated name the app calls.
package io.b.d;

public interface e_2<T, R> {

    R a(T value) throws Exception;
}
