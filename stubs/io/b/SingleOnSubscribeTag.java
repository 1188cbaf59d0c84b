// Marker supertype of io.b.p (SingleOnSubscribe). Single.create takes this type, so an uncast lambda never
// matches it and Single.a(lambda) stays flatMap; no app code names it.
package io.b;

public interface SingleOnSubscribeTag<T> {
}
