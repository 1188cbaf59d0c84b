// Stand-in for Reactive Streams' Subscriber (org.reactivestreams.Subscriber), under the obfuscated name the app
// calls: a_ is onNext, a is onError, e_ is onComplete.
package org.a;

public interface c_2<T> {

    void a_(T value);

    void a(Throwable error);

    void e_();
}
