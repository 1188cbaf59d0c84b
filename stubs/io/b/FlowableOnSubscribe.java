// Stand-in for RxJava's FlowableOnSubscribe (io.reactivex.FlowableOnSubscribe); the app only writes it as a
// lambda passed to h_2.a(.., a_2).
package io.b;

public interface FlowableOnSubscribe<T> {

    void a(FlowableEmitter<T> emitter) throws Exception;
}
