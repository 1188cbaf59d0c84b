// Stand-in for RxJava's SingleSource (io.reactivex.SingleSource), under the obfuscated name the app calls.
package io.b;

public interface q<T> extends io.reactivex.SingleSource<T> {
}
