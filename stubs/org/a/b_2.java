// Stand-in for Reactive Streams' Publisher (org.reactivestreams.Publisher), under the obfuscated name the app
// calls. It is a real Publisher: a real Subscriber is handed to a(..) as a c_2.
package org.a;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public interface b_2<T> extends PublisherTag<T>, Publisher<T> {

    void a(c_2<? super T> subscriber);

    @Override
    default void subscribe(Subscriber<? super T> subscriber) {
        a(new c_2<T>() {
            @Override
            public void a_(T value) {
                subscriber.onNext(value);
            }

            @Override
            public void a(Throwable error) {
                subscriber.onError(error);
            }

            @Override
            public void e_() {
                subscriber.onComplete();
            }
        });
    }
}
