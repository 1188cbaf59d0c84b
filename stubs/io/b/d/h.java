// Stand-in for RxJava's Predicate (io.reactivex.functions.Predicate), under the obfuscated name the app calls.
package io.b.d;

public interface h<T> {

    boolean a(T value) throws Exception;
}
