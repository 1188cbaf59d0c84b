// Marker supertype of io.b.d.d_2 (Consumer). Single.doOnSubscribe takes this type, so an uncast lambda never
// matches it and Single.a(lambda) stays flatMap; no app code names it.
package io.b.d;

public interface ConsumerTag<T> {
}
