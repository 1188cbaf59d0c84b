// Stand-in for RxJava's CompositeDisposable (io.reactivex.disposables.CompositeDisposable), under the obfuscated
// name the app calls: a(d) is add, a() is dispose. The real CompositeDisposable does the work.
package io.b.b;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposables;

public class a_2 implements b_2 {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public a_2() {
    }

    public boolean a(b_2 disposable) {
        return disposables.add(Disposables.fromAction(disposable::a));
    }

    @Override
    public void a() {
        disposables.dispose();
    }
}
