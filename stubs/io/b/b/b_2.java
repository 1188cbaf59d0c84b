// Stand-in for RxJava's Disposable (io.reactivex.disposables.Disposable), under the obfuscated name the app calls:
// a() is dispose().
package io.b.b;

public interface b_2 {

    void a();
}
