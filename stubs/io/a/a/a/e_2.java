// Stand-in for RxTasks (io.ashdavies.rx.rxtasks.RxTasks), under the obfuscated name the app calls: a(task) is
// completable(task), b(task) is single(task). The task's success and failure listeners drive the result, so it
// arrives on the main thread; a task that succeeds with null fails the Single, as RxJava forbids null values.
package io.a.a.a;

import com.google.android.gms.d.c_2;
import com.google.android.gms.d.d_2;
import com.google.android.gms.tasks.Task;

import io.b.b_2;
import io.b.m;
import io.b.p;

public final class e_2 {

    private e_2() {
    }

    public static b_2 a(Task<Void> task) {
        return b_2.a((org.a.b_2<Object>) subscriber -> task
                .a((d_2<Void>) result -> subscriber.e_())
                .a((c_2) subscriber::a));
    }

    public static <T> m<T> b(Task<T> task) {
        return m.a((p<T>) emitter -> task
                .a((d_2<T>) emitter::a)
                .a((c_2) emitter::a));
    }
}
