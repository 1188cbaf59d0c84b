// Stand-in for RxJava's BackpressureStrategy (io.reactivex.BackpressureStrategy), under the obfuscated name the
// app calls.
package io.b;

public enum a_2 {
    BUFFER
}
