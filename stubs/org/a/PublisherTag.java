// Marker supertype of org.a.b_2 (Publisher). Single/Completable.fromPublisher take this type, so an uncast lambda
// never matches them and Single.a(lambda) stays flatMap; no app code names it.
package org.a;

public interface PublisherTag<T> {
}
