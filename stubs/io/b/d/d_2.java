// Stand-in for RxJava's Consumer (io.reactivex.functions.Consumer), under the obfuscated name the app calls.
package io.b.d;

public interface d_2<T> extends ConsumerTag<T> {

    void a(T value) throws Exception;
}
