// Stand-in for RxJava's SingleOnSubscribe (io.reactivex.SingleOnSubscribe), under the obfuscated name the app calls.
package io.b;

public interface p<T> extends SingleOnSubscribeTag<T> {

    void a(SingleEmitter<T> emitter) throws Exception;
}
